/*
 * Closes the exit bottom sheet and leaves the app running. It needs the holder's bottomSheetDialog
 * to be set before the click.
 */
package dialogs;

import android.view.View;

public final class ExitDismissClickListener implements View.OnClickListener {
    public final ExitDialogHolder holder;

    public ExitDismissClickListener(ExitDialogHolder exitDialogHolder) {
        this.holder = exitDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.bottomSheetDialog.dismiss();
    }
}
