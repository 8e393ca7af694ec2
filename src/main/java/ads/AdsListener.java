/*
 * Receives an ad's type string as it loads, opens, fails, is clicked or closes.
 */
package ads;

public interface AdsListener {

    void onAdLoaded(String adsType);

    void onAdOpenSuccess(String adsType);

    void onAdFailedToLoad(String adsType);

    void onAdClick(String adsType);

    void onAdClosed(String adsType);

}
