package app.belrotra.ads;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * On show, redraws the negative (-2), neutral (-3) and positive (-1) buttons. The dialog must be
 * an androidx AlertDialog, or the cast fails.
 */
public final class DialogButtonsInvalidator implements DialogInterface.OnShowListener {
    public DialogButtonsInvalidator() {
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        View button = alertDialog.getButton(-2);
        View button2 = alertDialog.getButton(-3);
        View button3 = alertDialog.getButton(-1);
        button.invalidate();
        button2.invalidate();
        button3.invalidate();
    }
}
