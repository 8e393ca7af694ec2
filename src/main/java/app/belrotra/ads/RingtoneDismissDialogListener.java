/*
 * Click handler that dismisses the dialog and clears ActivityRingtoneDetails.alertDialog, without
 * acting on which button was pressed.
 */
package app.belrotra.ads;

import android.content.DialogInterface;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;

public final class RingtoneDismissDialogListener implements DialogInterface.OnClickListener {
    public final ActivityRingtoneDetails activity;

    public RingtoneDismissDialogListener(ActivityRingtoneDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.alertDialog = null;
    }
}
