/*
 * Takes the result of an AdMob app-open ad load and writes it into the shared AdMobAppOpenManager.
 * A success stores the ad and attaches its full-screen callback. A failure drops any old ad and
 * logs the error to analytics. In both cases the manager's listeners are then told under the
 * waterfall name.
 */
package ads2;

import android.util.Log;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Load result for AdMobAppOpenManager, reported under the name "OPENAM". Both outcomes clear
 * loading and set ad to either the new ad or null.
 */
public final class AdMobAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobAppOpenManager helper;

    public AdMobAppOpenLoadCallback(AdMobAppOpenManager helper) {
        this.helper = helper;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Both fields are reset before notifyFailed, so a listener that reacts sees no ad and no
        // load in progress.
        helper.loading = false;
        helper.ad = null;
        AnalyticsLogger.logEvent("Advertise", "admob_app_open", "AdFail : " + loadAdError);
        helper.notifyFailed("OPENAM");
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Log.i("CustomAdsHelper AdMobAppOpen ", "AppOpenAd loaded");
        helper.ad = appOpenAd;
        helper.loading = false;
        // Attached before notifyLoaded, so an ad shown from the listener still reports its events.
        appOpenAd.setFullScreenContentCallback(new AdMobAppOpenCallback(this));
        helper.notifyLoaded("OPENAM");
    }
}
