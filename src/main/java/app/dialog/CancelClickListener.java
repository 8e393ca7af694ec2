/*
 * Holds the dialog it was created for, as that dialog's cancel listener.
 */
package app.dialog;

public final class CancelClickListener implements ActionDialog.Callbacks.OnCancelListener {
    public final ActionDialog dialog;

    public CancelClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

}
