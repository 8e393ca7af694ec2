/*
 * Reads the install referrer once the referrer service connection settles. If no ReferrerId is
 * stored yet, it saves the referrer under that key, then hands over to the splash screen's server
 * request. Setup, failed setup and disconnection all take the same path, so each of these
 * callbacks ends in fetchServerResponse.
 */
package app.belrotra.ads;

import android.text.TextUtils;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;

import java.net.URLDecoder;

import com.android.installreferrer.api.InstallReferrerStateListener;

public final class ReferrerCallback implements InstallReferrerStateListener {
    public final ActivitySplash splash;

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        // The response code is not checked. If setup failed, the read below is still attempted,
        // and any exception it raises breaks straight to the server request.
        onReferrerConnected();
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        onReferrerConnected();
    }

    public final void onReferrerConnected() {
        // Every failure falls through to the server request
        readReferrer:
        try {
            String referrer;
            try {
                referrer = this.splash.referrerClient.getInstallReferrer().getInstallReferrer();
            } catch (Exception ignored) {
                break readReferrer;
            }
            try {
                referrer = URLDecoder.decode(referrer, "UTF-8");
            } catch (Exception ignored) {
                break readReferrer;
            }
            try {
                if (referrer != null && !referrer.equals("")) {
                    // A ReferrerId that is already stored is kept. Only a non-empty referrer is
                    // written, and commit saves it synchronously before the code moves on.
                    if (TextUtils.isEmpty(this.splash.prefs.preferences.getString("ReferrerId", ""))) {
                        this.splash.prefs.preferences.edit().putString("ReferrerId", referrer).commit();
                    }
                    if (!referrer.contains("organic") && !referrer.contains("not set") && !referrer.contains("adsplayload") && !referrer.contains("gclid") && referrer.length() > 22) {
                        referrer.substring(0, 21);
                    }
                }
                // The connection is ended only on this path; a failed read or decode breaks out
                // before reaching it.
                this.splash.referrerClient.endConnection();
            } catch (Exception ignored) {
            }
        } catch (Error ignored) {
        }
        // Reached after a failed read or decode, a normal pass, or a swallowed Error.
        this.splash.fetchServerResponse();
    }

    public ReferrerCallback(ActivitySplash activitySplash) {
        this.splash = activitySplash;
    }
}
