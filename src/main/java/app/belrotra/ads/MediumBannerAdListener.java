/*
 * Receives AdMob events for the second banner tier that BaseAdsActivity.loadMediumBanner requests,
 * and logs each event to AnalyticsLogger. On load it hides the shimmer. On failure, when the owner
 * is not finishing and AnimeApplication.shouldContinueAfterBannerFail() is true, it clears and
 * destroys the owner's adView and posts a MediumBannerRetryTask. That task reads this listener's
 * fields to call loadLowBanner.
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

public final class MediumBannerAdListener extends AdListener {
    public final Activity activity;
    public final FrameLayout adContainer;
    public final RelativeLayout bannerLayout;
    /**
     * Activity whose adView is released on failure and whose loadLowBanner continues the chain.
     */
    public final BaseAdsActivity owner;
    public final LinearLayout outerLayout;

    public MediumBannerAdListener(BaseAdsActivity baseAdsActivity, RelativeLayout relativeLayout, FrameLayout frameLayout, Activity activity2, LinearLayout linearLayout) {
        this.owner = baseAdsActivity;
        this.bannerLayout = relativeLayout;
        this.adContainer = frameLayout;
        this.activity = activity2;
        this.outerLayout = linearLayout;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad FailToLoad");
        // A finishing owner gets no fallback and no analytics event.
        if (!this.owner.isFinishing()) {
            try {
                AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobFailed");
                if (AnimeApplication.shouldContinueAfterBannerFail()) {
                    FrameLayout frameLayout = this.adContainer;
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    // Destroying and nulling the shared field before posting makes the lifecycle
                    // overrides skip it until loadLowBanner assigns a new view. Any exception here
                    // ends the fallback silently.
                    this.owner.adView.destroy();
                    this.owner.adView = null;
                    this.owner.runOnUiThread(new MediumBannerRetryTask(this));
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        // Only a successful load hides the placeholder.
        this.owner.hideShimmer(this.bannerLayout);
        Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad Loaded");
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
