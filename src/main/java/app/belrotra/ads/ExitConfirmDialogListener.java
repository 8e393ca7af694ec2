/*
 * Click handler that dismisses the dialog, clears the static MainActivity.updateDialog reference
 * and finishes the stored activity, whichever button was pressed.
 */
package app.belrotra.ads;

import android.app.Activity;
import android.content.DialogInterface;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

public final class ExitConfirmDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ExitConfirmDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Cleared before finish so that the static field stops pointing at the dismissed dialog.
        MainActivity.updateDialog = null;
        this.activity.finish();
    }
}
