/*
 * Lazily created singleton holding the AdMob interstitial for the "AM" slot; AdMobLoadCallback
 * fills and clears its ad and loading flag.
 */
package ads2;

import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdMobHelper extends AdHelperBase {

    public static AdMobHelper instance;

    public InterstitialAd ad;

    public static AdMobHelper getInstance() {
        if (instance == null) {
            instance = new AdMobHelper();
            Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: 1");
        }
        return instance;
    }
}
