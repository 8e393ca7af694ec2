/*
 * Forwards load, show, dismiss and failure events from each ad-network helper to one shared
 * listener, and keeps a loading flag. Loaded, shown and dismissed events reach the listener at
 * once on the calling thread. Failures are posted to the application's main handler and delivered
 * there by FailCallbackRunnable.
 */
package ads2;

import android.os.Handler;
import android.util.Log;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;

import ads.AdsListener;

public class AdHelperBase {

    /**
     * Cleared by the load and load-failure callbacks; AppLovinHelper.load sets it and skips new
     * requests while it is true.
     */
    public boolean loading = false;
    /**
     * One listener per helper; setCallback replaces it, and the notify methods check it for null
     * before calling it.
     */
    public AdsListener callback;

    public final void setCallback(AdsListener cb) {
        try {
            callback = cb;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyDismissed(String adname) {
        try {
            if (callback != null) callback.onAdClosed(adname);
        } catch (Exception ignored) {
        }
    }

    /**
     * If the main handler is null, no failure is delivered at all; a null listener is only logged.
     */
    public final void notifyFailed(final String adname) {
        if (callback != null) {
            Handler mainHandler = AnimeApplication.mainHandler;
            if (mainHandler != null)
                try {
                    mainHandler.post(new FailCallbackRunnable(this, adname));
                } catch (Exception ignored) {
                }
        } else {
            Log.i("onAdFail", "CustomAdsHelper  Call Back Null");
        }
    }

    public final void notifyLoaded(String adname) {
        try {
            if (callback != null) callback.onAdLoaded(adname);
        } catch (Exception ignored) {
        }
    }

    public final void notifyShown(String adname) {
        try {
            if (callback != null) callback.onAdOpenSuccess(adname);
        } catch (Exception ignored) {
        }
    }
}
