package app.belrotra.ads;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * On show, redraws the negative, neutral and positive buttons. The dialog must be an androidx
 * AlertDialog, or the cast fails.
 */
public final class DialogButtonsInvalidator implements DialogInterface.OnShowListener {
    public DialogButtonsInvalidator() {
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        View negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        View neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        View positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        negativeButton.invalidate();
        neutralButton.invalidate();
        positiveButton.invalidate();
    }
}
