// Stand-in for the Google Mobile Ads SDK (not served here): ads never load, nothing is shown.
// so no instance is ever handed to the app; only the types the app names exist.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract void destroy();
}
