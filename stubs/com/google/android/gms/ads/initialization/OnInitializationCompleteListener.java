// Stand-in for the Google Mobile Ads SDK (not served here): ads never load, nothing is shown.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
