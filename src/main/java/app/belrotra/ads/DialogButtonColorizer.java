/*
 * Colors the three buttons of an androidx AlertDialog when it is shown: negative and neutral in
 * color_dark_gray, positive in screen_bg_color, then redraws each one. Register it as the dialog's
 * OnShowListener; the cast fails for any other dialog type.
 */
package app.belrotra.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import app.belrotra.livewallpaper.video.wally.Background.R;

public final class DialogButtonColorizer implements DialogInterface.OnShowListener {
    /**
     * Used only to resolve the color resources.
     */
    public final Activity activity;

    public DialogButtonColorizer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Colors are set in onShow because an AlertDialog's buttons are only available once the
        // dialog has been created.
        neutralButton.setTextColor(this.activity.getResources().getColor(R.color.color_dark_gray));
        positiveButton.setTextColor(this.activity.getResources().getColor(R.color.screen_bg_color));
        negativeButton.setTextColor(this.activity.getResources().getColor(R.color.color_dark_gray));
        negativeButton.invalidate();
        neutralButton.invalidate();
        positiveButton.invalidate();
    }
}
