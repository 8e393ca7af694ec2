// Stand-in for Google UMP consent (not served here): consent is settled and ads may be requested.
package com.google.android.ump;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
