/*
 * Full-screen callback for the Google interstitial in AdManagerHelper, reached through the load
 * callback that attached it. Showing logs analytics and notifies shown. A failed show and a
 * dismissal both drop the stored ad and notify dismissed, so the listener sees a show failure the
 * same way as a close. Clicks go straight to the listener.
 */
package ads2;

import android.util.Log;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdManagerInterstitialCallback extends FullScreenContentCallback {
    public final AdManagerLoadCallback c;

    public AdManagerInterstitialCallback(AdManagerLoadCallback cb) {
        this.c = cb;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        AnalyticsLogger.logEvent("Advertise", AdManagerHelper.getAdTag(c.h), c.h.getLogTag() + " Ad Open");
        c.h.notifyShown(AdManagerHelper.getAdName(c.h));
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        Log.d("getLOG_TAG()", "The ad failed to show.");
        // Dropping the ad means this instance cannot be shown again; another load is needed.
        c.h.ad = null;
        try {
            String error = adError.toString();
            Log.i(c.h.getLogTag(), c.h.getLogTag() + " ads: onAdFailedToLoad:" + error);
            AnalyticsLogger.logEvent("Advertise", AdManagerHelper.getAdTag(c.h), "onAdFailedToShow : " + error);
        } catch (Error | Exception e) {
            //Ignored
        }
        c.h.notifyDismissed(AdManagerHelper.getAdName(c.h));
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("getLOG_TAG()", "The ad was dismissed.");
        // Dismissal clears the ad the same way as a failed show, then sends the same dismissed
        // event.
        c.h.ad = null;
        Log.i(c.h.getLogTag() + " onAdLoaded", c.h.getLogTag() + " onAdClosed");
        c.h.notifyDismissed(AdManagerHelper.getAdName(c.h));
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // The name is resolved outside the try, so an empty adName is reset to "ADM" even when no
        // listener is set.
        final String admanager = AdManagerHelper.getAdName(c.h);
        try {
            if (c.h.callback != null) c.h.callback.onAdClick(admanager);
        } catch (Exception ignored) {
        }
    }

}
