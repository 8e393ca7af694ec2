/*
 * Singleton holding one app-open ad, its load callback, and the name used in logs and listener
 * events.
 */
package ads2;

import android.text.TextUtils;

import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenHelper extends AdHelperBase {

    public static AppOpenHelper instance;

    public String adName = "OPENADM";
    public AppOpenAd ad = null;
    public AppOpenLoadCallback loadCallback;

    public static AppOpenHelper getInstance() {
        if (instance == null) {
            instance = new AppOpenHelper();
        }
        return instance;
    }

    public String getLogTag() {
        if (!TextUtils.isEmpty(adName)) {
            return new StringBuilder("CustomAdsHelper  ").append(adName).toString();
        }
        return "CustomAdsHelper  ";
    }

    /**
     * An empty name is replaced by "ADM" and stored, e.g. after adName is set to "" this and later
     * calls return "ADM".
     */
    public String getAdName() {
        if (TextUtils.isEmpty(adName)) {
            adName = "ADM";
        }
        return adName;
    }
}
