/*
 * Resumes the splash flow after the consent callback. Unless the splash activity is already
 * finishing, it logs a GoAheadAfterCallBack event and starts remote config.
 */
package app.belrotra.ads;

import analytics.AnalyticsLogger;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;

public final class ConsentRunnable implements Runnable {
    public final ActivitySplash splash;

    @Override
    public final void run() {
        // A closing splash screen starts nothing further.
        if (!this.splash.isFinishing()) {
            AnalyticsLogger.logEvent("ConsentManager", "Action", "GoAheadAfterCallBack");
            ActivitySplash activitySplash = this.splash;
            int i = ActivitySplash.TAG;
            activitySplash.startRemoteConfig();
        }
    }

    public ConsentRunnable(ActivitySplash activitySplash) {
        this.splash = activitySplash;
    }
}
