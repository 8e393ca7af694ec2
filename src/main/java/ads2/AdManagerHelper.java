/*
 * Singleton holding the Google interstitial for the "ADM" slot, plus the name and tag strings its
 * callbacks use for logging, analytics and listener events.
 */
package ads2;

import android.text.TextUtils;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdManagerHelper extends AdHelperBase {

    public static AdManagerHelper instance;

    public String adTag = "admanager";
    public String adName = "ADM";
    public InterstitialAd ad;

    /**
     * Lazily creates one shared instance, with no synchronization.
     */
    public static AdManagerHelper getInstance() {
        if (instance == null) {
            instance = new AdManagerHelper();
        }
        return instance;
    }

    /**
     * Rebuilds and stores adTag from a non-empty adName on each call, e.g. "ADM" gives
     * "admanagerADM"; an empty name keeps the last stored tag.
     */
    public static String getAdTag(AdManagerHelper h) {
        if (!TextUtils.isEmpty(h.adName)) {
            h.adTag = new StringBuilder("admanager").append(h.adName).toString();
        }
        return h.adTag;
    }

    public String getLogTag() {
        if (!TextUtils.isEmpty(adName)) {
            return new StringBuilder("CustomAdsHelper  ").append(adName).toString();
        }
        return "CustomAdsHelper  ";
    }

    /**
     * An empty name is reset to "ADM" and stored, so callers get a non-empty name.
     */
    public static String getAdName(AdManagerHelper h) {
        if (TextUtils.isEmpty(h.adName)) {
            h.adName = "ADM";
        }
        return h.adName;
    }
}
