/*
 * Load callback for the app-open ad. On success it stores the ad in AppOpenHelper, clears loading,
 * attaches AppOpenFullScreenCallback and reports loaded under the helper's name. On failure it
 * clears the ad and loading, logs the error and posts a failure to the listener through the main
 * handler.
 */
package ads2;

import android.util.Log;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenHelper helper;

    public AppOpenLoadCallback(AppOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error
        helper.loading = false;
        // Dropping any earlier ad means only a successful load leaves an ad in the helper.
        helper.ad = null;
        try {
            String error = loadAdError.toString();
            Log.i(helper.getLogTag(), helper.getLogTag() + " ads: onAdFailedToLoad:" + error);
            AnalyticsLogger.logEvent("Advertise", "admanager_app_open", "AdFail : " + error);
        } catch (Error | Exception e) {
            //Ignored
        }
        helper.notifyFailed(helper.getAdName());
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        // Handle the ad loading

        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", helper.getLogTag() + " AppOpenAd loaded");
        helper.ad = appOpenAd;
        helper.loading = false;
        // Attached before the listener hears loaded, so show events are tracked even if the ad is
        // shown from that listener call.
        appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
        Log.i(helper.getLogTag(), helper.getLogTag() + " ads: onAdLoad");
        AnalyticsLogger.logEvent("Advertise", "admanager_app_open", helper.getLogTag() + " Ad Load");
        helper.notifyLoaded(helper.getAdName());
        super.onAdLoaded(appOpenAd);
    }
}
