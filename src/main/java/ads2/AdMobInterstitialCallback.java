/*
 * Full-screen callback for the AdMob interstitial, attached by AdMobLoadCallback and reaching
 * AdMobHelper through it. Every event uses the fixed name "AM". Showing notifies shown, a failed
 * show and a dismissal clear the ad and notify dismissed, and clicks go to the listener.
 */
package ads2;

import android.util.Log;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdMobInterstitialCallback extends FullScreenContentCallback {
    public final AdMobLoadCallback c;

    public AdMobInterstitialCallback(AdMobLoadCallback cb) {
        this.c = cb;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        AnalyticsLogger.logEvent("Advertise", "admob", "CustomAdsHelper Admob  Ad Open");
        c.h.notifyShown("AM");
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        Log.d("TAG", "The ad failed to show.");
        // A failed show drops the ad, and the listener is told dismissed, the same as after a
        // normal close.
        c.h.ad = null;
        try {
            String error = adError.toString();
            Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: onAdFailedToLoad:" + error);
            AnalyticsLogger.logEvent("Advertise", "admob", "onAdFailedToShow : " + error);
        } catch (Error | Exception e) {
            //Ignored
        }
        c.h.notifyDismissed("AM");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // Clearing on dismiss means the next show needs a fresh load through AdMobLoadCallback.
        c.h.ad = null;
        Log.i("CustomAdsHelper Admob  onAdLoaded", "CustomAdsHelper Admob  onAdClosed");
        c.h.notifyDismissed("AM");
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        try {
            if (c.h.callback != null) c.h.callback.onAdClick("AM");
        } catch (Exception ignored) {
        }
    }
}
