/*
 * Closes the dialog and stores the video path. It marks the live type and the just-set flag in
 * AnimeApplication, shows a toast, and then posts VideoDetailShowDialogRunnable to the main
 * handler.
 */
package app.belrotra.ads;

import android.view.View;
import android.widget.Toast;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityVideoDetail;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.VideoDetailShowDialogRunnable;

/**
 * OK of the confirmation shown when our live wallpaper is already set: the running service is
 * pointed at this video, as a successful chooser would do.
 */
public final class OkListener implements View.OnClickListener {
    public final ActivityVideoDetail activity;

    public OkListener(ActivityVideoDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog may already be gone, because DialogDismissListener2 nulls this field when the
        // dialog is dismissed.
        if (activity.setWallpaperDialog != null) {
            activity.setWallpaperDialog.dismiss();
        }
        // commit() writes synchronously, so the running service reads the new path.
        activity.preferences2.preferences.edit().putString("video_wallpaper", activity.VideoPath).commit();
        AnimeApplication.setWallpaperSetType(AnimeApplication.typeLive);
        AnimeApplication.wallpaperJustSet = true;
        Toast.makeText(activity, "Wallpaper Set successfully.", Toast.LENGTH_SHORT).show();
        AnimeApplication.mainHandler.post(new VideoDetailShowDialogRunnable(activity));
    }
}
