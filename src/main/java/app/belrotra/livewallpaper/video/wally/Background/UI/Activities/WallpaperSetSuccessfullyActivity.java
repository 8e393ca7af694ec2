/*
 * Shows the screen that follows a successful wallpaper set: a full-screen immersive page with an
 * optional rectangle banner and a horizontal strip of up to ten wallpaper thumbnails. onCreate
 * picks the banner source from stored preference strings, trying the rectangle AdMob unit, then
 * the adx AdMob unit in loadAdmobBanner, then the AppLovin MREC in loadAppLovinBanner. The live
 * banner is kept in admobAdView or applovinAdView, which the lifecycle methods pause, resume and
 * destroy. The thumbnail strip is fed by WallpaperViewModel through a WallpaperObserver, and
 * tapping a thumbnail opens ActivityVideoDetail through CustomAdsHelper.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import com.bumptech.glide.Glide;
import callbacks.WallpaperObserver;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.review.AppUtils;
import analytics.AnalyticsLogger;
import ads.CustomAdsHelper;
import viewmodels.WallpaperViewModel;
import prefs.PrefsManager;
import models.Wallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

public class WallpaperSetSuccessfullyActivity extends LocalizedBaseActivity {
    public RecyclerView recyclerView;
    /**
     * Adapter for the thumbnail strip; it reads packages on every count and bind.
     */
    public WallpaperAdapter adapter;
    /**
     * Backing list for the adapter; since RecyclerView caches what it has bound, any change to
     * this list must be followed by an adapter notify call before the strip reflects it.
     */
    public ArrayList<Wallpaper> packages = new ArrayList<>();

    /**
     * Set only while an AdMob banner is in use; it is reset to null when that banner fails or is
     * destroyed, so the lifecycle methods skip it.
     */
    public AdView admobAdView;
    /**
     * Set only once an AppLovin MREC has been created; onDestroy is its only teardown in this
     * class.
     */
    public MaxAdView applovinAdView;
    public View topThemesLayout;
    public static final int DUMMY_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_clock_set_successfully);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout rlRectangleMain = findViewById(R.id.rlRectangleMain);
        // With ads disabled the whole rectangle area is removed from layout, and neither ad field
        // is touched.
        if (!AnimeApplication.isAdsEnabled()) {
            rlRectangleMain.setVisibility(View.GONE);
        } else {
            boolean rectBannerActive = false;
            try {
                // Any failure reading this flag leaves rectBannerActive false, which hides the
                // banner area instead of crashing the screen.
                rectBannerActive = AppUtils.isTrueString(PrefsManager.getInstance(this).getString("rect_banner_ads_active_for_wait_dialog"));
            } catch (Exception ignored) {
            }
            if (rectBannerActive) {
                // Both fields are cleared before a new banner is built, so teardown never reaches
                // a view from an earlier attempt.
                admobAdView = null;
                applovinAdView = null;
                FrameLayout adContainer = findViewById(R.id.AdContainer);
                String adUnit = PrefsManager.getInstance(this).getString("admob_rect_banner_id");
                // An empty rectangle unit id hands off to the adx banner, which in turn can hand
                // off to AppLovin.
                if (TextUtils.isEmpty(adUnit)) {
                    loadAdmobBanner();
                } else {
                    admobAdView = new AdView(this);
                    admobAdView.setAdUnitId(adUnit);
                    admobAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adContainer.removeAllViews();
                    adContainer.addView(admobAdView);
                    admobAdView.setAdListener(new WallpaperAdListener(this, adContainer));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobAdView.loadAd(adRequest);
                }
            } else {
                rlRectangleMain.setVisibility(View.GONE);
            }
        }
        Bundle args = getIntent().getExtras();
        Wallpaper pkg = null;
        if (args != null && args.containsKey("pkg")) {
            pkg = (Wallpaper) args.getSerializable("pkg");
        }

        TextView tvTry_Top_3 = findViewById(R.id.tvTry_Top_3);
        // Selecting a TextView is what lets a marquee ellipsize keep scrolling, if the layout asks
        // for one.
        tvTry_Top_3.setSelected(true);
        topThemesLayout = findViewById(R.id.llTopThreeThemes);

        ImageView ivAnim1 = findViewById(R.id.ivAnim1);
        ImageView ivAnim2 = findViewById(R.id.ivAnim2);
        ImageView ivAnim3 = findViewById(R.id.ivAnim3);
        ImageView ivTheme1 = findViewById(R.id.ivTheme1);
        ImageView ivTheme2 = findViewById(R.id.ivTheme2);
        ImageView ivTheme3 = findViewById(R.id.ivTheme3);

        // INVISIBLE keeps the space of this block in the layout while hiding it.
        topThemesLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.ivCross).setOnClickListener(v -> {

            // The close button also finishes the detail screen that led here, when its static
            // reference is still set, so the user does not land back on it.
            if (WallpaperDetailActivity.current != null) {
                WallpaperDetailActivity.current.finish();
            }
            WallpaperSetSuccessfullyActivity.this.finish();
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );


        // Re-enter immersive mode whenever the status bar comes back
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            // The listener fires on every visibility change; only a cleared FULLSCREEN bit means
            // the bars came back, so only then are the flags set again.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );
            }
        });

        recyclerView = findViewById(R.id.rvmain);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(WallpaperSetSuccessfullyActivity.this,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new WallpaperAdapter();
        recyclerView.setAdapter(adapter);
        // The view model is created here directly rather than through a provider, so it lives only
        // as long as this activity holds it.
        WallpaperViewModel mWallpaperViewModel = new WallpaperViewModel(getApplication());
        mWallpaperViewModel.load();
        // Observing with this activity as owner ties the updates to its lifecycle, so they stop
        // after onDestroy.
        mWallpaperViewModel.pageData.observe(this, new WallpaperObserver(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Teardown destroys the banners and drops the references, and the catch blocks keep it
        // from ever throwing.
        try {
            if (admobAdView != null) {
                admobAdView.destroy();
                admobAdView = null;
            }
        } catch (Exception | Error ignored) {
        }

        try {
            if (applovinAdView != null) {
                applovinAdView.destroy();
                applovinAdView = null;
            }
        } catch (Exception | Error ignored) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            // Only the AdMob banner is paused and resumed here.
            if (admobAdView != null) {
                admobAdView.pause();
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            if (admobAdView != null) {
                admobAdView.resume();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Last fallback in the banner chain: builds an AppLovin MREC in the shared ad container. It
     * returns without touching the container when its unit id is empty or the SDK is not yet
     * initialized, so the area then keeps whatever it held before.
     */
    public final void loadAppLovinBanner() {
        FrameLayout adContainer = findViewById(R.id.AdContainer);
        String adUnit = PrefsManager.getInstance(this).getString("applovin_rect_banner_id");
        if (TextUtils.isEmpty(adUnit)) {
            return;
        }

        if (!AppLovinSdk.getInstance(this).isInitialized()) {
            return;
        }

        applovinAdView = new MaxAdView(adUnit, MaxAdFormat.MREC, this);

        // The MREC is a fixed 300 by 250 dp; at a density of 2.0 that becomes 600 by 500 pixels.
        int widthPx = AppLovinSdkUtils.dpToPx(this, 300);
        int heightPx = AppLovinSdkUtils.dpToPx(this, 250);

        applovinAdView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
        // Clearing the container first keeps a single banner in it even when an AdMob view was
        // there before.
        adContainer.removeAllViews();
        adContainer.addView(applovinAdView);

        // Set listener to monitor events
        applovinAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i("BaseAdsActivity", "loadRectangleBannerAds:: AppLovin Ad Loaded");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, com.applovin.mediation.MaxError error) {
                // Of all the callbacks only a load failure is reported to analytics; the rest do
                // nothing beyond the load log.
                AnalyticsLogger.logEvent("Advertise", "main_banner", "AppLovin Fail");

                Log.i("BaseAdsActivity", "loadRectangleBannerAds:: AppLovin Ad LoadFail");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        });

        // Load the first ad
        applovinAdView.loadAd();
    }

    /**
     * Loads an AdMob medium rectangle from the adx unit id and falls back to AppLovin, either at
     * once when the id is empty or later when the load fails.
     */
    public final void loadAdmobBanner() {
        final FrameLayout adContainer = findViewById(R.id.AdContainer);
        String adUnit = PrefsManager.getInstance(this).getString("adx_banner_id");
        if (TextUtils.isEmpty(adUnit)) {
            loadAppLovinBanner();
            return;
        } else {
            admobAdView = new AdView(this);
            admobAdView.setAdUnitId(adUnit);
            admobAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adContainer.removeAllViews();
            adContainer.addView(admobAdView);
            admobAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("BaseAdsActivity", "loadRectangleBannerAds:: High Ad Loaded");
                    AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobLoaded");
                }

                @Override
                public void onAdFailedToLoad(final LoadAdError errorCode) {
                    Log.i("BaseAdsActivity", "loadRectangleBannerAds:: High Ad FailToLoad");
                    // A failure can arrive after the user left the screen; returning then avoids
                    // touching views of a finishing activity.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        AnalyticsLogger.logEvent("Advertise", "main_banner", "AdmobFailed");

                        if (adContainer != null) {
                            adContainer.removeAllViews();
                        }
                        // The failed view is destroyed and its field nulled before the fallback,
                        // so pause, resume and destroy no longer reach it.
                        admobAdView.destroy();
                        admobAdView = null;
                        if (isFinishing()) {
                            return;
                        }

                        // Fall back to the AppLovin banner
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the activity may begin finishing between
                                // posting this runnable and running it.
                                if (isFinishing()) {
                                    return;
                                }
                                loadAppLovinBanner();
                            }
                        });
                    } catch (Exception ignored) {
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
            AdRequest adRequest = new AdRequest.Builder().build();
            admobAdView.loadAd(adRequest);
        }

    }

    public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Every row reports the same view type, so onCreateViewHolder always builds a
            // ThumbnailViewHolder and the type check in onBindViewHolder always passes.
            return 2;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_success, parent, false);
            return new ThumbnailViewHolder(itemView);
        }

        public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public ThumbnailViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.ivWallicon);
                // The play marker is forced visible on every thumbnail, whatever the item layout
                // sets by default.
                view.findViewById(R.id.ivPlay).setVisibility(View.VISIBLE);
            }
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final Wallpaper wallpaper = packages.get(position);
            if (viewHolder instanceof ThumbnailViewHolder) {
                ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
                String value = wallpaper.thumbnailUrl;
                Log.i("Adapter", "onBindViewHolder :: " + position);
                Log.i("Adapter", "onBindViewHolder :: Value : " + value);

                // centerCrop fills the thumbnail view and trims the overflow instead of letting
                // the image letterbox.
                Glide.with(WallpaperSetSuccessfullyActivity.this).load(wallpaper.thumbnailUrl).centerCrop().into(holder.thumbnail);
                holder.itemView.setOnClickListener(v -> {
                    Intent mainIntent = new Intent(WallpaperSetSuccessfullyActivity.this, ActivityVideoDetail.class);
                    // The whole wallpaper object goes in the extra, so it must stay serializable.
                    mainIntent.putExtra("pkg", wallpaper);
                    // The detail screen opens through the ad helper, which may show an ad before
                    // starting the intent.
                    CustomAdsHelper.showAd(WallpaperSetSuccessfullyActivity.this, mainIntent, true);
                });

            }
        }

        @Override
        public int getItemCount() {
            // The strip is capped at ten items: 25 wallpapers show 10, while 4 show all 4.
            if (packages != null && packages.size() >= 10) {
                return 10;
            }
            return packages.size();
        }
    }
}
