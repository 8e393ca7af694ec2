// Stand-in for the AppLovin MAX SDK (not served here): ads never load, nothing is shown.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** What the interstitial and app-open ads share: a load answers "no fill", nothing is ever ready. */
abstract class FullscreenAd {
    private final String adUnitId;
    private MaxAdListener listener;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, MaxError.NO_FILL));
        }
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Does nothing in this stub, unlike the real SDK, which shows a loaded ad.
     */
    public void showAd() {
    }
}
