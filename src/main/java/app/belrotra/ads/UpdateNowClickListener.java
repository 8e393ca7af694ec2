/*
 * Dialog button handler that forgets MainActivity's static update dialog reference and then opens
 * the link it was given.
 */
package app.belrotra.ads;

import android.app.Activity;
import android.content.DialogInterface;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.review.AppUtils;

/** The update dialog's "Update Now": opens the update link; a forced update shows again on return. */
public final class UpdateNowClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String link;

    public UpdateNowClickListener(Activity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The static field is cleared before leaving the app, so when the user comes back the
        // activity finds no dialog recorded.
        MainActivity.updateDialog = null;
        AppUtils.openUrl(activity, link);
    }
}
