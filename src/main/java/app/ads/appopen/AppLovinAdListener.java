/*
 * Reports the AppLovin MAX app open ad lifecycle for an AppLovinAppOpenHolder to a listener cast
 * to CustomAppOpenManager, tagging each event "APPLOVIN". Hiding the ad or failing to display it
 * sets the holder's maxAppOpenAd to null. After that, isAdReady returns false until a new ad
 * object is stored there; load and display success leave the field alone. Clicks are counted under
 * "appopen", and only when a listener exists.
 */
package app.ads.appopen;

import android.util.Log;

import app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds.CustomAppOpenManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class AppLovinAdListener implements MaxAdListener {

    public final AppLovinAppOpenHolder gateway;
    public final AppOpenListener listener;

    public AppLovinAdListener(AppLovinAppOpenHolder gateway, AppOpenListener listener) {
        this.gateway = gateway;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", "AppLovinAppOpen_" + " AppOpenAd loaded");
        gateway.maxAppOpenAd = gateway.maxAppOpenAd;
        if (listener != null) {
            ((CustomAppOpenManager) listener).onAdLoaded("APPLOVIN");
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        if (listener != null) {
            ((CustomAppOpenManager) listener).onAdShown("APPLOVIN");
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // The ad is cleared before notifying, so the holder already reads as empty when
        // onAdDismissed runs.
        gateway.maxAppOpenAd = null;
        if (listener != null) {
            ((CustomAppOpenManager) listener).onAdDismissed("APPLOVIN");
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (listener != null) {
            CustomAppOpenManager.trackAdClick("appopen");
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
        Log.i("Application", "AppLovinAppOpen_" + " Error : " + error.toString());
        AppOpenListener listener = this.listener;
        if (listener != null) {
            ((CustomAppOpenManager) listener).onAdFailedToLoad("APPLOVIN");
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d("TAG", "The ad failed to show.");
        // A failed display discards the ad object just as onAdHidden does, so the holder needs a
        // fresh MaxAppOpenAd before it reports ready again.
        gateway.maxAppOpenAd = null;
        Log.i("AppLovinAppOpen_", "onAdFailedToShowFullScreenContent :" + error.getMessage());
        AppOpenListener listener = this.listener;
        if (listener != null) {
            ((CustomAppOpenManager) listener).onAdShowFailed("APPLOVIN");
        }
    }
}
