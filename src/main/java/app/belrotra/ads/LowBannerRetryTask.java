/*
 * Runs on the UI thread after a low-tier banner failure. Unless the owner is finishing by then, it
 * loads the AppLovin banner into the views the failed listener held.
 */
package app.belrotra.ads;

public final class LowBannerRetryTask implements Runnable {
    public final LowBannerAdListener listener;

    public LowBannerRetryTask(LowBannerAdListener lowBannerAdListener) {
        this.listener = lowBannerAdListener;
    }

    @Override
    public final void run() {
        LowBannerAdListener lowBannerAdListener = this.listener;
        // Checked again because the activity can start finishing after the task is posted.
        if (!lowBannerAdListener.owner.isFinishing()) {
            lowBannerAdListener.owner.loadAppLovinBanner(lowBannerAdListener.activity, lowBannerAdListener.outerLayout, lowBannerAdListener.adContainer, lowBannerAdListener.bannerLayout);
        }
    }
}
