/*
 * Load callback for the AppOpenAdHolder path. A loaded ad is stored in parent.appOpenAd, and both
 * outcomes are reported to the listener, cast to CustomAppOpenManager, under the fixed tag "AM".
 */
package app.ads.appopen;

import android.util.Log;

import app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds.CustomAppOpenManager;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AdMobLoadListener extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenAdHolder parent;
    public final AppOpenListener listener;

    public AdMobLoadListener(AppOpenAdHolder parent, AppOpenListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", "AdMobAppOpen_" + " AppOpenAd loaded");
        parent.appOpenAd = ad;
        if (listener != null) {
            ((CustomAppOpenManager) listener).onAdLoaded("AM");
        }
        super.onAdLoaded(ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
        Log.i("Application", "AdMobAppOpen_" + " Error : " + loadAdError.toString());
        // A failed load does not touch parent.appOpenAd, so any ad it already held stays in place.
        if (listener != null) {
            ((CustomAppOpenManager) listener).onAdFailedToLoad("AM");
        }
        super.onAdFailedToLoad(loadAdError);
    }
}
