/*
 * Chooses where the splash screen goes after each splash ad event. A failed load or a closed ad
 * detaches this listener from CustomAdsHelper, clears the helper's objects and goes to the main
 * screen. A loaded ad cancels the ad timeout, then either shows the ad or, before the intro is
 * done, opens language selection. An opened ad marks the application initialized and cancels the
 * timeout.
 */
package app.belrotra.ads;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import ads.AdsListener;
import ads.CustomAdsHelper;
import analytics.AnalyticsLogger;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LanguageSelection.LanguageSelectionActivity;
import prefs.PrefsManager;

public final class SplashAdListener implements AdsListener {
    public final ActivitySplash splash;

    @Override
    public final void onAdClick(String adNetwork) {
    }

    @Override
    public final void onAdClosed(String s) {
        CustomAdsHelper.getInstance(this.splash).listener = null;
        CustomAdsHelper.clearObjects();
        Log.d("TAG", "The ad was dismissed.");
        ActivitySplash activitySplash = this.splash;
        int i = ActivitySplash.TAG;
        activitySplash.goToMain();
        Log.i("Custom onAdLoaded", "Custom onAdClosed");
    }

    @Override
    public final void onAdFailedToLoad(String error) {
        // With message still empty, the check below always sets "Fail to load Ads", so the log
        // line reads "Custom ads: onAdFailedToLoad:Fail to load Ads".
        String message = "";
        CustomAdsHelper.getInstance(this.splash).listener = null;
        CustomAdsHelper.clearObjects();
        ActivitySplash activitySplash = this.splash;
        int i = ActivitySplash.TAG;
        activitySplash.cancelAdsTimeout();
        try {
            if (TextUtils.isEmpty(message)) {
                message = "Fail to load Ads";
            }
            Log.i("Custom", "Custom ads: onAdFailedToLoad:" + message);
            AnalyticsLogger.logEvent("Splash_Page", "admob", "onAdFailedToLoad:" + message);
        } catch (Exception | Error unused) {
        }
        this.splash.goToMain();
    }

    @Override
    public final void onAdLoaded(String adNetwork) {
        ActivitySplash activitySplash = this.splash;
        int i = ActivitySplash.TAG;
        activitySplash.cancelAdsTimeout();
        ActivitySplash activitySplash2 = this.splash;
        activitySplash2.getClass();
        // The flag defaults to false, so a first launch with nothing stored goes to language
        // selection even though an ad has loaded.
        if (PrefsManager.getInstance(activitySplash2).preferences.getBoolean("is_intro_page_done", false)) {
            activitySplash2.showAdOrProceed();
        } else {
            // In this branch the loaded ad is not shown. The listener is cleared, and
            // is_from_splash is passed as an extra to the language screen.
            CustomAdsHelper.getInstance(activitySplash2).listener = null;
            Intent intent = new Intent(activitySplash2, LanguageSelectionActivity.class);
            intent.putExtra("is_from_splash", true);
            activitySplash2.startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing back on the language
            // screen does not return here.
            activitySplash2.finish();
        }
        Log.i("Custom onAdLoaded", "Custom Splash onAdLoaded");
        AnalyticsLogger.logEvent("Splash_Page", "admob", "onAdLoaded");
    }

    @Override
    public final void onAdOpenSuccess(String adNetwork) {
        // The application-wide initialized flag is set only when an ad actually opens; the other
        // events here leave it unchanged.
        AnimeApplication.initialized = true;
        ActivitySplash activitySplash = this.splash;
        int i = ActivitySplash.TAG;
        activitySplash.cancelAdsTimeout();
        AnalyticsLogger.logEvent("Splash_Page", "admob", "onAdOpen");
        Log.d("TAG", "The ad was shown.");
    }

    public SplashAdListener(ActivitySplash activitySplash) {
        this.splash = activitySplash;
    }

}
