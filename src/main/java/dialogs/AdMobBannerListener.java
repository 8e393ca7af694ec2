/*
 * Listens to a Google Mobile Ads banner owned by a RectangleAdDialog and logs analytics events for
 * load, click and open. On a load failure it empties the ad container and destroys the dialog's
 * current adMobView. If the dialog is still showing and its activity is alive, it then posts
 * loadAdMobBanner to the UI thread, which moves on to the next step of the dialog's ad fallback
 * chain.
 */
package dialogs;

import android.util.Log;
import android.widget.FrameLayout;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdMobBannerListener extends AdListener {
    public final RectangleAdDialog dialog;
    public final FrameLayout container;

    public AdMobBannerListener(RectangleAdDialog dialog, FrameLayout frameLayout) {
        this.dialog = dialog;
        this.container = frameLayout;
    }

    @Override
    public final void onAdLoaded() {
        Log.i("BaseAdsActivity", "loadRectangleBannerAds:: High Ad Loaded");
        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobLoaded");


    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.i("BaseAdsActivity", "loadRectangleBannerAds:: High Ad FailToLoad");
        // A failure reported after the dialog was dismissed, or while the activity is finishing,
        // is ignored, so no views are touched.
        if (!RectangleAdDialog.isInactive(this.dialog)) {
            try {
                AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobFailed");
                FrameLayout frameLayout = this.container;
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                }
                // The failed view is destroyed and the field cleared before the retry, because
                // loadAdMobBanner stores its new AdView in this same field.
                this.dialog.adMobView.destroy();
                this.dialog.adMobView = null;
                if (!RectangleAdDialog.isInactive(this.dialog)) {
                    // The state is checked again inside the Runnable because the dialog can be
                    // dismissed between posting and running.
                    this.dialog.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (!RectangleAdDialog.isInactive(AdMobBannerListener.this.dialog)) {
                                AdMobBannerListener.this.dialog.loadAdMobBanner();
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onAdClicked() {
        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobClick");
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdOpened() {
        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobOpen");
    }
}
