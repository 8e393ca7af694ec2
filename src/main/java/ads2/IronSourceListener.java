/*
 * Maps ironSource interstitial callbacks onto IronSourceHelper and reports each event under the
 * name "IS". Ready clears loading and notifies loaded, and a load failure clears loading, logs and
 * posts a failure. Opening notifies shown, while a close or a failed show notifies dismissed.
 * After a load failure, close or failed show, the global interstitial listener is removed, so a
 * later load must register a listener again.
 */
package ads2;

import android.util.Log;

import analytics.AnalyticsLogger;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSourceListener implements InterstitialListener {

    public final IronSourceHelper h;


    public IronSourceListener(IronSourceHelper h) {
        this.h = h;
    }

    @Override
    public void onInterstitialAdReady() {
        h.loading = false;
        AnalyticsLogger.logEvent("Advertise", "adIS", "SDKx-AdLoaded");
        h.notifyLoaded("IS");
        Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  InterstitialLoaded");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        // Only the flag is reset, since this helper stores no ad object.
        h.loading = false;

        String err = null;
        try {
            err = error.toString();
            Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  InterstitialFailed::" + err);
            AnalyticsLogger.logEvent("Advertise", "adIS", "SDKx-AdFail " + err);
        } catch (Error | Exception r) {
        }
        // Removal comes after the failure is posted, and any error it throws is caught.
        h.notifyFailed("IS");
        try {
            IronSource.removeInterstitialListener();
        } catch (Error | Exception r) {
        }

    }

    @Override
    public void onInterstitialAdOpened() {
        Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  InterstitialShown");
        AnalyticsLogger.logEvent("Advertise", "adIS", "SDKx-AdOpen");
        h.notifyShown("IS");
    }

    @Override
    public void onInterstitialAdClosed() {
        try {
            // The global listener is removed before the dismissed event reaches the app listener.
            IronSource.removeInterstitialListener();

        } catch (Error | Exception r) {
        }
        Log.i("CustomAdsHelper AdsIS  onAdLoaded", "CustomAdsHelper AdsIS  onAdClosed");

        Log.d("TAG", "The ad was dismissed.");
        h.notifyDismissed("IS");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        try {
            IronSource.removeInterstitialListener();
        } catch (Error | Exception r) {
        }
        Log.i("CustomAdsHelper AdsIS  onAdLoaded", "CustomAdsHelper AdsIS  onAdClosed");
        Log.d("TAG", "The ad failed to show.");
        // A failed show is reported as dismissed, the same as a close.
        h.notifyDismissed("IS");
    }

    @Override
    public void onInterstitialAdClicked() {
        try {
            if (h.callback != null) h.callback.onAdClick("IS");
        } catch (Exception ignored) {
        }
    }
}
