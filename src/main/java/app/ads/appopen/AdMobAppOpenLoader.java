/*
 * Loads one AdMob app open ad on demand and keeps it in appOpenAd until AdMobFullScreenListener
 * clears it on dismissal or show failure. loadAd resolves the ad unit id and refuses to start
 * while an unused ad is held. It then registers an anonymous load callback that stores the loaded
 * ad and reports success or failure to the listener under the current source tag. The listener is
 * cast to CustomAppOpenManager before every use, so any listener passed in must be one.
 */
package app.ads.appopen;

import android.text.TextUtils;
import android.util.Log;

import app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds.CustomAppOpenManager;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import prefs.PrefsManager;

public final class AdMobAppOpenLoader {

    public final AnimeApplication application;

    public AppOpenAd appOpenAd = null;
    public AppOpenListener listener;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public String sourceTag = "ADM";

    public AdMobAppOpenLoader(AnimeApplication application) {
        this.application = application;
    }

    /**
     * Adds the source tag as a prefix when one is set: "ADM" gives "ADM_AppOpen_", while a null or
     * empty tag gives just "AppOpen_".
     */
    public final String getLogTag() {
        return TextUtils.isEmpty(sourceTag) ? "AppOpen_" : sourceTag + "_" + "AppOpen_";
    }

    public final boolean loadAd(AppOpenListener listener, String adUnitId, String sourceTag) {
        if (application == null) {
            return false;
        }
        PrefsManager prefs = PrefsManager.getInstance(application);
        try {
            // An explicit adUnitId wins. Only when it is null or empty is the id stored under
            // "admanager_open_ads_id" used. An exception while reading preferences leaves an empty
            // id, which the next check turns into a false return.
            String thisAd = prefs.getString("admanager_open_ads_id");
            try {
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = thisAd;
                }
            } catch (Exception ignored) {
                adUnitId = thisAd;
            }
        } catch (Exception ignored) {
            adUnitId = "";
        }
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }

        // Do not load ad if there is an unused ad.
        if (appOpenAd != null) {
            return false;
        }

        // These fields are set only after every early return, so a refused call keeps the previous
        // tag and listener.
        this.sourceTag = sourceTag;
        this.listener = listener;

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
                        Log.i("Application", getLogTag() + " AppOpenAd loaded");
                        appOpenAd = ad;
                        // Here listener is the captured method parameter, not the field, so a
                        // later loadAd that replaces the field does not redirect this callback.
                        if (listener != null) {
                            ((CustomAppOpenManager) listener).onAdLoaded(resolveSourceTag(AdMobAppOpenLoader.this));
                        }
                        super.onAdLoaded(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
                        Log.i("Application", getLogTag() + " Error : " + loadAdError.toString());
                        // Handle the error.
                        if (listener != null) {
                            ((CustomAppOpenManager) listener).onAdFailedToLoad(resolveSourceTag(AdMobAppOpenLoader.this));
                        }
                        super.onAdFailedToLoad(loadAdError);
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        return true;
    }

    /**
     * Writes "ADM" back into the loader when its tag is null or empty, so passing null as
     * sourceTag to loadAd is reported as "ADM".
     */
    public static String resolveSourceTag(AdMobAppOpenLoader source) {
        if (TextUtils.isEmpty(source.sourceTag)) {
            source.sourceTag = "ADM";
        }
        return source.sourceTag;
    }

}
