/*
 * Receives the end of the consent flow. Any form error is logged under ConsentMsg, and
 * ConsentRunnable is always posted to the splash's UI thread.
 */
package splash;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.belrotra.ads.ConsentRunnable;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;

/** Once consent is settled, with or without an error, the splash goes on to remote config. */
public final class ConsentRequestListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ActivitySplash splash;
    public final int requestCode;

    public ConsentRequestListener(ActivitySplash splash, int requestCode) {
        this.splash = splash;
        this.requestCode = requestCode;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        if (error != null) {
            Log.i("ConsentMsg", "ConsentMsg::::: " + error.getMessage());
        }
        // Runs whether or not an error came, so a consent failure never stops the splash from
        // going on.
        splash.runOnUiThread(new ConsentRunnable(splash));
    }
}
