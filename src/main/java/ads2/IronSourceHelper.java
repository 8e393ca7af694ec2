/*
 * Lazily created singleton carrying the loading flag and listener that IronSourceListener uses for
 * the "IS" interstitial.
 */
package ads2;

import android.util.Log;

public final class IronSourceHelper extends AdHelperBase {

    public static IronSourceHelper instance;

    public static IronSourceHelper getInstance() {
        if (instance == null) {
            instance = new IronSourceHelper();
            Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  ads: 1");
        }
        return instance;
    }
}
