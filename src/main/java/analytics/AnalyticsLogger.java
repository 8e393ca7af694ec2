/*
 * Turns each analytics event into a Firebase event named by its category, with action and label as
 * string parameters. The IronSource completion callback goes through the same path.
 */
package analytics;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;

/**
 * Sends the app's analytics events (category, action, label) to Firebase Analytics. It is also the
 * IronSource initialisation listener, which only logs.
 */
public class AnalyticsLogger implements InitializationListener {

    public static void logEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        // Firebase needs a Context, so before the application instance exists the event is only
        // written to the log and is never sent.
        if (AnimeApplication.instance != null) {
            FirebaseAnalytics.getInstance(AnimeApplication.instance).logEvent(category, params);
        } else {
            Log.i("AnalyticsLogger", category + " " + params);
        }
    }

    @Override
    public void onInitializationComplete() {
        logEvent("IronSource", "Init", "Complete");
    }
}
