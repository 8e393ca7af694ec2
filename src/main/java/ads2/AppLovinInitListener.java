/*
 * Runs once the AppLovin SDK finishes initializing, then starts the first interstitial load with
 * the activity and placement id given at construction.
 */
package ads2;

import android.app.Activity;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {

    public final AppLovinHelper h;
    public final Activity activity;
    public final String placementId;

    public AppLovinInitListener(AppLovinHelper h, Activity activity, String placementId) {
        this.h = h;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration sdkConfiguration) {
        Log.i("AppLovinSdk", "SDKInit ::::::: AppLovinSdk ::: Initialized");
        // Cleared first because load skips the request while the flag is set.
        h.loading = false;
        h.load(activity, placementId);
    }
}
