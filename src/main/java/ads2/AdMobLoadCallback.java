/*
 * Load callback for the AdMob interstitial. On success it stores the ad in AdMobHelper, clears
 * loading, attaches AdMobInterstitialCallback and reports "AM" loaded. On failure it clears the ad
 * and loading, logs the error and posts a failure through the main handler.
 */
package ads2;

import android.util.Log;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdMobLoadCallback extends InterstitialAdLoadCallback {

    public final AdMobHelper h;

    public AdMobLoadCallback(AdMobHelper h) {
        this.h = h;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error
        super.onAdFailedToLoad(loadAdError);
        h.loading = false;
        // Nulling the ad keeps an earlier instance from still counting as loaded after a failed
        // request.
        h.ad = null;
        try {
            String error = loadAdError.toString();
            Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: onAdFailedToLoad:" + error);
            AnalyticsLogger.logEvent("Advertise", "admob", "AdFail : " + error);
        } catch (Error | Exception e) {
            //Ignored
        }
        h.notifyFailed("AM");
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        h.ad = interstitialAd;
        h.loading = false;
        // Attached before the listener hears loaded, so show, close and click events are reported
        // for this ad.
        interstitialAd.setFullScreenContentCallback(new AdMobInterstitialCallback(this));
        Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: onAdLoad");
        AnalyticsLogger.logEvent("Advertise", "admob", "CustomAdsHelper Admob  Ad Load");
        h.notifyLoaded("AM");
        super.onAdLoaded(interstitialAd);
    }
}
