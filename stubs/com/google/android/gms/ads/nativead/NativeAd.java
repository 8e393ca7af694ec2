// Stand-in for Google Mobile Ads' NativeAd (the SDK is not served here). No ad ever loads,
// so no instance is ever handed to the app; only the types the app names exist.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
