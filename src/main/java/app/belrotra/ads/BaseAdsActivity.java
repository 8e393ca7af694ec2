/*
 * Fills an activity's banner slot with one ad, trying the AdMob high, medium and low unit ids
 * stored in PrefsManager in that order, then an AppLovin MAX banner. loadHighBanner is the entry
 * point, and each AdMob tier is skipped when its id is empty. Each tier's listener calls the next
 * tier when a load fails and AnimeApplication.shouldContinueAfterBannerFail() allows it. Every
 * AdMob tier writes its view into the shared adView field, which the lifecycle overrides pause,
 * resume and destroy. The views passed down the chain are the R.id.AdContainer1 layout, its
 * R.id.AdContainer frame and the R.id.rlBannerAds layout that holds the shimmer.
 */
package app.belrotra.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import analytics.AnalyticsLogger;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LocalizedBaseActivity;
import app.review.AppUtils;
import base.BaseActivity;
import prefs.PrefsManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BaseAdsActivity extends BaseActivity {
    /**
     * The AdMob banner now in the slot, or null. Each tier replaces it, and the failure listeners
     * destroy and clear it before the next tier runs.
     */
    public AdView adView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Width in dp is the screen width in pixels divided by density, truncated: 1080 px at density
     * 3.0 gives 360. The SDK then returns an anchored adaptive size for that width in the current
     * orientation.
     */
    public static AdSize getAdaptiveBannerSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
    }

    @Override
    public void onDestroy() {
        // Exceptions from the ad view are swallowed so that the activity's own teardown in
        // super.onDestroy still runs.
        try {
            if (this.adView != null) {
                this.adView.destroy();
                this.adView = null;
            }
        } catch (Exception ignored) {
        }
        // The banner is released before the superclass teardown.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Passes the pause to the current banner, if any. Errors are ignored so super.onPause
        // still runs.
        try {
            if (this.adView != null) {
                this.adView.pause();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the current banner, if any, before the superclass resume. Errors are ignored.
        try {
            if (this.adView != null) {
                this.adView.resume();
            }
        } catch (Exception ignored) {
        }
        super.onResume();
    }

    /**
     * Does nothing when the activity is finishing, the layout is null or it has no R.id.fl_shimmer
     * child; otherwise that child becomes GONE. Every tier calls it once an ad loads, and the
     * gated-off paths call it so the placeholder does not linger.
     */
    public final void hideShimmer(RelativeLayout relativeLayout) {
        if (isFinishing() || relativeLayout == null || relativeLayout.findViewById(R.id.fl_shimmer) == null) {
            return;
        }
        relativeLayout.findViewById(R.id.fl_shimmer).setVisibility(View.GONE);
    }

    /**
     * A null or empty adUnitId falls back to the stored google_high_banner_id. The method does
     * nothing at all when R.id.AdContainer1 or R.id.rlBannerAds is missing from the current
     * layout.
     */
    public final void loadHighBanner(String adUnitId) {
        LinearLayout linearLayout = findViewById(R.id.AdContainer1);
        if (linearLayout != null) {
            RelativeLayout relativeLayout = findViewById(R.id.rlBannerAds);
            if (relativeLayout != null) {
                // With ads disabled, the stored banner_ads_enable not a true string, or
                // AppUtils.isInstalledFromPlayStore false, the shimmer is hidden and the whole
                // slot becomes GONE, so no request is made.
                if (!AnimeApplication.isAdsEnabled()) {
                    hideShimmer(relativeLayout);
                    linearLayout.setVisibility(View.GONE);
                    return;
                }
                PrefsManager instance = PrefsManager.getInstance(this);
                if (!AppUtils.isTrueString(instance.getString("banner_ads_enable"))) {
                    hideShimmer(relativeLayout);
                    linearLayout.setVisibility(View.GONE);
                } else if (!AppUtils.isInstalledFromPlayStore(this)) {
                    hideShimmer(relativeLayout);
                    linearLayout.setVisibility(View.GONE);
                } else {
                    FrameLayout frameLayout = linearLayout.findViewById(R.id.AdContainer);
                    String bannerType = "";
                    // banner_ads_type is read up to its first '#': "APPLOVIN#x" yields "APPLOVIN"
                    // and skips every AdMob tier. Anything thrown while reading it leaves
                    // bannerType empty, which selects AdMob.
                    try {
                        String typeSetting = instance.getString("banner_ads_type");
                        if (!TextUtils.isEmpty(typeSetting)) {
                            bannerType = typeSetting.split("#")[0];
                        }
                    } catch (Exception ignored) {
                    } catch (Error ignored) {
                    }
                    if (!TextUtils.isEmpty(bannerType) && bannerType.equals("APPLOVIN")) {
                        loadAppLovinBanner(this, linearLayout, frameLayout, relativeLayout);
                        return;
                    }
                    LinearLayout linearLayout2 = findViewById(R.id.AdContainer1);
                    RelativeLayout relativeLayout2 = findViewById(R.id.rlBannerAds);
                    PrefsManager instance2 = PrefsManager.getInstance(this);
                    FrameLayout frameLayout2 = linearLayout2.findViewById(R.id.AdContainer);
                    String highBannerId = instance2.getString("google_high_banner_id");
                    // Example: with a null argument and an empty stored id, the high tier is
                    // skipped and loadMediumBanner runs with the same views.
                    if (TextUtils.isEmpty(adUnitId)) {
                        adUnitId = highBannerId;
                    }
                    if (TextUtils.isEmpty(adUnitId)) {
                        loadMediumBanner(this, linearLayout2, frameLayout2, relativeLayout2);
                        return;
                    }
                    // The slot is shown with a gray background, and its height is fixed to the
                    // adaptive banner height before the request, so the layout keeps that space
                    // while the ad loads.
                    linearLayout2.setVisibility(View.VISIBLE);
                    linearLayout2.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
                    this.adView = new AdView(this);
                    this.adView.setAdUnitId(adUnitId);
                    // Any earlier view in the frame is removed so that only this banner occupies
                    // it.
                    frameLayout2.removeAllViews();
                    frameLayout2.addView(this.adView);
                    AdSize adaptiveBannerSize = getAdaptiveBannerSize(this);
                    linearLayout2.getLayoutParams().height = adaptiveBannerSize.getHeightInPixels(this);
                    this.adView.setAdSize(adaptiveBannerSize);
                    if (AppUtils.isInstalledFromPlayStore(this)) {
                        Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Requesting");
                        AdRequest adRequest = new AdRequest.Builder().build();
                        int heightInPixels = adaptiveBannerSize.getHeightInPixels(this);
                        linearLayout2.invalidate();
                        // The listener is attached before loadAd so that this request's load and
                        // failure events reach it. It carries the same views so a failure can pass
                        // them on to loadMediumBanner.
                        this.adView.setAdListener(new BannerHighAdListener((LocalizedBaseActivity) this, relativeLayout2, frameLayout2, (LocalizedBaseActivity) this, linearLayout2));
                        this.adView.loadAd(adRequest);
                        AnalyticsLogger.logEvent("Advertise", "main_banner", "Admob Request");
                    }
                }
            }
        }
    }

    /**
     * Second AdMob tier, using google_medium_banner_id; an empty id goes straight to
     * loadLowBanner. Nothing happens once the activity is finishing. Otherwise the steps match the
     * high tier, with MediumBannerAdListener continuing to loadLowBanner on failure.
     */
    public final void loadMediumBanner(Activity activity, LinearLayout linearLayout, FrameLayout frameLayout, RelativeLayout relativeLayout) {
        if (!isFinishing()) {
            String adUnitId = PrefsManager.getInstance(activity).getString("google_medium_banner_id");
            if (TextUtils.isEmpty(adUnitId)) {
                loadLowBanner(activity, linearLayout, frameLayout, relativeLayout);
                return;
            }
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_gray_light));
            this.adView = new AdView(activity);
            this.adView.setAdUnitId(adUnitId);
            frameLayout.removeAllViews();
            frameLayout.addView(this.adView);
            AdSize adaptiveBannerSize = getAdaptiveBannerSize(activity);
            linearLayout.getLayoutParams().height = adaptiveBannerSize.getHeightInPixels(activity);
            this.adView.setAdSize(adaptiveBannerSize);
            if (AppUtils.isInstalledFromPlayStore(activity)) {
                Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad Requesting");
                AdRequest adRequest = new AdRequest.Builder().build();
                int heightInPixels = adaptiveBannerSize.getHeightInPixels(activity);
                linearLayout.invalidate();
                this.adView.setAdListener(new MediumBannerAdListener(this, relativeLayout, frameLayout, activity, linearLayout));
                this.adView.loadAd(adRequest);
                AnalyticsLogger.logEvent("Advertise", "main_banner", "Admob Request");
            }
        }
    }

    /**
     * Third AdMob tier, using google_low_banner_id. An empty id goes to loadAppLovinBanner, and so
     * does a failed load, through LowBannerAdListener and LowBannerRetryTask. Unlike the other
     * tiers, it does not invalidate the outer layout before the request.
     */
    public final void loadLowBanner(Activity activity, LinearLayout linearLayout, FrameLayout frameLayout, RelativeLayout relativeLayout) {
        if (!isFinishing()) {
            String adUnitId = PrefsManager.getInstance(activity).getString("google_low_banner_id");
            if (TextUtils.isEmpty(adUnitId)) {
                loadAppLovinBanner(activity, linearLayout, frameLayout, relativeLayout);
                return;
            }
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_gray_light));
            this.adView = new AdView(activity);
            this.adView.setAdUnitId(adUnitId);
            frameLayout.removeAllViews();
            frameLayout.addView(this.adView);
            AdSize adaptiveBannerSize = getAdaptiveBannerSize(activity);
            linearLayout.getLayoutParams().height = adaptiveBannerSize.getHeightInPixels(activity);
            this.adView.setAdSize(adaptiveBannerSize);
            if (AppUtils.isInstalledFromPlayStore(activity)) {
                Log.i("BaseAdsActivity", "Banner Ads :::: Low Ad Requesting");
                AdRequest adRequest = new AdRequest.Builder().build();
                int heightInPixels = adaptiveBannerSize.getHeightInPixels(activity);
                this.adView.setAdListener(new LowBannerAdListener(this, relativeLayout, frameLayout, activity, linearLayout));
                this.adView.loadAd(adRequest);
                AnalyticsLogger.logEvent("Advertise", "main_banner", "Admob Request");
            }
        }
    }

    /**
     * Last tier, also reached directly when banner_ads_type selects APPLOVIN. It empties the frame
     * first, so a leftover AdMob view is removed whatever happens next.
     */
    public final void loadAppLovinBanner(Activity activity, LinearLayout linearLayout, FrameLayout frameLayout, RelativeLayout relativeLayout) {
        if (!isFinishing()) {
            frameLayout.removeAllViews();
            String adUnitId = PrefsManager.getInstance(activity).getString("applovin_banner_id");
            // With no AppLovin id, the shimmer is hidden and the slot keeps its current visibility
            // and height.
            if (TextUtils.isEmpty(adUnitId)) {
                hideShimmer(relativeLayout);
            } else if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            } else {
                // When the AppLovin SDK is not initialized, the preceding check does nothing: no
                // request is made and the shimmer stays. Here, too, nothing is requested unless
                // AppUtils.isInstalledFromPlayStore is true.
                if (AppUtils.isInstalledFromPlayStore(activity)) {
                    linearLayout.setVisibility(View.VISIBLE);
                    linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_gray_light));
                    frameLayout.removeAllViews();
                    Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad Requesting");
                    AnalyticsLogger.logEvent("Advertise", "main_banner", "AppLovin Request");
                    // This view is not stored in adView, so the lifecycle overrides neither pause
                    // nor destroy it. Its context is this activity, not the activity argument.
                    MaxAdView maxAdView = new MaxAdView(adUnitId, this);
                    maxAdView.setListener(new MaxAdViewAdListener() {

                        public final void onAdDisplayed(MaxAd maxAd) {
                        }

                        public final void onAdExpanded(MaxAd maxAd) {
                        }

                        public final void onAdCollapsed(MaxAd maxAd) {
                        }

                        public final void onAdHidden(MaxAd maxAd) {
                        }

                        // Only a successful load hides the shimmer.
                        public final void onAdLoaded(MaxAd maxAd) {
                            BaseAdsActivity.this.hideShimmer(relativeLayout);
                            Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad Loaded");
                        }

                        public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                        }

                        // A failure is only logged. AppLovin is the end of the chain, so no
                        // further banner is tried and the shimmer stays.
                        public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
                            AnalyticsLogger.logEvent("Advertise", "main_banner", "AppLovin Fail");
                            Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad LoadFail");
                        }

                        public final void onAdClicked(MaxAd maxAd) {
                        }
                    });
                    // Full width. The height comes from a fixed dimension, not from the adaptive
                    // AdMob size.
                    maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.applovin_banner_height)));
                    frameLayout.addView(maxAdView);
                    maxAdView.loadAd();
                }
            }
        }
    }
}
