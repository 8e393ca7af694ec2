/*
 * Finishes setting a scanned audio file as the ringtone, notification or alarm sound. After the
 * media scan, it writes title, MIME type, size, artist and the role flags to the file's media row.
 * It then sets that row as the default for the type and reads the default back. A
 * SetRingtoneResultTask, posted to the application's main handler, compares the two and shows the
 * outcome.
 */
package app.review;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;

import app.belrotra.livewallpaper.video.wally.Background.R;

import java.io.File;

public final class RingtoneScanListener implements MediaScannerConnection.OnScanCompletedListener {

   public final Context context;
   public final int ringtoneType;

   @Override
   public final void onScanCompleted(final String newPath, final Uri newUri) {

      Context context = this.context;
      int ringtoneType = this.ringtoneType;

      ContentValues values = new ContentValues();
      File file = new File(newPath);
      // The title is the bare file name, so "/x/song.mp3" gives "song.mp3".
      values.put(MediaStore.MediaColumns.TITLE, file.getName());

      // When no type is found for the extension, MIME_TYPE is stored as null.
      String extension = MimeTypeMap.getFileExtensionFromUrl(newPath);
      String mimeType = null;

      if (extension != null) {
         mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
      }

      values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
      values.put(MediaStore.MediaColumns.SIZE, file.length());
      values.put(MediaStore.MediaColumns.ARTIST, context.getString(R.string.app_name));
      // At most one of these flags is true; for RingtoneManager.TYPE_NOTIFICATION, only
      // IS_NOTIFICATION is set. A type matching none of the three leaves all false.
      values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, RingtoneManager.TYPE_RINGTONE == ringtoneType);
      values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, RingtoneManager.TYPE_NOTIFICATION == ringtoneType);
      values.put(MediaStore.Audio.AudioColumns.IS_ALARM, RingtoneManager.TYPE_ALARM == ringtoneType);
      values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
      // newUri is the Uri the scanner gave the file; it can be null if the scan did not add it,
      // and then the default is left as it is.
      if (newUri != null) {
         context.getContentResolver().update(newUri, values, null, null);
         RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, newUri);
      }
      // The default is read back even when newUri was null, so the result task can report a
      // failure. In that case it compares against whatever default was already set.
      Uri actualUri = RingtoneManager.getActualDefaultRingtoneUri(context, ringtoneType);

      // Post the result check to the application handler
      AnimeApplication.mainHandler.post(new SetRingtoneResultTask(newUri, actualUri, context));
   }

   /**
    * The activity serves as the Context for the update, strings and toast.
    */
   public RingtoneScanListener(final ActivityRingtoneDetails details, final Uri uri, final int ringtoneType) {
      this.context = details;
      this.ringtoneType = ringtoneType;
   }
}
