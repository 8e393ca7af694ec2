/*
 * Shared state for the exit bottom sheet, handed to its click and ad listeners so they can reach
 * the sheet, the activity and the exit callback.
 */
package dialogs;

import android.app.Activity;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.review.AppUtils;

public final class ExitDialogHolder {
    /**
     * The constructor does not set this. It must be assigned before any listener's click fires, or
     * the dismiss calls fail.
     */
    public BottomSheetDialog bottomSheetDialog;
    public Activity activity;
    public AppUtils.Action exitCallback;

    public ExitDialogHolder(Activity activity, MainActivity.ExitAction exitCallback) {
        this.activity = activity;
        this.exitCallback = exitCallback;
    }
}
