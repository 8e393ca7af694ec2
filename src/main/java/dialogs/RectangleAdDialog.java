/*
 * A waiting dialog with a message, a close button, an OK button and an optional medium-rectangle
 * banner. The ad area is shown only when ads are enabled app-wide and the
 * rect_banner_ads_active_for_wait_dialog preference reads true. Ads follow a fallback chain: first
 * admob_rect_banner_id, then adx_banner_id through loadAdMobBanner, then an AppLovin MREC through
 * loadAppLovinBanner. A step is skipped when its id is empty, and each failure moves to the next
 * step. Every step reuses the AdContainer frame, and isInactive guards the asynchronous retries.
 * The buttons act on an ActivityVideoDetail host.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.AnalyticsLogger;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityVideoDetail;
import prefs.PrefsManager;
import app.review.AppUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;

public final class RectangleAdDialog extends Dialog {
    /**
     * Host activity. The button handlers act only when it is an ActivityVideoDetail, and
     * isInactive treats null as inactive.
     */
    public Activity activity;
    /**
     * Current Google banner view. It is replaced at each Google step of the chain and set to null
     * once a failed view is destroyed.
     */
    public AdView adMobView;
    public ImageView closeButton;
    /**
     * Selects the close button's behaviour. When true, close resumes the video like OK. When
     * false, close abandons the download and finishes the activity. It is only read in this class.
     */
    public boolean detailMode = false;
    /**
     * Created only in loadAppLovinBanner, and only when the AppLovin SDK is already initialized.
     */
    public MaxAdView maxAdView;
    public String message;
    public TextView messageView;
    public TextView okButton;
    public ProgressBar progressBar;

    /**
     * Listener for the AppLovin MREC, the last step of the chain. A failure is logged, but nothing
     * further is tried.
     */
    class AppLovinBannerListener implements MaxAdViewAdListener {
        AppLovinBannerListener() {
        }

        @Override
        public void onAdLoaded(MaxAd loadAd) {
            Log.i("BaseAdsActivity", "loadRectangleBannerAds:: AppLovin Ad Loaded");


        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            AnalyticsLogger.logEvent("Advertise", "main_banner", "AppLovin Fail");
            Log.i("BaseAdsActivity", "loadRectangleBannerAds:: AppLovin Ad LoadFail");
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
        }
    }

    /**
     * Tells asynchronous ad callbacks whether to stop. The result is true when the activity is
     * null, the dialog is not showing or the activity is finishing. It starts at true and is
     * cleared only when all three checks pass, so any exception, including one from a null dialog,
     * also counts as inactive.
     */
    public static boolean isInactive(RectangleAdDialog dialog) {
        boolean status = true;

        try {
            if (!(dialog.activity == null || !dialog.isShowing() || dialog.activity.isFinishing())) {
                status = false;
            }
        } catch (Exception e) {
        }
        return status;
    }

    public RectangleAdDialog(Activity context, String message) {
        super(context);
        this.activity = context;
        this.message = message;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_with_rect_ads);
        this.progressBar = findViewById(R.id.pb_clock_wallpaper);
        this.closeButton = findViewById(R.id.ivCross);
        this.okButton = findViewById(R.id.btn_ok);
        this.messageView = findViewById(R.id.tv_lebel_msg);
        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(this.message);
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RectangleAdDialog.this.activity instanceof ActivityVideoDetail) {
                    // In detail mode, close behaves like OK: it hides the progress UI and starts
                    // playback, and the activity is not finished.
                    if (RectangleAdDialog.this.detailMode) {
                        ((ActivityVideoDetail) RectangleAdDialog.this.activity).dismissProgressDialog();
                        ActivityVideoDetail videoDetail = (ActivityVideoDetail) RectangleAdDialog.this.activity;
                        videoDetail.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                        videoDetail.playVideo();
                        return;
                    }
                    // Otherwise the wait is abandoned. The running download is cancelled, the
                    // unfinished video file is deleted, and then the activity finishes.
                    ActivityVideoDetail videoDetail2 = (ActivityVideoDetail) RectangleAdDialog.this.activity;
                    if (!videoDetail2.isFinishing()) {
                        try {
                            try {
                                // Cancel is skipped when there is no task or it is already
                                // cancelled. Each cleanup step has its own catch, so one failing
                                // step does not stop the other or the finish.
                                if (!videoDetail2.isFinishing() && videoDetail2.downloadTask != null && !videoDetail2.downloadTask.isCancelled()) {
                                    videoDetail2.downloadTask.cancel(true);
                                }
                            } catch (Exception e) {
                            }
                            try {
                                // The file is deleted only when videoReady is false, so a
                                // completed video stays on disk.
                                if (!(videoDetail2.isFinishing() || videoDetail2.videoReady)) {
                                    File videoFile = new File(videoDetail2.VideoPath);
                                    if (videoFile.exists()) {
                                        videoFile.delete();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } catch (Error th) {
                        }
                        videoDetail2.finish();
                    }
                }
            }
        });
        // On any host other than ActivityVideoDetail, clicking OK does nothing.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RectangleAdDialog.this.activity instanceof ActivityVideoDetail) {
                    ((ActivityVideoDetail) RectangleAdDialog.this.activity).dismissProgressDialog();
                    ActivityVideoDetail videoDetail = (ActivityVideoDetail) RectangleAdDialog.this.activity;
                    videoDetail.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    videoDetail.playVideo();
                }
            }
        });
        RelativeLayout rlRectangleMain = findViewById(R.id.rlRectangleMain);
        // With ads disabled app-wide, the whole ad block is hidden and no ad view is created.
        if (!AnimeApplication.isAdsEnabled()) {
            rlRectangleMain.setVisibility(View.GONE);
            return;
        }
        boolean rectangleBannerAdsEnabled = false;
        // Any exception while reading the flag leaves it false, which hides the ad block below.
        try {
            rectangleBannerAdsEnabled = AppUtils.isTrueString(PrefsManager.getInstance(this.activity).getString("rect_banner_ads_active_for_wait_dialog"));
        } catch (Exception e) {
        }
        if (rectangleBannerAdsEnabled) {
            // Both ad fields start empty for this load, so later callbacks only see views created
            // from here.
            this.adMobView = null;
            this.maxAdView = null;
            final FrameLayout container = findViewById(R.id.AdContainer);
            String maxAdUnitId = PrefsManager.getInstance(this.activity).getString("admob_rect_banner_id");
            // Without a first-step id, the chain goes straight to its second step.
            if (TextUtils.isEmpty(maxAdUnitId)) {
                loadAdMobBanner();
                return;
            }
            this.adMobView = new AdView(this.activity);
            this.adMobView.setAdUnitId(maxAdUnitId);
            this.adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            // The container is cleared first so it holds exactly one ad view.
            container.removeAllViews();
            container.addView(this.adMobView);
            // On failure, AdMobBannerListener calls loadAdMobBanner, the second step.
            this.adMobView.setAdListener(new AdMobBannerListener(this, container));
            this.adMobView.loadAd(new AdRequest.Builder().build());
            return;
        }
        // Flag off: the ad block is hidden and no ad is requested.
        rlRectangleMain.setVisibility(View.GONE);
    }

    /**
     * Last step of the chain: shows an AppLovin MREC in AdContainer. If applovin_rect_banner_id is
     * empty, or the AppLovin SDK is not yet initialized, it returns without showing an ad, and
     * this class does not try again.
     */
    public final void loadAppLovinBanner() {
        FrameLayout container = findViewById(R.id.AdContainer);
        String appLovinAdUnitId = PrefsManager.getInstance(this.activity).getString("applovin_rect_banner_id");
        if (TextUtils.isEmpty(appLovinAdUnitId)) {
            return;
        }
        if (AppLovinSdk.getInstance(this.activity).isInitialized()) {
            this.maxAdView = new MaxAdView(appLovinAdUnitId, MaxAdFormat.MREC, this.activity);
            // 300x250 dp is the MREC size, converted to pixels for this screen; for example, at
            // density 2.0 the view is 600x500 px.
            int imageSize = AppLovinSdkUtils.dpToPx(this.activity, 300);
            int imageHeightsize = AppLovinSdkUtils.dpToPx(this.activity, 250);
            this.maxAdView.setLayoutParams(new FrameLayout.LayoutParams(imageSize, imageHeightsize));
            container.removeAllViews();
            container.addView(this.maxAdView);
            this.maxAdView.setListener(new AppLovinBannerListener());
            this.maxAdView.loadAd();
        }
    }

    /**
     * Second step of the chain: loads a medium-rectangle banner for adx_banner_id into
     * AdContainer. When that id is empty or the load fails, it falls through to
     * loadAppLovinBanner. The inline listener matches AdMobBannerListener, except that its retry
     * goes to AppLovin.
     */
    public final void loadAdMobBanner() {
        final FrameLayout container = findViewById(R.id.AdContainer);
        String maxAdUnitIdHigh = PrefsManager.getInstance(this.activity).getString("adx_banner_id");
        if (TextUtils.isEmpty(maxAdUnitIdHigh)) {
            loadAppLovinBanner();
            return;
        }
        this.adMobView = new AdView(this.activity);
        this.adMobView.setAdUnitId(maxAdUnitIdHigh);
        this.adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        container.removeAllViews();
        container.addView(this.adMobView);
        this.adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("BaseAdsActivity", "loadRectangleBannerAds:: High Ad Loaded");
                AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobLoaded");



            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i("BaseAdsActivity", "loadRectangleBannerAds:: High Ad FailToLoad");
                if (!RectangleAdDialog.isInactive(RectangleAdDialog.this)) {
                    try {
                        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobFailed");
                        if (container != null) {
                            container.removeAllViews();
                        }
                        // The failed view is destroyed before the field is cleared; it has already
                        // been removed from the container above.
                        RectangleAdDialog.this.adMobView.destroy();
                        RectangleAdDialog.this.adMobView = null;
                        if (!RectangleAdDialog.isInactive(RectangleAdDialog.this)) {
                            // The retry is posted to the UI thread and checked again there, since
                            // the dialog may close before the Runnable runs.
                            RectangleAdDialog.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!RectangleAdDialog.isInactive(RectangleAdDialog.this)) {
                                        RectangleAdDialog.this.loadAppLovinBanner();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAdOpened() {
                AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobOpen");
            }

            @Override
            public void onAdClicked() {
                AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobClick");
            }

            @Override
            public void onAdClosed() {
            }
        });
        this.adMobView.loadAd(new AdRequest.Builder().build());
    }
}
