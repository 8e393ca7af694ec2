/*
 * When confirmed, submits the dialog's configured URL using the dialog's context, then dismisses
 * the same dialog.
 */
package app.dialog;

public final class ConfirmClickListener implements ActionDialog.Callbacks.OnConfirmListener {
    public final ActionDialog dialog;

    public ConfirmClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(ActionDialog view) {
        // Uses the dialog captured at construction rather than the view passed in.
        ActionDialog.submit(dialog.context, dialog.config.url);
        dialog.dismiss();
    }
}
