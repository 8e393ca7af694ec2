/*
 * Dismisses the dialog on any button and clears MainActivity's static updateDialog reference, so
 * it no longer points at the closed dialog.
 */
package app.belrotra.ads;

import android.content.DialogInterface;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        MainActivity.updateDialog = null;
    }
}
