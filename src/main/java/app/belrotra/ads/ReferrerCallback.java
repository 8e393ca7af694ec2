package app.belrotra.ads;

import android.text.TextUtils;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;

import java.net.URLDecoder;

import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Stores the first non-empty install referrer as ReferrerId, then continues the splash with
 * fetchServerResponse.
 */
public final class ReferrerCallback implements InstallReferrerStateListener {
    public final ActivitySplash splash;

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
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
            String str;
            try {
                str = this.splash.referrerClient.getInstallReferrer().getInstallReferrer();
            } catch (Exception unused) {
                break readReferrer;
            }
            try {
                str = URLDecoder.decode(str, "UTF-8");
            } catch (Exception unused) {
                break readReferrer;
            }
            try {
                if (str != null && !str.equals("")) {
                    // Only the first referrer is kept, and an existing ReferrerId is never
                    // overwritten. commit() writes synchronously.
                    if (TextUtils.isEmpty(this.splash.prefs.preferences.getString("ReferrerId", ""))) {
                        this.splash.prefs.preferences.edit().putString("ReferrerId", str).commit();
                    }
                    if (!str.contains("organic") && !str.contains("not set") && !str.contains("adsplayload") && !str.contains("gclid") && str.length() > 22) {
                        str.substring(0, 21);
                    }
                }
                // The connection is ended whether or not a referrer was found, unless something
                // above threw.
                this.splash.referrerClient.endConnection();
            } catch (Exception unused2) {
            }
        } catch (Error unused3) {
        }
        // Reached after a failed read or decode, a normal pass, or a swallowed Error.
        this.splash.fetchServerResponse();
    }

    public ReferrerCallback(ActivitySplash activitySplash) {
        this.splash = activitySplash;
    }
}
