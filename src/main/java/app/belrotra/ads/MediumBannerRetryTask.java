/*
 * Runs on the UI thread after a medium-tier banner failure. Unless the owner is finishing by then,
 * it calls loadLowBanner with the views the failed listener held.
 */
package app.belrotra.ads;

public final class MediumBannerRetryTask implements Runnable {
    public final MediumBannerAdListener listener;

    public MediumBannerRetryTask(MediumBannerAdListener mediumBannerAdListener) {
        this.listener = mediumBannerAdListener;
    }

    @Override
    public final void run() {
        MediumBannerAdListener mediumBannerAdListener = this.listener;
        // Checked again because the activity can start finishing after the task is posted.
        if (!mediumBannerAdListener.owner.isFinishing()) {
            mediumBannerAdListener.owner.loadLowBanner(mediumBannerAdListener.activity, mediumBannerAdListener.outerLayout, mediumBannerAdListener.adContainer, mediumBannerAdListener.bannerLayout);
        }
    }
}
