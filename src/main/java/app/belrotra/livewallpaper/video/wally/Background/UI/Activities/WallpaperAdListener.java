/*
 * Listens to the AdMob banner on the wallpaper-set success screen and logs click, open, load and
 * failure events to analytics. On a failed load it empties the banner container, destroys and
 * drops the activity's ad view, and posts a fresh banner load to the UI thread. A failure
 * therefore leads to another load attempt.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import analytics.AnalyticsLogger;

public final class WallpaperAdListener extends AdListener {
    public final WallpaperSetSuccessfullyActivity activity;
    public final FrameLayout container;

    public WallpaperAdListener(WallpaperSetSuccessfullyActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onAdClicked() {
        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobClick");
    }

    @Override
    public final void onAdClosed() {

    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("BaseAdsActivity", "loadRectangleBannerAds:: High Ad FailToLoad");
        // isFinishing is checked before the cleanup, before posting and inside the posted block,
        // because the activity can close between any of these steps.
        if (activity.isFinishing()) return;
        try {
            AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobFailed");
            if (container != null) {
                container.removeAllViews();
            }

            activity.admobAdView.destroy();
            activity.admobAdView = null;

            if (activity.isFinishing()) return;

            activity.runOnUiThread(() -> {
                if (activity.isFinishing()) return;
                activity.loadAdmobBanner();
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onAdLoaded() {
        Log.i("BaseAdsActivity", "loadRectangleBannerAds:: High Ad Loaded");
        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobLoaded");
    }

    @Override
    public final void onAdOpened() {
        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobOpen");
    }
}
