/*
 * Bridges the AdMob native ad loader to the video detail screen. Each loaded ad goes straight to
 * showNativeAd on the activity captured at construction.
 */
package app.belrotra.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityVideoDetail;

/** Hands a loaded native ad to the video detail screen. */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final ActivityVideoDetail activity;

    public NativeAdLoadedListener(ActivityVideoDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        activity.showNativeAd(nativeAd);
    }
}
