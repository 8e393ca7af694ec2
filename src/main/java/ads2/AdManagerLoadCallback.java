/*
 * Load callback for the AdManagerHelper interstitial. On success it stores the ad, clears loading,
 * attaches AdManagerInterstitialCallback and notifies loaded. On failure it clears the ad and the
 * loading flag, logs the error and posts a failure to the listener.
 */
package ads2;

import android.util.Log;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdManagerLoadCallback extends InterstitialAdLoadCallback {

    public final AdManagerHelper h;

    public AdManagerLoadCallback(AdManagerHelper h) {
        this.h = h;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error
        super.onAdFailedToLoad(loadAdError);
        // Reset before the listener is told, so when it handles the failure the helper shows no ad
        // and no load in progress.
        h.loading = false;
        h.ad = null;
        try {
            String error = loadAdError.toString();
            Log.i(h.getLogTag(), h.getLogTag() + " ads: onAdFailedToLoad:" + error);
            AnalyticsLogger.logEvent("Advertise", AdManagerHelper.getAdTag(h), "AdFail : " + error);
        } catch (Error | Exception e) {
            //Ignored
        }
        h.notifyFailed(AdManagerHelper.getAdName(h));
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        h.ad = interstitialAd;
        h.loading = false;
        // Attached before notifyLoaded, so show, close and click events are reported even if the
        // listener shows the ad right away.
        interstitialAd.setFullScreenContentCallback(new AdManagerInterstitialCallback(this));
        Log.i(h.getLogTag(), h.getLogTag() + " ads: onAdLoad");
        AnalyticsLogger.logEvent("Advertise", AdManagerHelper.getAdTag(h), h.getLogTag() + " Ad Load");
        h.notifyLoaded(AdManagerHelper.getAdName(h));
        super.onAdLoaded(interstitialAd);
    }
}
