/*
 * Receives AdMob events for the first banner tier that BaseAdsActivity.loadHighBanner requests,
 * and logs each event to AnalyticsLogger under "main_banner". On load it hides the owner's
 * shimmer. On failure, when AnimeApplication.shouldContinueAfterBannerFail() is true, it removes
 * and destroys the owner's shared adView and posts loadMediumBanner to the UI thread. The stored
 * views are the ones this tier filled, so the next tier reuses the same slot.
 */
package app.belrotra.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import analytics.AnalyticsLogger;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LocalizedBaseActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerHighAdListener extends AdListener {
    public final Activity activity;
    public final FrameLayout adContainer;
    public final RelativeLayout bannerLayout;
    /**
     * Activity whose adView field is released on failure and whose loadMediumBanner runs the
     * fallback. It is filled from the constructor's first argument.
     */
    public final BaseAdsActivity owner;
    public final LinearLayout outerLayout;

    public BannerHighAdListener(LocalizedBaseActivity baseAdsActivity, RelativeLayout relativeLayout, FrameLayout frameLayout, LocalizedBaseActivity baseAdsActivity2, LinearLayout linearLayout) {
        this.owner = baseAdsActivity;
        this.bannerLayout = relativeLayout;
        this.adContainer = frameLayout;
        this.activity = baseAdsActivity2;
        this.outerLayout = linearLayout;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("BaseAdsActivity", "Banner Ads :::: High Ad FailToLoad");
        // A finishing owner gets no fallback, and the failure is not logged to analytics either.
        if (!this.owner.isFinishing()) {
            try {
                AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobFailed");
                if (AnimeApplication.shouldContinueAfterBannerFail()) {
                    FrameLayout frameLayout = this.adContainer;
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    // Clearing the field after destroy keeps onPause, onResume and onDestroy away
                    // from the dead view until loadMediumBanner assigns a new one. Any exception
                    // in this block, including one from a null adView, ends the fallback without a
                    // further attempt.
                    this.owner.adView.destroy();
                    this.owner.adView = null;
                    // The finishing check is repeated inside the task because the activity can
                    // start finishing between posting and running.
                    this.owner.runOnUiThread(new Runnable() {

                        @Override // java.lang.Runnable
                        public final void run() {
                            if (!BannerHighAdListener.this.owner.isFinishing()) {
                                BannerHighAdListener bannerHighAdListener = BannerHighAdListener.this;
                                bannerHighAdListener.owner.loadMediumBanner(bannerHighAdListener.activity, bannerHighAdListener.outerLayout, bannerHighAdListener.adContainer, bannerHighAdListener.bannerLayout);
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Loaded");
        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobLoaded");
        // Only a successful load removes the placeholder; a failure leaves it for the next tier to
        // resolve.
        this.owner.hideShimmer(this.bannerLayout);
    }

    @Override
    public final void onAdOpened() {
        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobOpen");
    }

    @Override
    public final void onAdClicked() {
        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobClick");
    }

    @Override
    public final void onAdClosed() {
    }
}
