/*
 * Keeps one manager, created lazily on the first getInstance call. AdMobAppOpenLoadCallback writes
 * its ad field, which stays null until a load succeeds.
 */
package ads2;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds the one AdMob app-open ad of the "OPENAM" waterfall entry and its load callback.
 */
public final class AdMobAppOpenManager extends AdHelperBase {
    public static AdMobAppOpenManager instance;
    public AppOpenAd ad = null;
    public AdMobAppOpenLoadCallback loadCallback;

    public static AdMobAppOpenManager getInstance() {
        if (instance == null) {
            instance = new AdMobAppOpenManager();
        }
        return instance;
    }
}
