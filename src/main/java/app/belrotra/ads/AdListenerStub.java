/*
 * Native ad listener that overrides only the failure callback and logs the error. All other
 * AdListener events are left to the base class.
 */
package app.belrotra.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** The video detail's native ad listener: a failed load only leaves the ad slot empty. */
public final class AdListenerStub extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.i("ShowNativeAds", "Native ad failed: " + error);
    }
}
