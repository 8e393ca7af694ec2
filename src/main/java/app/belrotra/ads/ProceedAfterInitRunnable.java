/*
 * Holds the splash activity so the posted step can check it and then pass it to the SDK
 * initialiser and its listener.
 */
package app.belrotra.ads;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;

/**
 * The splash's step after the ad SDK is ready: starts the Audience Network SDK, whose
 * SdkInitListener goes on to the referrer check and the server request.
 */
public final class ProceedAfterInitRunnable implements Runnable {
    public final ActivitySplash splash;

    public ProceedAfterInitRunnable(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        // A splash that is already finishing stops the chain here. The SDK is then not started and
        // no later step runs from this path.
        if (splash.isFinishing()) {
            return;
        }
        Log.i("FBSdk", "SDKInit ::::::: FBSdk ::: Started");
        AudienceNetworkAds.buildInitSettings(splash).withInitListener(new SdkInitListener(splash)).initialize();
    }
}
