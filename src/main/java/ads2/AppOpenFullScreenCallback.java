/*
 * Full-screen callback for the app-open ad held by AppOpenHelper, attached by AppOpenLoadCallback.
 * Events report under the helper's current name, "OPENADM" by default. Showing logs analytics and
 * notifies shown. A failed show and a dismissal clear the stored ad and notify dismissed. Clicks
 * go straight to the listener.
 */
package ads2;

import android.util.Log;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AppOpenLoadCallback owner;

    public AppOpenFullScreenCallback(AppOpenLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AnalyticsLogger.logEvent("Advertise", "admanager_app_open", owner.helper.getLogTag() + " Ad Open");
        owner.helper.notifyShown(owner.helper.getAdName());
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        super.onAdFailedToShowFullScreenContent(adError);
        Log.d("TAG", "The ad failed to show.");
        // The failed ad is dropped so it is not shown again; the listener is told dismissed, not
        // failed, the same as after a close.
        owner.helper.ad = null;
        try {
            String error = adError.toString();
            Log.i(owner.helper.getLogTag(), owner.helper.getLogTag() + " ads: onAdFailedToLoad:" + error);
            AnalyticsLogger.logEvent("Advertise", "admanager_app_open", "onAdFailedToShow : " + error);
        } catch (Error | Exception e) {
            //Ignored
        }
        owner.helper.notifyDismissed(owner.helper.getAdName());
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content has been dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // After dismissal, a new app-open ad must be loaded before another can be shown.
        owner.helper.ad = null;
        Log.i(owner.helper.getLogTag() + " onAdLoaded", owner.helper.getLogTag() + " onAdClosed");
        owner.helper.notifyDismissed(owner.helper.getAdName());
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // getAdName can reset an empty name to "ADM", so it runs outside the try and before the
        // listener check.
        final String admanager = owner.helper.getAdName();
        try {
            if (owner.helper.callback != null) owner.helper.callback.onAdClick(admanager);
        } catch (Exception ignored) {
        }
    }
}
