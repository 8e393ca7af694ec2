/*
 * Shows an ad from the language selection screen and moves on once it closes. It dismisses the
 * progress dialog, clears CustomAdsHelper's ad-click and last-ad-time state, and registers a close
 * listener. It then calls showAdNow. When that ad closes, the listener unregisters itself and
 * opens the next screen.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LanguageSelection;

import ads.CustomAdsHelper;

public final class DelayedAdRunnable implements Runnable {
    public final LanguageSelectionActivity activity;

    @Override
    public final void run() {
        LanguageSelectionActivity activity = this.activity;

        // Skipped while the activity is finishing, and when no dialog was ever created.
        if (!activity.isFinishing() && activity.progressHud != null) {
            activity.progressHud.dismiss();
        }

        CustomAdsHelper.resetAdClick();
        CustomAdsHelper.lastAdTime = 0L;

        // Registered before showAdNow so the listener is already in place when the ad it triggers
        // closes.
        CustomAdsHelper.getInstance(this.activity).closeListener =
                new CustomAdsHelper.AdClosedListener() {
                    @Override
                    public final void onAdClosed() {
                        // Cleared before navigating so the shared helper instance is not left
                        // holding this activity.
                        CustomAdsHelper
                                .getInstance(DelayedAdRunnable.this.activity)
                                .closeListener = null;

                        DelayedAdRunnable.this.activity.openNextScreen();
                    }
                };

        CustomAdsHelper.showAdNow(this.activity, null, false);
    }

    public DelayedAdRunnable(LanguageSelectionActivity activity) {
        this.activity = activity;
    }
}
