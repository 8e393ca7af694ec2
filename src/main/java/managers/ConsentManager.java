/*
 * Wraps UMP consent information for one context. requestConsent asks for an update with default
 * parameters. If the update succeeds, the form loads and shows only when UMP says it is needed.
 * Either way the same listener ends the flow, with the form's error, the update error, or null.
 */
package managers;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import splash.ConsentRequestListener;

/** The app's UMP consent: asks for the consent state and shows the form when one is required. */
public class ConsentManager {
    public static ConsentManager instance;

    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        // Fetched once at construction and reused for every request.
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /** The listener hears once the form is done with, or that the consent state could not be read. */
    public void requestConsent(Activity activity, ConsentRequestListener listener) {
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener),
                (FormError error) -> listener.onConsentFormDismissed(error));
    }
}
