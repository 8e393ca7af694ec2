/*
 * Holds the AppLovin MAX app open ad object. isAdReady is true only when one is stored and the SDK
 * reports it ready; a null field short-circuits to false without calling into it.
 */
package app.ads.appopen;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;

import com.applovin.mediation.ads.MaxAppOpenAd;

public final class AppLovinAppOpenHolder {

    public final AnimeApplication application;
    public MaxAppOpenAd maxAppOpenAd = null;

    public AppLovinAppOpenHolder(AnimeApplication application) {
        this.application = application;
    }

    public final boolean isAdReady() {
        return maxAppOpenAd != null && maxAppOpenAd.isReady();
    }
}
