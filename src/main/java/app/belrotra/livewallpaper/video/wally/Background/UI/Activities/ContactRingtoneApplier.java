/*
 * Writes the media uri produced by the scan as the custom ringtone of the contact the user picked,
 * running on the main handler after ContactRingtoneStarter's 1500 ms delay. On Android 10 and
 * later it updates the contact found through the picked row's contact_id; earlier versions read
 * the row's phone number and find the contact with a PhoneLookup query. Success shows a toast and
 * calls showAdsThenExit; each path that ends without success calls dismissProgress, most of them
 * with an error toast.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import app.review.AppUtils;

public final class ContactRingtoneApplier implements Runnable {
    public final ContactRingtoneStarter starter;

    public ContactRingtoneApplier(ContactRingtoneStarter contactRingtoneStarter) {
        this.starter = contactRingtoneStarter;
    }

    @Override
    public final void run() {
        // All three inputs come from the scan listener: the activity, the result intent and the
        // saved file.
        RingtoneScanListener scanListener = this.starter.scanListener;
        final ActivityRingtoneDetails container = scanListener.activity;
        Intent data = scanListener.intent;
        File file = scanListener.file;
        // The media uri from the scan becomes the ringtone value; pickedContactUri is the picked
        // contact from the result intent.
        Uri ringtoneUri = this.starter.ringtoneUri;
        Uri pickedContactUri = data.getData();
        String id = pickedContactUri.getLastPathSegment();

        // If the saved file is missing, the progress closes and a "File Not Found" toast is shown.
        if (file.exists()) {
            // The picked contact uri is queried with all columns, and only its first row is used.
            Cursor phones = container.getContentResolver().query(pickedContactUri, null, null, null, null);
            // From Android 10 the contact row is updated directly; older versions go through a phone number lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (phones.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put("title", file.getName());
                    values.put("mime_type", "audio/ogg");
                    values.put("is_ringtone", true);
                    values.put("is_music", true);
                    // The picked row's contact_id builds the contact uri, so 42 gives
                    // Contacts.CONTENT_URI/42, and "42" also goes in as _id.
                    Uri contactEntryUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, phones.getString(phones.getColumnIndexOrThrow("contact_id")));
                    values = new ContentValues();
                    values.put("_id", contactEntryUri.getLastPathSegment());
                    values.put("custom_ringtone", ringtoneUri.toString());
                    // Success requires exactly one updated row; zero or several rows give the
                    // error toast.
                    int updatedRows = container.getContentResolver().update(contactEntryUri, values, null, null);
                    phones.close();
                    if (updatedRows == 1) {
                        AppUtils.showShortToast(container, "Ringtone set successfully");
                        container.showAdsThenExit();
                        return;
                    }
                    container.dismissProgress();
                    AppUtils.showShortToast(container, "Error in setting Ringtone. Please try again later");
                } else {
                    // When there is no row, the HUD closes without a toast.
                    phones.close();
                    container.dismissProgress();
                }
                return;
            } else if (phones != null && phones.getCount() > 0 && phones.moveToFirst()) {
                phones.moveToFirst();
                // Column data1 holds the number when the picked uri returns phone data rows.
                String phoneNumber = phones.getString(phones.getColumnIndex("data1"));
                if (!TextUtils.isEmpty(phoneNumber)) {
                    Log.i("phone number", "phone number ::::" + phoneNumber);
                    // The number becomes the path of a PhoneLookup filter query returning _id and
                    // lookup; the first match is used.
                    pickedContactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNumber);
                    Cursor people = container.getContentResolver().query(pickedContactUri, new String[]{"_id", "lookup"}, null, null, null);
                    people.moveToFirst();
                    boolean updateSuccess = false;
                    try {
                        // Any exception here leaves updateSuccess false, and finally closes the
                        // cursor on every path.
                        long contactId = people.getLong(0);
                        String lookupKey = people.getString(1);
                        Uri lookupContactUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                        // A null lookup uri skips the update, so the error toast follows.
                        if (lookupContactUri != null) {
                            String ringtoneToSet = ringtoneUri.toString();
                            ContentValues values = new ContentValues();
                            values.put("_id", contactId);
                            values.put("custom_ringtone", ringtoneToSet);
                            int updatedRows = container.getContentResolver().update(lookupContactUri, values, null, null);
                            if (updatedRows == 1) {
                                updateSuccess = true;
                            } else {
                                updateSuccess = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        people.close();
                    }
                    phones.close();
                    if (updateSuccess) {
                        AppUtils.showShortToast(container, "Ringtone set successfully");
                        container.showAdsThenExit();
                        return;
                    }
                    container.dismissProgress();
                    AppUtils.showShortToast(container, "Error in setting Ringtone. Please try again later");
                    return;
                }
                // An empty number closes the HUD and asks for a valid number.
                phones.close();
                container.dismissProgress();
                AppUtils.showShortToast(container, "Please select valid mobile number and try again");
                return;
            } else {
                // When there is no usable row, the cursor is closed if present and the HUD closes
                // silently.
                if (phones != null) {
                    phones.close();
                }
                container.dismissProgress();
                return;
            }
        }
        container.dismissProgress();
        Toast.makeText(container.getApplicationContext(), "File Not Found", Toast.LENGTH_SHORT).show();
    }
}
