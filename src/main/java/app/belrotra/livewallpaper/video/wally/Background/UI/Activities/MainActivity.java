/*
 * Hosts the app's main screen: seven tab pages in a ViewPager linked to a bottom TabLayout, with
 * one fragment instance per tab kept in fields so the pager and the page-change listener use the
 * same objects. onCreate builds or recovers those fragments, compares a stored version code with
 * the installed one to offer or force an update, and on a fresh start sets up interstitial and
 * app-open ads and asks for notification permission. It then routes the launch intent's "post" or
 * "double" extras and may show a one-time dialog when the wallpaper the app last set is not
 * running. Static fields carry forced-update state between showUpdateDialog, onResume and
 * onDestroy. Back navigation returns to the first tab or opens an exit bottom sheet that may load
 * a native ad.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import app.belrotra.ads.AnimationEndListener;
import app.belrotra.ads.DialogButtonColorizer;
import app.belrotra.ads.DialogDismissListener;
import app.belrotra.ads.ExitConfirmDialogListener;
import app.belrotra.ads.PermissionListener;
import app.belrotra.ads.UpdateButtonRunnable;
import app.belrotra.ads.UpdateLinkClickListener;
import app.belrotra.ads.UpdateNowClickListener;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds.CustomAppOpenManager;
import app.belrotra.livewallpaper.video.wally.AdsModule.NativeAds.TemplateView;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.Services.AutoWallService;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.LanguageSelection.LanguageSelectionActivity;
import app.belrotra.livewallpaper.video.wally.Background.VideoLiveWallpapers.VideoWallpaperService;

import app.ringtones.ui.AutoWallFragment;
import app.ringtones.ui.DoubleWallFragment;
import app.ringtones.ui.InterstitialAdHolder;
import app.ringtones.ui.LiveFragment;
import app.ringtones.ui.MusicListFragment;
import app.ringtones.ui.SettingsFragment;
import app.ringtones.ui.TrendingFragment;

import app.belrotra.adapters.HomeAdapter;
import app.review.AppUtils;
import ads.CustomAdsHelper;
import dialogs.BottomSheetShowListener;
import dialogs.ExitConfirmClickListener;
import dialogs.ExitDialogHolder;
import dialogs.ExitDismissClickListener;
import dialogs.NativeAdListener;
import dialogs.NativeAdLoadListener;
import dialogs.NotWorkingDialog;
import prefs.PrefsManager;
import models.CatPackage;
import models.Wallpaper;
import analytics.AnalyticsLogger;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends LocalizedBaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no MainActivity is between
     * those two calls.
     */
    public static MainActivity currentInstance = null;
    /**
     * Holds the last dialog built by showUpdateDialog; onResume rebuilds a forced update dialog
     * only while this is still null.
     */
    public static AlertDialog updateDialog;

    /**
     * These three are written only when showUpdateDialog runs with forceUpdate true, and onDestroy
     * resets them, so onResume can show the same forced dialog again while this instance lives.
     */
    public static boolean forceUpdate = false;
    public static String updateMessage = null, updateLink = null;
    public ViewPager viewPager;
    /**
     * Page positions shared by MainPagerAdapter and onPageSelected; position 0 is always home, and
     * any position matching none of these (6 of the 7 pages) falls through to settings, so the
     * values must stay distinct, nonzero and below 6.
     */
    public int wallpaperTabIndex = 2;
    public int doubleWallpaperTabIndex = 4;
    public int liveWallpaperTabIndex = 1;
    public int ringtoneTabIndex = 3;
    public int autoWallpaperTabIndex = 5;
    /**
     * Holds a "post" extra whose videoUrl is empty; it is set to null when the post carries a
     * video URL.
     */
    public Wallpaper selectedPost;
    /**
     * Created by initFragments or recovered from the FragmentManager after recreation; getItem
     * returns these exact instances.
     */
    public TrendingFragment homeFragment;
    public InterstitialAdHolder wallpaperFragment;
    public LiveFragment liveWallpaperFragment;
    public MusicListFragment ringtoneFragment;
    public SettingsFragment settingsFragment;
    public AutoWallFragment autoWallpaperFragment;
    public DoubleWallFragment doubleWallpaperFragment;
    /**
     * onResume's rating prompt needs this at 2 or more; incrementResumeCount raises it by one
     * after each prompt runs.
     */
    public int resumeCount = 0;
    /**
     * Keeps the last animator started by fadeInView so onDestroy can cancel one that is still
     * running.
     */
    public ObjectAnimator fadeAnimator;
    public long animationDuration = 1000;

    /**
     * Fades the view's alpha from 0 to 1 over animationDuration, 1000 ms unless changed. Each call
     * replaces the stored animator without cancelling the earlier one, so onDestroy reaches only
     * the newest.
     */
    public static void fadeInView(MainActivity activity, View view) {
        activity.fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        activity.fadeAnimator.setDuration(activity.animationDuration);
        activity.fadeAnimator.addListener(new AnimationEndListener(activity, view));
        activity.fadeAnimator.start();
    }

    /**
     * Builds and shows the update dialog on a context wrapped in AlertDialogCustom. With
     * forceUpdate true it first saves message, link and flag in the statics for onResume, swaps
     * "Later" for a "Cancel" button handled by ExitConfirmDialogListener, and makes the dialog
     * non-cancelable. Any exception while building or showing, such as from a finishing activity,
     * is printed and ignored.
     */
    public static void showUpdateDialog(final Activity mContext, boolean forceUpdate, String msg, String link) {
        try {
            if (forceUpdate) {
                updateLink = link;
                updateMessage = msg;
                MainActivity.forceUpdate = forceUpdate;
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mContext,
                    R.style.AlertDialogCustom));
            alertDialogBuilder.setPositiveButton("Update Now", new UpdateNowClickListener(mContext, link));
            if (!forceUpdate) {
                alertDialogBuilder.setNegativeButton("Later", new DialogDismissListener());
            } else {
                alertDialogBuilder.setNegativeButton("Cancel", new ExitConfirmDialogListener(mContext));
            }

            updateDialog = alertDialogBuilder.create();

            updateDialog.setTitle("App Update Alert");

            updateDialog.setMessage(msg);

            // A forced dialog cannot be closed with back or an outside tap, so only its two
            // buttons act on it.
            updateDialog.setCancelable(!forceUpdate);

            updateDialog.setOnShowListener(new DialogButtonColorizer(mContext));

            updateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes fresh data into the home adapter, but only once it exists and already has items;
     * otherwise the call does nothing. dataType 2 fills the wallpaper row (position 1), 1 the
     * featured row (position 0) and 6 the ringtone categories (position 2), and other values are
     * ignored. walls must be non-null for types 1 and 2 and cats for type 6, since ArrayList's
     * copy constructor throws on null.
     */
    public void updateHomeLists(ArrayList<Wallpaper> walls, ArrayList<CatPackage> cats, int dataType) {
        if (homeFragment != null && homeFragment.adapter != null && homeFragment.adapter.getItemCount() > 0) {
            HomeAdapter adapter = homeFragment.adapter;
            // Home rows show at most five entries
            if (dataType == 2) {
                adapter.wallpaperRowItems = new ArrayList<>(walls);
                // Keeps the first five items, copied into a new list so it does not stay a view of
                // the longer one: 8 walls keep items 0 to 4, and 3 walls keep all 3. Ringtone
                // categories are not trimmed.
                adapter.wallpaperRowItems = new ArrayList<>(adapter.wallpaperRowItems.subList(0, Math.min(5, adapter.wallpaperRowItems.size())));
                adapter.notifyItemChanged(1);
            } else if (dataType == 1) {
                adapter.featuredWallpaperItems = new ArrayList<>(walls);
                adapter.featuredWallpaperItems = new ArrayList<>(adapter.featuredWallpaperItems.subList(0, Math.min(5, adapter.featuredWallpaperItems.size())));
                adapter.notifyItemChanged(0);
            } else if (dataType == 6) {
                adapter.ringtoneItems = new ArrayList<>(cats);
                adapter.notifyItemChanged(2);
            }
        }
    }

    /**
     * On any tab other than the first, back only moves to tab 0. On tab 0, or before the pager
     * exists, it builds the exit sheet instead; the default back behaviour is never invoked here.
     */
    @Override
    public void onBackPressed() {
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            ExitDialogHolder exitDialog = new ExitDialogHolder(this, new ExitAction(this));
            View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_exit, null);
            sheetView.findViewById(R.id.tvYesBtn).setOnClickListener(new ExitConfirmClickListener(exitDialog));
            sheetView.findViewById(R.id.tvNoBtn).setOnClickListener(new ExitDismissClickListener(exitDialog));
            View shimmerView = sheetView.findViewById(R.id.fl_shimmer);
            TemplateView templateView = sheetView.findViewById(R.id.fl_adplaceholder);
            // An empty ad id hides both the ad template and its shimmer placeholder; any other
            // value starts a native ad request for the sheet.
            String nativeAdId = PrefsManager.from(exitDialog.activity).getString("key_adx_exit_native_id");
            if (TextUtils.isEmpty(nativeAdId)) {
                try {
                    Activity activity = exitDialog.activity;
                    // Views are hidden only while the activity is alive, and an exception here is
                    // swallowed so the sheet still opens.
                    if (activity != null && !activity.isFinishing()) {
                        templateView.setVisibility(View.GONE);
                        shimmerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            } else {
                AnalyticsLogger.logEvent("ExitNative", "ExitNative", "NativeRequesting");
                // Only the text before the first '#' is the ad unit id, so "abc#x" requests "abc";
                // an id without '#' is used whole.
                String adUnitId = nativeAdId.split("#")[0];
                AdLoader.Builder builder = new AdLoader.Builder(exitDialog.activity, adUnitId);
                // The load listener gets the holder and both views so it can fill the template
                // when the ad arrives.
                builder.forNativeAd(new NativeAdLoadListener(exitDialog, templateView, shimmerView));
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
                builder.withAdListener(new NativeAdListener()).build().loadAd(new AdRequest.Builder().build());
            }
            // The sheet is created and shown whatever happens to the ad request, which completes
            // later, possibly after the sheet is already visible.
            exitDialog.bottomSheetDialog = new BottomSheetDialog(exitDialog.activity, R.style.SheetDialog1);
            exitDialog.bottomSheetDialog.setContentView(sheetView);
            exitDialog.bottomSheetDialog.setOnShowListener(new BottomSheetShowListener());
            exitDialog.bottomSheetDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguage();
        setContentView(R.layout.main_screen);
        currentInstance = this;
        int showWallpaperNotWorkingDialog = 0;
        FragmentManager fm = getSupportFragmentManager();
        // A fresh start creates all fragments. After recreation the FragmentManager has already
        // restored the pages, so they are picked out by type and reused to avoid duplicates, and
        // initFragments then creates only the ones not found.
        if (savedInstanceState == null) {
            initFragments();
        } else {
            List<Fragment> fragments = fm.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof TrendingFragment) {
                    homeFragment = (TrendingFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof InterstitialAdHolder) {
                    wallpaperFragment = (InterstitialAdHolder) fragments.get(i);
                } else if (fragments.get(i) instanceof LiveFragment) {
                    liveWallpaperFragment = (LiveFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof DoubleWallFragment) {
                    doubleWallpaperFragment = (DoubleWallFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof AutoWallFragment) {
                    autoWallpaperFragment = (AutoWallFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof MusicListFragment) {
                    ringtoneFragment = (MusicListFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof SettingsFragment) {
                    settingsFragment = (SettingsFragment) fragments.get(i);
                }
            }

            initFragments();
        }
        viewPager = findViewById(R.id.view_pager_main);
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainPagerAdapter);
        TabLayout tabs = findViewById(R.id.bottom_bar);
        tabs.setupWithViewPager(viewPager);
        // A limit equal to the page count keeps all seven pages alive, so the fragment fields keep
        // their views while onPageSelected works on them.
        viewPager.setOffscreenPageLimit(mainPagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Runs on every page switch. The double-wallpaper animation is on only on its own tab;
            // the auto-wallpaper banner animation starts on its tab and is cleared elsewhere while
            // its host is alive; playback in the ringtone list is reset on every switch.
            @Override
            public void onPageSelected(int position) {
                if (doubleWallpaperFragment != null) {
                    if (position == doubleWallpaperTabIndex) {
                        doubleWallpaperFragment.updateAnimation(true);
                    } else {
                        doubleWallpaperFragment.updateAnimation(false);
                    }
                }
                if (autoWallpaperFragment != null) {
                    if (position == autoWallpaperTabIndex) {
                        autoWallpaperFragment.startImageAnimation();
                    } else {
                        if (autoWallpaperFragment.host != null && !autoWallpaperFragment.host.isFinishing()) {
                            autoWallpaperFragment.getView().findViewById(R.id.img_banner).clearAnimation();
                        }
                    }
                }
                if (MusicListFragment.instance != null) {
                    MusicListFragment.instance.resetPlayingState();
                }
            }
        });

        TextView updateBtn = findViewById(R.id.tvUpdateNow);

        boolean forceUpdateRequest = false;
        // The update UI appears only when the stored version_code exceeds the installed
        // versionCode, for example 42 over 41. needToForceUpdate must be exactly "1" to force it.
        // If the number, the package lookup or a pref throws, the catch treats it as no forced
        // update.
        String versionCodeStr = preferences.getString("version_code");
        if (!TextUtils.isEmpty(versionCodeStr)) {
            try {
                int new_version_code = Integer.parseInt(versionCodeStr);
                int current_version_code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                if (new_version_code > current_version_code) {
                    String forceUpdateValue = preferences.getString("needToForceUpdate");
                    String updateMessage = preferences.getString("version_update_msg");
                    String updateLink = preferences.getString("update_redirect_link");
                    forceUpdateRequest = forceUpdateValue.equals("1");
                    if (forceUpdateRequest) {
                        updateBtn.setVisibility(View.GONE);
                        showUpdateDialog(this, true, updateMessage, updateLink);
                    } else {
                        TextView showUpdateBtn = findViewById(R.id.tvUpdateNow);
                        showUpdateBtn.setVisibility(View.VISIBLE);
                        // Posting defers the runnable until after onCreate has returned and the
                        // view is on the main loop's queue.
                        showUpdateBtn.post(new UpdateButtonRunnable(this, showUpdateBtn));
                        showUpdateBtn.setOnClickListener(new UpdateLinkClickListener(this, updateLink));
                    }
                } else {
                    updateBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                forceUpdateRequest = false;
            }
        } else {
            updateBtn.setVisibility(View.GONE);
        }
        // Help and translate are wired only when no update is forced; with a forced update help is
        // hidden and translate keeps its layout visibility without a click listener.
        if (!forceUpdateRequest) {
            findViewById(R.id.ivTranslate).setVisibility(View.VISIBLE);
            findViewById(R.id.ivHelp).setVisibility(View.VISIBLE);
            findViewById(R.id.ivHelp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog dialog = new NotWorkingDialog(MainActivity.this);
                    dialog.setCancelable(true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
            });
            findViewById(R.id.ivTranslate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent languageSelection = new Intent(MainActivity.this, LanguageSelectionActivity.class);
                    startActivity(languageSelection);
                }
            });
        } else {
            findViewById(R.id.ivHelp).setVisibility(View.GONE);
        }

        // Ad helpers, the app-open manager and the permission request run only on a fresh start,
        // not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            CustomAdsHelper.clearObjects();
            CustomAdsHelper.getInstance(this).adTypes = preferences.getString("interstitial_ads_type");

            // When the app is initialized, ad clicks are reset and ads load. Otherwise ads load
            // only if default_click_for_ads parses to a positive number: "3" sets clickCount to 3,
            // while a missing or non-numeric value leaves 0 and loads nothing.
            if (AnimeApplication.initialized) {
                CustomAdsHelper.resetAdClick();
                CustomAdsHelper.getInstance(this).loadAds(this);
            } else {
                int defaultClickCount = 0;
                try {
                    defaultClickCount = Integer.parseInt(preferences.getString("default_click_for_ads"));
                } catch (Exception e) {
                }
                if (defaultClickCount > 0) {
                    CustomAdsHelper.resetAdClick();
                    CustomAdsHelper.clickCount = defaultClickCount;
                    CustomAdsHelper.getInstance(this).loadAds(this);
                }
            }
            // The manager is created on first need and given the application if it lacks one, then
            // registered both for activity lifecycle callbacks and as a process lifecycle observer
            // before its first ad load.
            if (AnimeApplication.instance != null && AnimeApplication.isAppOpenAdEnabled()) {
                if (AnimeApplication.instance.appOpenManager == null) {
                    AnimeApplication.instance.appOpenManager = new CustomAppOpenManager(AnimeApplication.instance);
                }
                CustomAppOpenManager appOpenManager = AnimeApplication.instance.appOpenManager;
                if (appOpenManager.application == null) {
                    appOpenManager.application = AnimeApplication.instance;
                }
                Application managerApplication = appOpenManager.application;
                if (managerApplication != null) {
                    managerApplication.registerActivityLifecycleCallbacks(appOpenManager);
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
                }
                AnimeApplication.instance.appOpenManager.loadAd();
            }
            // On API 33 and above notifications need the POST_NOTIFICATIONS runtime permission;
            // the pref is marked "1" before the request is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                preferences.putString("notification_permission_asked", "1");
                String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
                Dexter.withContext(this).withPermissions(permissions).withListener(new PermissionListener()).check();
            }
        }

        // A "post" with a video URL opens its detail screen after a 1000 ms delay and skips the
        // not-working check. A post without one is kept in selectedPost, and that case, a failed
        // cast, and a launch without either extra all lead to the not-working check. A "double"
        // extra switches to the double-wallpaper tab after 1000 ms.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("post")) {
            try {
                Wallpaper post = (Wallpaper) bundle.getSerializable("post");
                if (post != null && !TextUtils.isEmpty(post.videoUrl)) {
                    selectedPost = null;
                    try {
                        AppUtils.showToast(MainActivity.this, "Please wait...", true);
                        AnimeApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The URL is checked again when the delayed task runs, and the
                                // post is passed on under the "pkg" key.
                                if (!TextUtils.isEmpty(post.videoUrl)) {
                                    Intent intent = new Intent(MainActivity.this, ActivityVideoDetail.class);
                                    intent.putExtra("pkg", post);
                                    startActivity(intent);
                                }
                            }
                        }, 1000);
                    } catch (Exception e) {
                    }
                } else {
                    selectedPost = post;
                    showWallpaperNotWorkingDialog = 1;
                }
            } catch (Exception e) {
                showWallpaperNotWorkingDialog = 1;
            }
        } else if (bundle != null && bundle.containsKey("double")) {
            AppUtils.showToast(MainActivity.this, "Please wait...", true);
            AnimeApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(doubleWallpaperTabIndex);
                }
            }, 1000);
        } else {
            showWallpaperNotWorkingDialog = 1;
        }

        // Shown at most once, since the flag is saved before the dialog opens. lastSetType 0 means
        // nothing was set and no dialog appears. For a live type it appears when
        // VideoWallpaperService has no instance and the system's live wallpaper is not that
        // service; for a static type when AutoWallService has no instance and the current
        // wallpaper is not that service. Any exception in the check means no dialog.
        if (showWallpaperNotWorkingDialog == 1) {
            boolean showed = preferences.preferences.getBoolean("wallpaper_not_working_dialog_displayed", false);
            boolean showDialog = false;
            if (AnimeApplication.instance != null) {
                try {
                    WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(AnimeApplication.instance).getWallpaperInfo();
                    int lastSetType = PrefsManager.from(AnimeApplication.instance).preferences.getInt("current_wallpaper_set_type", 0);
                    if (lastSetType != 0) {
                        if (lastSetType == AnimeApplication.typeLive) {
                            // A null WallpaperInfo means the system is showing a plain image
                            // rather than any live wallpaper service.
                            if (VideoWallpaperService.instance == null && (wallpaperInfo == null || !wallpaperInfo.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName()))) {
                                showDialog = true;
                            }
                        } else {
                            if (lastSetType == AnimeApplication.typeStatic) {
                                if (AutoWallService.instance == null) {
                                    if (wallpaperInfo != null && wallpaperInfo.getComponent().getClassName().equals(AutoWallService.class.getCanonicalName())) {
                                        showDialog = false;
                                    } else {
                                        showDialog = true;
                                    }
                                } else {
                                    showDialog = false;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            if (showDialog && !showed) {
                preferences.putBoolean("wallpaper_not_working_dialog_displayed", true);
                Dialog dialog = new NotWorkingDialog(MainActivity.this);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        }
    }

    /**
     * Clearing the statics keeps a later instance's onResume from reshowing this instance's forced
     * dialog; its own onCreate reads the prefs again. Exceptions and errors from cancelling the
     * fade are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        currentInstance = null;
        forceUpdate = false;
        updateMessage = null;
        updateLink = null;
        try {
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
    }

    /**
     * A pending forced update takes priority and is shown again if no dialog was recorded.
     * Otherwise, with resumeCount at 2 or more, no ad pending and key_set_review still empty, the
     * rating prompt runs after 100 ms. It sets adPending before prompting so later resumes skip it
     * until that flag is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (MainActivity.forceUpdate && MainActivity.updateDialog == null) {
            MainActivity.showUpdateDialog(this, MainActivity.forceUpdate, MainActivity.updateMessage, MainActivity.updateLink);
        } else if (resumeCount >= 2 && AnimeApplication.instance != null && !AnimeApplication.instance.adPending) {
            try {
                String reviewPref = preferences.getString("key_set_review");
                if (TextUtils.isEmpty(reviewPref)) {
                    AnimeApplication.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AnimeApplication.setAdPending(true);
                                AppUtils.rateApp(false, MainActivity.this);
                                incrementResumeCount();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates only the fragments still null, so fragments recovered in onCreate are kept and the
     * call can run more than once.
     */
    public void initFragments() {
        if (homeFragment == null) {
            homeFragment = new TrendingFragment();
        }
        if (wallpaperFragment == null) {
            wallpaperFragment = new InterstitialAdHolder();
        }
        if (autoWallpaperFragment == null) {
            autoWallpaperFragment = new AutoWallFragment();
        }
        if (ringtoneFragment == null) {
            ringtoneFragment = new MusicListFragment();
        }
        if (liveWallpaperFragment == null) {
            liveWallpaperFragment = new LiveFragment();
        }
        if (doubleWallpaperFragment == null) {
            doubleWallpaperFragment = new DoubleWallFragment();
        }
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
        }
    }

    public void incrementResumeCount() {
        resumeCount++;
    }

    /**
     * FragmentPagerAdapter asks getItem only for positions whose fragment is not already in the
     * manager, and every answer is one of the activity's stored instances.
     */
    public final class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same index mapping as getItem, with every unmatched position
            // titled as settings.
            if (position == 0) {
                return getResources().getString(R.string.txt_tab_home);
            } else if (position == liveWallpaperTabIndex) {
                return getResources().getString(R.string.txt_tab_Live_Wallpapers);
            } else if (position == wallpaperTabIndex) {
                return getResources().getString(R.string.txt_tab_4K_Wallpapers);
            } else if (position == ringtoneTabIndex) {
                return getResources().getString(R.string.txt_tab_Ringtone);
            } else if (position == autoWallpaperTabIndex) {
                return getResources().getString(R.string.txt_tab_AutoWallpaperChanger);
            } else if (position == doubleWallpaperTabIndex) {
                return getResources().getString(R.string.txt_tab_Double_Wallpaper);
            }
            return getResources().getString(R.string.txt_tab_Settings);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return homeFragment;
            } else if (position == wallpaperTabIndex)
                return wallpaperFragment;
            else if (position == autoWallpaperTabIndex)
                return autoWallpaperFragment;
            else if (position == ringtoneTabIndex)
                return ringtoneFragment;
            else if (position == liveWallpaperTabIndex)
                return liveWallpaperFragment;
            else if (position == doubleWallpaperTabIndex)
                return doubleWallpaperFragment;
            else {
                return settingsFragment;
            }
        }

        @Override
        public int getCount() {
            // Seven pages: 0 home, 1 live, 2 4K, 3 ringtone, 4 double, 5 auto changer and 6
            // settings.
            return 7;
        }

    }

    /** What the exit sheet's "Yes" closes. */
    public static final class ExitAction implements AppUtils.Action {
        public final MainActivity activity;

        /**
         * Holds the activity passed in by onBackPressed when it builds the exit holder.
         */
        public ExitAction(MainActivity activity) {
            this.activity = activity;
        }
    }
}
