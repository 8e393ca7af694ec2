/*
 * Shared state for the AdMob app open path: AdMobLoadListener fills appOpenAd on load, and
 * AppOpenFullScreenListener clears it and notifies the listener kept here.
 */
package app.ads.appopen;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;

import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdHolder {

    public final AnimeApplication application;
    public AppOpenAd appOpenAd = null;
    public AppOpenListener listener;
    public AdMobLoadListener callbackListener;

    public AppOpenAdHolder(AnimeApplication application) {
        this.application = application;
    }
}
