/*
 * Init callback for AudienceNetworkAds that logs the result's success flag and message under the
 * AudienceNetwork tag and does nothing else.
 */
package common;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

/** Logs how the Audience Network SDK's initialisation went; subclasses go on from there. */
public class AudienceInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("AudienceNetwork", "initialized: " + initResult.isSuccess() + " " + initResult.getMessage());
    }
}
