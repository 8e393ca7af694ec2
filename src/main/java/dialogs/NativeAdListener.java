/*
 * Logs analytics events under the ExitNative category for a native ad's click, load failure and
 * impression. Each event is logged after the base AdListener handles the callback. It keeps no
 * state and touches no views.
 */
package dialogs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import analytics.AnalyticsLogger;

public final class NativeAdListener extends AdListener {
    public NativeAdListener() {
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AnalyticsLogger.logEvent("ExitNative", "ExitNative", "NativeOnClick");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AnalyticsLogger.logEvent("ExitNative", "ExitNative", "NativeFail");
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        AnalyticsLogger.logEvent("ExitNative", "ExitNative", "NativeOnImpression");
    }
}
