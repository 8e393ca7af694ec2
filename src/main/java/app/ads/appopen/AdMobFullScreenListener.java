/*
 * Relays the full-screen lifecycle of an AdMobAppOpenLoader's ad to that loader's listener, cast
 * to CustomAppOpenManager and tagged through resolveSourceTag. Dismissal and show failure set
 * owner.appOpenAd back to null, which lets the loader's next loadAd call proceed. Showing the ad
 * leaves it set.
 */
package app.ads.appopen;

import android.util.Log;

import app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds.CustomAppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdMobFullScreenListener extends FullScreenContentCallback {

    public final AdMobAppOpenLoader owner;

    public AdMobFullScreenListener(AdMobAppOpenLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        AdMobAppOpenLoader source = owner;
        if (source.listener != null) {
            ((CustomAppOpenManager) source.listener).onAdShown(AdMobAppOpenLoader.resolveSourceTag(source));
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        AdMobAppOpenLoader source = owner;
        // The ad is cleared before notifying, so a listener that reacts by calling loadAd finds no
        // held ad and can load a new one.
        source.appOpenAd = null;
        Log.i(source.getLogTag(), "onAdFailedToShowFullScreenContent :" + adError.getMessage());
        source = owner;
        if (source.listener != null) {
            ((CustomAppOpenManager) source.listener).onAdShowFailed(AdMobAppOpenLoader.resolveSourceTag(source));
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        this.owner.appOpenAd = null;
        AdMobAppOpenLoader source = owner;
        if (source.listener != null) {
            ((CustomAppOpenManager) source.listener).onAdDismissed(AdMobAppOpenLoader.resolveSourceTag(source));
        }
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        if (this.owner.listener != null) {
            AdMobAppOpenLoader source = owner;
            // The result is discarded; the call only resets an empty tag to "ADM". The click
            // itself is tracked under "appopen", and only when a listener is set.
            AdMobAppOpenLoader.resolveSourceTag(source);
            CustomAppOpenManager.trackAdClick("appopen");
        }
        super.onAdClicked();
    }
}
