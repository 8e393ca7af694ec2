/*
 * Dialog click handler that deletes the item's id plus ".mp4" from ActivityVideoDetail's cache
 * folder, then closes the dialog.
 */
package listeners;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityVideoDetail;
import models.Wallpaper;

/** "Yes" to deleting a live wallpaper: its downloaded video is removed. */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final Wallpaper wallpaper;

    public DeleteConfirmListener(FragmentActivity activity, Wallpaper wallpaper) {
        this.activity = activity;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result of delete is not checked, so a missing file changes nothing and the dialog
        // still closes; which button was pressed is not read.
        new File(ActivityVideoDetail.getCachePath(activity), wallpaper.getId() + ".mp4").delete();
        dialog.dismiss();
    }
}
