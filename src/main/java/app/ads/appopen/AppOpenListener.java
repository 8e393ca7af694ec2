/*
 * Callback contract for app-open ads. Each method receives the ad type string, so one listener can
 * tell several ad sources apart.
 */
package app.ads.appopen;

/** Told how an app-open ad of the given type fares: loaded, shown, failed or dismissed. */
public interface AppOpenListener {
    void onAdDismissed(String adType);

    void onAdFailedToLoad(String adType);

    void onAdShowFailed(String adType);

    void onAdLoaded(String adType);

    void onAdShown(String adType);
}
