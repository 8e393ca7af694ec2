/*
 * Handles the contacts button of the ringtone details screen, which has three outcomes. With no
 * saved file it does nothing. With either contacts permission missing, it asks for both and stops.
 * Otherwise it opens the phone contact picker.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * "Set for Contact": once the ringtone is saved, picks a phone contact (request 999); the result
 * goes through the media scan to ContactRingtoneApplier. Without contacts access it is asked for
 * first, and the next tap picks.
 */
public final class ContactPickClickListener implements View.OnClickListener {
    public final ActivityRingtoneDetails activity;

    public ContactPickClickListener(ActivityRingtoneDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty path and a file deleted since saving both end the click silently.
        if (TextUtils.isEmpty(activity.savedPath) || !new File(activity.savedPath).exists()) {
            return;
        }
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Both permissions are requested together under request 998, even if only one is
                // missing; this tap does not open the picker.
                ActivityCompat.requestPermissions(activity, permissions, 998);
                return;
            }
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 999);
    }
}
