// Stand-in for the IronSource SDK (not served here): ads never load, nothing is shown.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
