/*
 * Full-screen callback for an AdMob app-open ad, reporting under the fixed name "OPENAM". Showing
 * logs analytics and notifies shown. A failed show and a dismissal both clear owner.helper.ad and
 * notify dismissed, so the listener treats both as a close. Clicks go straight to the listener.
 */
package ads2;

import android.util.Log;

import analytics.AnalyticsLogger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdMobAppOpenCallback extends FullScreenContentCallback {

    public final AdMobAppOpenLoadCallback owner;

    public AdMobAppOpenCallback(AdMobAppOpenLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AnalyticsLogger.logEvent("Advertise", "admob_app_open", "CustomAdsHelper AdMobAppOpen  Ad Open");
        owner.helper.notifyShown("OPENAM");
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        super.onAdFailedToShowFullScreenContent(adError);
        Log.d("TAG", "The ad failed to show.");
        // Clearing the stored ad means this instance cannot be shown again; the helper needs a
        // fresh load.
        owner.helper.ad = null;
        try {
            String error = adError.toString();
            Log.i("CustomAdsHelper AdMobAppOpen ", "CustomAdsHelper AdMobAppOpen  ads: onAdFailedToLoad:" + error);
            AnalyticsLogger.logEvent("Advertise", "admob_app_open", "onAdFailedToShow : " + error);
        } catch (Error | Exception e) {
            //Ignored
        }
        owner.helper.notifyDismissed("OPENAM");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content has been dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // Dismissal drops the ad the same way as a failed show, then sends the same "OPENAM"
        // dismissed event.
        owner.helper.ad = null;
        Log.i("CustomAdsHelper AdMobAppOpen  onAdLoaded", "CustomAdsHelper AdMobAppOpen  onAdClosed");
        owner.helper.notifyDismissed("OPENAM");
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        try {
            // Clicks reach only the listener; no analytics event is logged for them here.
            if (owner.helper.callback != null) owner.helper.callback.onAdClick("OPENAM");
        } catch (Exception ignored) {
        }
    }
}
