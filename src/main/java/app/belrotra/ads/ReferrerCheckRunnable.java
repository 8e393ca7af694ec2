/*
 * Decides on the UI thread whether the splash screen still needs the install referrer. If no
 * ReferrerId is saved, it opens an InstallReferrerClient and leaves the rest to ReferrerCallback.
 * Otherwise, or if setting up the client throws, it calls fetchServerResponse directly. A
 * finishing splash does nothing.
 */
package app.belrotra.ads;

import android.text.TextUtils;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;

import com.android.installreferrer.api.InstallReferrerClient;

public final class ReferrerCheckRunnable implements Runnable {
    public final ActivitySplash splash;

    @Override
    public final void run() {
        if (!this.splash.isFinishing()) {
            ActivitySplash activitySplash = this.splash;
            activitySplash.getClass();
            try {
                if (TextUtils.isEmpty(activitySplash.prefs.preferences.getString("ReferrerId", ""))) {
                    // The client is kept on the activity because ReferrerCallback reads the
                    // referrer and ends the connection through splash.referrerClient.
                    activitySplash.referrerClient = InstallReferrerClient.newBuilder(activitySplash).build();
                    activitySplash.referrerClient.startConnection(new ReferrerCallback(activitySplash));
                } else {
                    activitySplash.fetchServerResponse();
                }
            } catch (Exception unused) {
                activitySplash.fetchServerResponse();
            }
        }
    }

    public ReferrerCheckRunnable(ActivitySplash activitySplash) {
        this.splash = activitySplash;
    }
}
