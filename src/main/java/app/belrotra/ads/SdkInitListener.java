/*
 * Runs when the Audience Network SDK reports that it is initialized. It keeps the parent's
 * handling, logs the event, then posts the install referrer check to the splash screen's UI
 * thread.
 */
package app.belrotra.ads;

import android.util.Log;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;

import com.facebook.ads.AudienceNetworkAds;

import common.AudienceInitListener;

public final class SdkInitListener extends AudienceInitListener {
    public final ActivitySplash splash;

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult initResult) {
        super.onInitialized(initResult);
        Log.i("FBSdk", "SDKInit ::::::: FBSdk ::: onInitialized");
        this.splash.runOnUiThread(new ReferrerCheckRunnable(this.splash));
    }

    public SdkInitListener(ActivitySplash activitySplash) {
        this.splash = activitySplash;
    }
}
