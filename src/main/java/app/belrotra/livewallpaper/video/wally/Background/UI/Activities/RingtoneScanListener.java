/*
 * Links the media scan of the saved file to the contact flow: when the scan yields a uri, it
 * continues on the UI thread through ContactRingtoneStarter, keeping the activity, the result
 * intent and the file for later steps.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class RingtoneScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ActivityRingtoneDetails activity;
    public final Intent intent;
    public final File file;

    public RingtoneScanListener(ActivityRingtoneDetails activity, Intent intent, File file) {
        this.activity = activity;
        this.intent = intent;
        this.file = file;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // A null uri ends the flow silently, with no HUD or toast.
        if (uri != null) {
            this.activity.runOnUiThread(new ContactRingtoneStarter(this, uri));
        }
    }
}
