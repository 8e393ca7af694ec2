/*
 * Receives AdMob events for the third banner tier that BaseAdsActivity.loadLowBanner requests, and
 * logs each event to AnalyticsLogger. On load it hides the shimmer. On failure, when the owner is
 * not finishing and AnimeApplication.shouldContinueAfterBannerFail() is true, it clears and
 * destroys the owner's adView and posts a LowBannerRetryTask. That task reads this listener's
 * fields to call loadAppLovinBanner.
 */
package app.belrotra.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import analytics.AnalyticsLogger;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class LowBannerAdListener extends AdListener {
    public final Activity activity;
    public final FrameLayout adContainer;
    public final RelativeLayout bannerLayout;
    /**
     * Activity whose adView is released on failure and whose loadAppLovinBanner continues the
     * chain.
     */
    public final BaseAdsActivity owner;
    public final LinearLayout outerLayout;

    public LowBannerAdListener(BaseAdsActivity baseAdsActivity, RelativeLayout relativeLayout, FrameLayout frameLayout, Activity activity2, LinearLayout linearLayout) {
        this.owner = baseAdsActivity;
        this.bannerLayout = relativeLayout;
        this.adContainer = frameLayout;
        this.activity = activity2;
        this.outerLayout = linearLayout;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("BaseAdsActivity", "Banner Ads :::: Low Ad FailToLoad");
        // Unlike the high and medium listeners, this one logs the failure to analytics even when
        // the owner is finishing.
        try {
            AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobFailed");
            if (!this.owner.isFinishing()) {
                if (AnimeApplication.shouldContinueAfterBannerFail()) {
                    FrameLayout frameLayout = this.adContainer;
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    // Destroying and nulling the shared field before posting makes the lifecycle
                    // overrides skip it. Any exception here, such as one from a null adView, ends
                    // the fallback without the AppLovin attempt.
                    this.owner.adView.destroy();
                    this.owner.adView = null;
                    this.owner.runOnUiThread(new LowBannerRetryTask(this));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onAdLoaded() {
        // Hiding the shimmer comes first, so the placeholder goes even if logging fails.
        this.owner.hideShimmer(this.bannerLayout);
        Log.i("BaseAdsActivity", "Banner Ads :::: Low Ad Loaded");
        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobLoaded");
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
