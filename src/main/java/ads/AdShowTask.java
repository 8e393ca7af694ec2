package ads;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

// Shows the loaded ad after the loader delay and dismisses the progress HUD
public final class AdShowTask implements Runnable {
    public final CustomAdsHelper adsHelper;
    public final Activity activity;
    public final KProgressHUD progressHud;

    public AdShowTask(CustomAdsHelper helper, Activity activity, KProgressHUD progressHud) {
        this.adsHelper = helper;
        this.activity = activity;
        this.progressHud = progressHud;
    }

    @Override
    public void run() {
        // Posted by showInterstitial with a 1000 ms delay; the ad is shown before progressHud.dismiss()
        // runs.
        adsHelper.showLoadedAd(activity);
        progressHud.dismiss();
    }
}
