// Stand-in for the AppLovin MAX SDK (not served here): ads never load, nothing is shown.
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends FullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
