/*
 * Requests and tracks an AppLovin MAX interstitial and reports its events under the name
 * "APPLOVIN". load builds a new MaxInterstitialAd only when no request is in flight and no ready
 * ad exists, wires an inline listener that maps MAX events to the base notify methods, and starts
 * the request. If a ready ad already exists, load reports loaded again instead. The loading flag
 * and the ad field are shared between load, that listener and AppLovinInitListener.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;

import analytics.AnalyticsLogger;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import prefs.PrefsManager;

public final class AppLovinHelper extends AdHelperBase {

    public static AppLovinHelper instance;

    public MaxInterstitialAd ad;

    public static AppLovinHelper getInstance() {
        if (instance == null) {
            instance = new AppLovinHelper();
            Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: 1");
        }
        return instance;
    }

    /**
     * Needs the application instance to read preferences and returns quietly when it is null. A
     * call made while loading, with no ready ad, does nothing.
     */
    public void load(final Activity activity, String placementId) {

        if (AnimeApplication.instance == null) return;
        final Context context = AnimeApplication.instance;
        Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: 4");
        final PrefsManager prefsManager = PrefsManager.getInstance(context.getApplicationContext());
        if (!loading && !isAdReady()) {
            final String unitId;
            // An empty id or one containing "=" is replaced by the value stored under
            // applovin_interstitial_id, e.g. "" or "a=b" both fall back to the stored id.
            if (TextUtils.isEmpty(placementId) || placementId.contains("=")) {
                placementId = prefsManager.getString("applovin_interstitial_id");
            }
            unitId = placementId;
            ad = new MaxInterstitialAd(unitId, activity);
            // Set before loadAd, so a second load call made before the result arrives is skipped.
            loading = true;
            ad.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    // Interstitial ad is ready to be shown.
                    loading = false;
                    Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: onAdLoad");
                    AnalyticsLogger.logEvent("Advertise", "applovin", "CustomAdsHelper AppLovin  Ad Load");
                    notifyLoaded("APPLOVIN");
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    AnalyticsLogger.logEvent("Advertise", "applovin", "CustomAdsHelper AppLovin  Ad Open");
                    notifyShown("APPLOVIN");
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    Log.d("TAG", "The ad was dismissed.");
                    Log.i("CustomAdsHelper AppLovin  onAdLoaded", "CustomAdsHelper AppLovin  onAdClosed");
                    notifyDismissed("APPLOVIN");
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    // Clearing both lets the next load call start a new request.
                    loading = false;
                    ad = null;
                    try {
                        String error = maxError.toString();
                        Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: onAdFailedToLoad:" + error);
                        AnalyticsLogger.logEvent("Advertise", "applovin", "AdFail : " + error);
                    } catch (Error | Exception e) {
                        //Ignored
                    }
                    notifyFailed("APPLOVIN");
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    Log.d("TAG", "The ad failed to show.");
                    // Only the ad is cleared; loading was already cleared when the ad loaded, so
                    // the next load call builds a fresh request.
                    ad = null;
                    try {
                        String error = maxError.toString();
                        Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: onAdFailedToLoad:" + error);
                        AnalyticsLogger.logEvent("Advertise", "applovin", "onAdFailedToShow : " + error);
                    } catch (Error | Exception e) {
                        //Ignored
                    }
                    notifyDismissed("APPLOVIN");
                }
            });
            Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: 5");
            ad.loadAd();
        } else {
            // Reached when loading is set or an ad is ready; only the ready case reports loaded
            // again, so a repeat caller still gets a result.
            if (isAdReady()) {
                loading = false;
                Log.i("CustomAdsHelper AppLovin ", "CustomAdsHelper AppLovin  ads: onAdLoad");
                notifyLoaded("APPLOVIN");
            }
        }
    }

    /**
     * True only when an ad object exists and MAX reports it can be shown.
     */
    public boolean isAdReady() {
        return ad != null && ad.isReady();
    }
}
