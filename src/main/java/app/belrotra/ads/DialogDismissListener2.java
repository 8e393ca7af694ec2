/*
 * Clears the video detail activity's setWallpaperDialog reference whenever that dialog is
 * dismissed, by any route. The activity's null check then treats the dialog as no longer open.
 */
package app.belrotra.ads;

import android.content.DialogInterface;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityVideoDetail;

/** Forgets the video detail's confirmation dialog once it is dismissed. */
public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final ActivityVideoDetail activity;

    public DialogDismissListener2(ActivityVideoDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.setWallpaperDialog = null;
    }
}
