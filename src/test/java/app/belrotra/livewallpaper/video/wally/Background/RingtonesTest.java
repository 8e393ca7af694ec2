/*
 * Covers the ringtone journeys: the Ringtone tab's list and category strip, a category's own list
 * with preview playback, and the details screen that downloads a tone and sets it as ringtone,
 * notification, alarm or a contact's tone. Two fakes sit under the app: the MediaScanner shadow,
 * registered for the whole class through @Config, answers every scan with a media Uri, and the
 * Contacts provider serves one phone row and records the update it receives. canWrite toggles the
 * write-settings app-op, tab waits for the loaded fragment, and tone with downloaded builds a
 * Wallpaper on the test server and opens its details until the file is on disk.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.CatRingtonesListActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.ringtones.ui.MusicListFragment;
import models.CatPackage;
import models.Wallpaper;
import prefs.PrefsManager;

/** J12: the Ringtone tab, a category's list with its preview, and the ringtone details' set actions. */
@Config(shadows = RingtonesTest.MediaScanner.class)
public class RingtonesTest extends AppTest {

    /** The system's media scanner: it gives each scanned file a media Uri and calls back. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Calls back for each path before scanFile returns, with a Uri under the external audio
         * table whose last segment comes from the path's hash; mimeTypes are ignored, and the
         * tests only check the table prefix.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + Math.abs(path.hashCode())));
            }
        }
    }

    /** The phone's contacts: one phone row (id 7) of contact 42; updates are kept. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the test can read what the provider instance created by Robolectric received;
         * each update overwrites them, so only the last one is kept.
         */
        static Uri updated;
        static ContentValues values;

        public boolean onCreate() {
            return true;
        }

