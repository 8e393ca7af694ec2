/*
 * Handles the confirm button of the exit sheet. It always dismisses the sheet. When the holder has
 * an exit callback and its MainActivity is not already finishing, it clears static data kept by
 * fragment classes and then finishes that activity.
 */
package dialogs;

import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.ringtones.ui.InterstitialAdHolder;
import app.ringtones.ui.LiveFragment;
import app.ringtones.ui.TrendingFragment;
import app.review.AppUtils;

public final class ExitConfirmClickListener implements View.OnClickListener {
    public final ExitDialogHolder holder;

    public ExitConfirmClickListener(ExitDialogHolder exitDialogHolder) {
        this.holder = exitDialogHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.bottomSheetDialog.dismiss();
        AppUtils.Action action = this.holder.exitCallback;
        if (action != null) {
            // This cast relies on exitCallback being a MainActivity.ExitAction, as
            // ExitDialogHolder's constructor requires, unless the public field was reassigned.
            MainActivity.ExitAction exitAction = (MainActivity.ExitAction) action;
            if (!exitAction.activity.isFinishing()) {
                try {
                    MainActivity mainActivity = exitAction.activity;
                    TrendingFragment ui = mainActivity.homeFragment;
                    if (mainActivity.wallpaperFragment != null) {
                        // Static fields outlive the activity, so they are nulled before it
                        // finishes, each one only when its matching fragment exists.
                        InterstitialAdHolder.lastPage = null;
                    }
                    if (mainActivity.liveWallpaperFragment != null) {
                        LiveFragment.lastData = null;
                    }
                } catch (Exception e) {
                } catch (Error e2) {
                }
                // finish still runs if the clearing above threw, because both exceptions and
                // errors are caught.
                exitAction.activity.finish();
            }
        }
    }
}
