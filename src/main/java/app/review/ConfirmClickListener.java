/*
 * Dialog button listener that, when it holds a callback, closes the dialog and starts the download
 * for the callback's fragment.
 */
package app.review;

import android.content.DialogInterface;

import ui.AutoWallDialog;
import app.ringtones.ui.AutoWallFragment;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final AppUtils.Action callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if(callback != null) {
            dialog.dismiss();
            // The constructor accepts only a ConfirmCallback, so this cast back from the Action
            // field holds.
            AutoWallFragment.startDownload(((AutoWallDialog.ConfirmCallback) callback).outer.fragment, true);
        }
    }

    public ConfirmClickListener(AutoWallDialog.ConfirmCallback callback) {
        this.callback = callback;
    }
}