        /**
         * Uri, projection and selection are ignored: every query returns the same single row, _id
         * 7, contact_id 42 and a number, so any lookup the app makes resolves to contact 42.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "contact_id", "data1"});
            cursor.addRow(new Object[]{7, 42, "+15550100"});
            return cursor;
        }

        /**
         * Keeps the target Uri and values and reports one row changed.
         */
        public int update(Uri uri, ContentValues newValues, String selection, String[] args) {
            updated = uri;
            values = newValues;
            return 1;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /** The user's "modify system settings" switch for this app. */
    static void canWrite(boolean allowed) {
        // The switch is held as the write_settings app-op for this process's uid and the app's
        // package; allowed maps to MODE_ALLOWED, denied to MODE_ERRORED.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:write_settings", Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    MusicListFragment tab(MainActivity main) {
        // The static instance exists once the tab fragment is created; the size check waits
        // further, until all six ringtones have loaded.
        waitFor(() -> MusicListFragment.instance != null && MusicListFragment.instance.ringtones.size() == 6);
        return MusicListFragment.instance;
    }

    static Wallpaper tone(String path) {
        Wallpaper tone = new Wallpaper();
        // The API base is swapped for the server's media/ringtones/ folder, so a path such as
        // Classic/tone2.ogg names a file there.
        tone.filePath = server.baseUrl().replace("AnimeWallpapers/APIs/v1/", "media/ringtones/" + path);
        tone.title = "Classic";
        return tone;
    }

    ActivityRingtoneDetails downloaded(Wallpaper tone) {
        ActivityRingtoneDetails details = Robolectric.buildActivity(ActivityRingtoneDetails.class, new Intent().putExtra("pkg", tone)).setup().get();
        // Waiting for the file itself, not just a non-null path, means the set actions below act
        // on a finished download.
        waitFor(() -> details.savedPath != null && new File(details.savedPath).exists());
        return details;
    }

    @Test
    public void tabListsRingtonesAndCategoriesAndOpensThem() throws Exception {
        MainActivity main = launchToMain();
        MusicListFragment tab = tab(main);
        assertEquals(2, tab.categories.size());
        assertTrue(PrefsManager.getInstance(main).getString("music_response").contains("ringtone_list"));
        // Loading again from the saved music_response must still give two categories, so a second
        // load replaces the list rather than appending to it.
        tab.loadMusicFromJson(PrefsManager.getInstance(main).getString("music_response"));
        assertEquals(2, tab.categories.size());

        main.viewPager.setCurrentItem(main.ringtoneTabIndex);
        // Row 4 of rvmusic must open the details carrying that same ringtone's filePath under
        // "pkg".
        tap(tab.getView().findViewById(R.id.rvmusic), 4);
        Wallpaper opened = (Wallpaper) started(main, ActivityRingtoneDetails.class).getSerializableExtra("pkg");
        assertEquals(tab.ringtones.get(4).filePath, opened.filePath);
        tap(tab.getView().findViewById(R.id.rvmusic_cat), 0);
        assertEquals("Classic", ((CatPackage) started(main, CatRingtonesListActivity.class).getSerializableExtra("pkg")).name);
        // The first tile, recycled for a square ad tile, opens no category.
        CatPackage square = new CatPackage();
        square.isAd = true;
        square.adDetails = "square.jpg#https://example.org/";
        tab.categories.add(square);
        RecyclerView strip = tab.getView().findViewById(R.id.rvmusic_cat);
        RecyclerView.ViewHolder tile = strip.findViewHolderForAdapterPosition(0);
        // Position 2 is the ad just added after the two categories; binding it into the holder
        // showing Classic means any listener left from Classic would show up as a started
        // activity.
        strip.getAdapter().onBindViewHolder(tile, 2);
        // Cleared first so a null next activity can only mean the ad tile started nothing.
        shadowOf(main).clearNextStartedActivities();
        tile.itemView.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // With a rectangle ad configured, a list shorter than six gets the ad last.
        PrefsManager prefs = PrefsManager.getInstance(main);
        JSONObject response = new JSONObject(prefs.getString("music_response"));
        JSONArray tones = response.getJSONArray("ringtone_list");
        // Only the first two tones are kept; with ad_disable "0" and a rect banner id the expected
        // list is 2 + 1 = 3 entries, the ad at index 2.
        response.put("ringtone_list", new JSONArray().put(tones.get(0)).put(tones.get(1)));
        prefs.putString("ad_disable", "0");
        prefs.putString("admob_rect_banner_id", "rect1");
        tab.loadMusicFromJson(response.toString());
        assertEquals(3, tab.ringtones.size());
        assertTrue(tab.ringtones.get(2).isAd);
        // The load also stores the JSON it was given back under music_response.
        assertEquals(response.toString(), prefs.getString("music_response"));
    }

    @Test
    public void categoryListPreviewsItsRingtones() {
        // Brings the app up with the tab's ringtones loaded before the category screen opens.
        tab(launchToMain());
        CatPackage classic = new CatPackage();
        classic.name = "Classic";
        CatRingtonesListActivity list = Robolectric.buildActivity(CatRingtonesListActivity.class, new Intent().putExtra("pkg", classic)).setup().get();
        // Three tones are expected for Classic, each tagged with that category name.
        waitFor(() -> list.ringtones.size() == 3);
        for (Wallpaper ringtone : list.ringtones) {
            assertEquals("Classic", ringtone.catName);
        }
        RecyclerView rows = list.findViewById(R.id.rvmusic);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // The play icon on row 1 starts a preview: playingPosition becomes 1, a player exists, and
        // progressHud goes null once preparing is over.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivPlayicon).performClick();
        assertEquals(1, list.playingPosition);
        assertNotNull(list.player);
        waitFor(() -> list.progressHud == null);
        // A row opens its details under the category's name, as the Ringtone tab's rows do.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> true);
        ActivityRingtoneDetails details = next(list, ActivityRingtoneDetails.class);
        assertEquals("Classic", ((TextView) details.findViewById(R.id.tvmusic_name_det)).getText().toString());
        // songTitleView holds the tone's own title, "Tone" and one digit, while tvmusic_name_det
        // shows the category.
        assertTrue(details.songTitleView.getText().toString().matches("Tone\\d"));
    }

    @Test
    public void downloadedRingtoneIsSetAsRingtoneNotificationAndAlarm() {
        canWrite(true);
        ActivityRingtoneDetails details = downloaded(tone("Classic/tone2.ogg"));
        assertTrue(details.savedPath.contains("AnimeLiveWallpapers"));
        // Each pair maps a button id to the RingtoneManager type that button should set.
        int[][] actions = {{R.id.Call, RingtoneManager.TYPE_RINGTONE}, {R.id.Notifications, RingtoneManager.TYPE_NOTIFICATION}, {R.id.ll_alarm, RingtoneManager.TYPE_ALARM}};
        for (int[] action : actions) {
            // Reset for each action so the toast checked belongs to this action and not the
            // previous one.
            ShadowToast.reset();
            details.findViewById(action[0]).performClick();
            // The success toast is only awaited after the main looper has run 1.5 seconds of
            // posted work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Set Successfully", ShadowToast.getTextOfLatestToast());
            Uri set = RingtoneManager.getActualDefaultRingtoneUri(details, action[1]);
            // The default Uri comes from the MediaScanner shadow, so it begins with the external
            // audio content Uri.
            assertTrue(set.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
        }
    }

    @Test
    public void withoutWriteSettingsTheSettingsScreenIsAskedForFirst() {
        canWrite(false);
        ActivityRingtoneDetails details = downloaded(tone("Electronic/beep1.ogg"));
        // With write access denied, Call shows a dialog whose positive button opens
        // ACTION_MANAGE_WRITE_SETTINGS.
        details.findViewById(R.id.Call).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(details).getNextStartedActivity().getAction());

        canWrite(true);
        // Granting access and then calling onResume acts as the return from the settings screen;
        // the pending set is expected to run then and toast success.
        details.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> "Set Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactGetsTheRingtoneOnItsContactRow() {
        // Registers the fake provider under the contacts authority so the app's queries and
        // updates reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ActivityRingtoneDetails details = downloaded(tone("Electronic/beep2.ogg"));
        details.findViewById(R.id.Conctact).performClick();
        // The contact button asks for a pick through startActivityForResult, so the intent is read
        // from the for-result list.
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked Phone row is 7; the fake provider ignores the id and answers contact 42.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> "Ringtone set successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The update goes to the contact's own row, the Contacts Uri plus 42, with _id "42" and
        // custom_ringtone set to the scanned media Uri.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "42"), Contacts.updated);
        assertEquals("42", Contacts.values.getAsString("_id"));
        assertTrue(Contacts.values.getAsString("custom_ringtone").startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
        // The progress dialog field is cleared once the contact is set.
        assertNull(details.progressDialog);
    }

    @Test
    public void failedDownloadToastsTheError() {
        // Classic/gone.ogg is not served, so the download fails and the details screen toasts the
        // error.
        Robolectric.buildActivity(ActivityRingtoneDetails.class, new Intent().putExtra("pkg", tone("Classic/gone.ogg"))).setup();
        waitFor(() -> "Error in downloading Wallpaper".equals(ShadowToast.getTextOfLatestToast()));
    }
}
