/*
 * Sets an audio file as a system sound when the app may write system settings; otherwise it sends
 * the user to the settings screen that grants that right. With permission, the file is handed to
 * the media scanner, and RingtoneScanListener does the rest once the scan ends. Without it, the
 * call records the request and returns; the sound is not set, so the caller must call again after
 * the user returns.
 */
package app.review;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;


import app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds.CustomAppOpenManager;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;

import java.io.File;

/*
 * Static utility methods to make changing system ringtones a little less cumbersome.
 */
public final class RingtoneUtils {
   /**
    * Set true whenever the settings screen is opened; nothing in this class resets it.
    */
   public static boolean writeSettingsRequested;

   public static void setRingtone(ActivityRingtoneDetails activityRingtoneDetails, String filePath, Uri uri, int type) {
      Log.v("RingtoneUtils", "Setting Ringtone to: " + uri);
      if (Settings.System.canWrite(activityRingtoneDetails.getApplicationContext())) {
         Log.v("RingtoneUtils", "On a marshmallow or above device but app has the permission to edit system settings");
         new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE").setData(Uri.fromFile(new File(filePath)));
         // A null MIME type array lets the scanner pick the type from the file itself. The uri
         // argument is only logged and passed on to the listener.
         MediaScannerConnection.scanFile(activityRingtoneDetails, new String[]{new File(filePath).getAbsolutePath()}, null, new RingtoneScanListener(activityRingtoneDetails, uri, type));
      } else if (!Settings.System.canWrite(activityRingtoneDetails.getApplicationContext())) {
         Log.d("RingtoneUtils", "On android Marshmallow and above but app does not have permission to edit system settings. Opening the manage write settings activity...");
         writeSettingsRequested = true;
         Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
         intent.setData(Uri.parse(new StringBuilder("package:").append(activityRingtoneDetails.getApplicationContext().getPackageName()).toString()));
         intent.setFlags(268435456);
         activityRingtoneDetails.startActivity(intent);
         // The app-open manager's skipNextStart flag is set just after the settings screen is
         // launched, while the app leaves the foreground.
         CustomAppOpenManager.skipNextStart = true;
      }
   }
}
