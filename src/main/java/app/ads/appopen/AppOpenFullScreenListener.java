/*
 * Forwards full-screen events for the ad in an AppOpenAdHolder to the holder's listener, cast to
 * CustomAppOpenManager, with the fixed tag "AM". Dismissal and show failure null holder.appOpenAd
 * before notifying, so the listener already sees no held ad; being shown leaves the ad set. Clicks
 * are tracked as "appopen" only while a listener is present.
 */
package app.ads.appopen;

import android.util.Log;

import app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds.CustomAppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenListener extends FullScreenContentCallback {

    public final AppOpenAdHolder holder;

    public AppOpenFullScreenListener(AppOpenAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // holder.listener is read when the event fires rather than at construction, so a listener
        // assigned to the holder later is still reached.
        AppOpenAdHolder holderLocal = this.holder;
        if (holderLocal.listener != null) {
            ((CustomAppOpenManager) holderLocal.listener).onAdShown("AM");
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        holder.appOpenAd = null;
        Log.i("AdMobAppOpen_", "onAdFailedToShowFullScreenContent :" + adError.getMessage());
        AppOpenAdHolder holderLocal = holder;
        if (holderLocal.listener != null) {
            ((CustomAppOpenManager) holderLocal.listener).onAdShowFailed("AM");
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        holder.appOpenAd = null;
        AppOpenAdHolder holderLocal = this.holder;
        if (holderLocal.listener != null) {
            ((CustomAppOpenManager) holderLocal.listener).onAdDismissed("AM");
        }
    }

    @Override
    public void onAdClicked() {
        if (holder.listener != null) {
            CustomAppOpenManager.trackAdClick("appopen");
        }
        super.onAdClicked();
    }
}
