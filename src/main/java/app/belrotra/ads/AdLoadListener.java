/*
 * Hides the ringtone detail screen's "loading ads" label when an ad request ends, whether the ad
 * loaded or failed. A failure is also logged with the error's text. Click, open and close events
 * do nothing.
 */
package app.belrotra.ads;

import android.util.Log;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadListener extends AdListener {
    public final ActivityRingtoneDetails activity;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        StringBuilder m = new StringBuilder("LoadAdError::: ");
        m.append(loadAdError.toString());
        Log.i("onAdFailedToLoad", m.toString());
        // The label is hidden on failure as well as on load, so it does not stay on screen after a
        // failed request.
        this.activity.findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdLoaded() {
        this.activity.findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
    }

    public AdLoadListener(ActivityRingtoneDetails activityRingtoneDetails) {
        this.activity = activityRingtoneDetails;
    }
}
