/*
 * Splash screen that prepares app state, gets ad consent and remote settings, then opens
 * MainActivity. onCreate records navigation-bar details in prefs, resets the shared ad singletons,
 * moves files from an old external folder into the pictures directory, and, when online, starts
 * IronSource and either calls startRemoteConfig directly or first asks for consent; offline, it
 * shows a retry dialog. Remote config completion, failure or a 10 s timeout all call initAds,
 * which runs at most once and hands off to ProceedAfterInitRunnable once MobileAds is ready.
 * ServerTask, started by fetchServerResponse, stores the server's settings and then calls
 * loadSplashAds or goToMain. The one-shot flags remoteConfigStarted, adsInitialized and launched
 * guard repeated steps, and paused with pendingAdShow defers leaving until onResume.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import app.belrotra.ads.ConsentRunnable;
import splash.ConsentRequestListener;
import app.belrotra.ads.ProceedAfterInitRunnable;
import app.belrotra.ads.RestartSplashListener;
import app.belrotra.ads.SplashAdListener;
import ads.CustomAdsHelper;
import ads.nativead.NativeAdManager;
import app.review.AppUtils;
import app.review.CustomAlertDialog;
import app.review.GlideDiskCacheClearer;
import analytics.AnalyticsLogger;
import api.ApiConfig;
import base.BaseActivity;
import managers.ConsentManager;
import prefs.PrefsManager;
import com.android.installreferrer.api.InstallReferrerClient;
import models.Wallpaper;
import confighub.ConfigHub;
import configtasks.ConfigSettingsTask;
import configtasks.ConfigTask;
import imageoptions.ImageOptions;
import remoteconfig.ConfigComponent;
import remoteconfig.ConfigSettings;
import remoteconfig.ConfigValue;
import remoteconfig.RemoteConfigClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity shown at launch; it stays on screen until goToMain starts MainActivity and finishes it.
 */
public class ActivitySplash extends BaseActivity {

    /**
     * Shared preferences wrapper, set in onCreate; ServerTask and loadSplashAds read it, so
     * neither may run before onCreate.
     */
    public PrefsManager prefs;
    /**
     * Set by showAdOrProceed while paused; onResume clears it and calls goToMain.
     */
    public boolean pendingAdShow = false;
    public boolean paused = false;
    /**
     * Makes startRemoteConfig start its fetch at most once per activity instance.
     */
    public boolean remoteConfigStarted = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = PrefsManager.getInstance(this);

        // Detect whether the device shows a software navigation bar
        boolean showBottom = false;
        Resources resources = getResources();
        // getIdentifier returns 0 when the platform has no such resource, so the else branch falls
        // back to guessing from hardware keys: no permanent menu key and no back key means an
        // on-screen bar.
        int i = resources.getIdentifier("config_showNavigationBar",
                "bool", "android");
        if (i > 0) {
            showBottom = resources.getBoolean(i);
        } else {
            boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            showBottom = !hasMenuKey && !hasBackKey;
        }


        if (showBottom) {
            // The bar height is taken as the full screen height minus the usable display height.
            // For example 2400 - 2280 = 120 stores 120; a gap of 15 keeps the flag true but stores
            // 0; a gap of 8 clears the flag. Nothing is stored when the first check already found
            // no bar.
            int navHeight = AppUtils.getScreenHeight(this);
            navHeight -= getResources().getDisplayMetrics().heightPixels;
            showBottom = (navHeight > 10);
            if (navHeight > 20) {
                prefs.putInt(navHeight, "NAVIGATION_BAR_HEIGHT");
            } else {
                prefs.putInt(0, "NAVIGATION_BAR_HEIGHT");
            }
        }

        prefs.putBoolean("HAS_NAVIGATION_BAR", showBottom);


        //Admob
        AnimeApplication.initialized = false;

        // Resets the NativeAdManager singleton and its cached counters (-1), so a splash relaunch
        // starts ad state over instead of reusing values from an earlier run.
        if (NativeAdManager.instance != null) {
            NativeAdManager.instance.adType = 0;
            NativeAdManager.instance.initStarted = false;
        }
        NativeAdManager.cachedFrequencyCount = -1;
        NativeAdManager.cachedShowCount = -1;
        Context applicationContext = getApplicationContext();
        if (NativeAdManager.instance == null) {
            NativeAdManager.instance = new NativeAdManager(applicationContext);
        }

        // Clears the pending-ad flag and CustomAdsHelper's objects before any new ad load starts.
        AnimeApplication.setAdPending(false);
        CustomAdsHelper.clearObjects();

        // Move files from the old folder into the pictures directory
        try {
            // Each file from the old folder is renamed into the pictures directory under the same
            // name; the renameTo result is ignored. Both folders are then media-scanned. Any
            // exception is printed and startup continues.
            File location = new File(Environment.getExternalStorageDirectory(), "AnimeLiveWallpapers");
            File newLocation = new File(AppUtils.getPicturesDirectory());
            if (location.exists() && newLocation.exists()) {
                String[] files = location.list();
                for (int j = 0; j < files.length; j++) {
                    String currentFileName = files[j];
                    String FilePathStr1 = location.getAbsolutePath() + "/" + currentFileName;
                    String FilePathStr2 = newLocation.getAbsolutePath() + "/" + currentFileName;
                    if (new File(FilePathStr1).exists()) {
                        new File(FilePathStr1).renameTo(new File(FilePathStr2));
                    }
                }
                AppUtils.scanMediaFile(AnimeApplication.instance, newLocation.getAbsolutePath());
                AppUtils.scanMediaFile(AnimeApplication.instance, location.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Everything past this point that leads to MainActivity (consent, remote config, ads) runs
        // only with a network connection; otherwise the retry dialog is the only way forward.
        if (AppUtils.isNetworkAvailable(this)) {
            Log.i("ISSdk", "ISSdk ::::::: ISSdk ::: Started");
            IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", new AnalyticsLogger(), IronSource.AD_UNIT.INTERSTITIAL);

            Log.i("ConsentMsg", "ConsentMsg::::: Called");
            try {
                Context mContext = getApplicationContext();
                if (ConsentManager.instance == null) {
                    ConsentManager.instance = new ConsentManager(mContext);
                }
                // Kept in a field so later consent steps can reach the same manager instance.
                consentManager = ConsentManager.instance;
                Log.i("ConsentMsg", "ConsentMsg::::: CanRequestAds0 : " + consentManager.consentInformation.canRequestAds());
                // When consent already permits ad requests, remote config starts at once;
                // otherwise requestConsent gets a ConsentRequestListener for this activity.
                if (consentManager.consentInformation.canRequestAds()) {
                    if (!isFinishing()) {
                        startRemoteConfig();
                        AnalyticsLogger.logEvent("ConsentManager", "Action", "CanRequestAdsDirect");
                    }
                } else {
                    AnalyticsLogger.logEvent("ConsentManager", "Action", "CanNotRequestAdsDirect");
                    consentManager.requestConsent(this, new ConsentRequestListener(this, 0));
                }
            } catch (Exception e) {
                // Any consent failure is handed to ConsentRunnable on the UI thread.
                if (!isFinishing()) {
                    // A throw anywhere in the consent block, including creating ConsentManager, is
                    // passed to ConsentRunnable instead of stopping startup.
                    runOnUiThread(new ConsentRunnable(ActivitySplash.this));
                }
            }

        } else {
            // notify user
            CustomAlertDialog builder = new CustomAlertDialog(this);
            // The dialog can't be cancelled by back or outside touch, so RE-TRY, handled by
            // RestartSplashListener, is its only way out.
            builder.setTitleText("Internet error");
            ((TextView) builder.contentView.findViewById(R.id.tv_alert_title))
                    .setText("Please connect with your internet or wifi and Click on 'RE-TRY'");
            builder.setButton(CustomAlertDialog.BUTTON_POSITIVE, "RE-TRY", new RestartSplashListener(this));
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setView(null);
            builder.show();
        }

        ImageView ivSplashBgImg = findViewById(R.id.ivSplashBgImg);
        Glide.with(this).load(R.drawable.ic_splash_bg_img).centerCrop()
                .apply(new ImageOptions().applyDefaults()).into(ivSplashBgImg);

        try {
            // GlideDiskCacheClearer runs on its own thread so its work stays off the UI thread;
            // any Exception or Error from starting it is ignored.
            new Thread(new GlideDiskCacheClearer(this)).start();
        } catch (Exception e) {
        } catch (Error e) {
        }

        try {
            TextView tvLoading = findViewById(R.id.tvloading);
            String title = "Anime Wallpapers";
            tvLoading.setText(title);
            float measureText = tvLoading.getPaint().measureText(title);
            // The gradient runs diagonally from (0,0) to (text width, text size); with null
            // positions the five colors are spaced evenly, and CLAMP repeats the edge colors
            // beyond that box.
            Shader textShader = new LinearGradient(0.0F, 0.0F, measureText, tvLoading.getTextSize(),
                    new int[]{this.getResources().getColor(R.color.intro_gradient_color1),
                            this.getResources().getColor(R.color.intro_gradient_color2),
                            this.getResources().getColor(R.color.intro_gradient_color3),
                            this.getResources().getColor(R.color.intro_gradient_color4),
                            this.getResources().getColor(R.color.intro_gradient_color5)
                    }, (float[]) null, Shader.TileMode.CLAMP);
            tvLoading.getPaint().setShader(textShader);
        } catch (Exception e) {
        }


    }

    @Override
    public final void onPause() {
        // Recorded so showAdOrProceed can defer leaving while the activity is in the background.
        paused = true;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        // A step deferred while paused now resumes by going straight to goToMain; no ad is shown
        // here.
        if (pendingAdShow) {
            pendingAdShow = false;
            goToMain();
        }
    }

    public boolean adsInitialized = false;
    public boolean launched = false;

    /**
     * Posted by loadSplashAds with the skip time; if no ad result has moved the splash on by then,
     * it goes to main. goToMain's launched guard makes a late call harmless.
     */
    public Runnable adsTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("Splash Screen", "Splash Screen :::: AdsTimeOut Skip");
            goToMain();
        }
    };

    public final void startRemoteConfig() {
        try {
            // Any pending timeout is removed before the started check and reposted below, so the
            // 10 s window is measured from this call.
            if (remoteConfigTimeout != null) {
                Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig Runnable Stop");
                AnimeApplication.mainHandler.removeCallbacks(remoteConfigTimeout);
            }

            if (remoteConfigStarted) {
                return;
            }
            remoteConfigStarted = true;
            // If neither listener below fires within 10 s, remoteConfigTimeout calls initAds;
            // initAds' own guard makes only the first of timeout, success or failure take effect.
            AnimeApplication.mainHandler.postDelayed(remoteConfigTimeout, 10000);

            final RemoteConfigClient remoteConfig = ConfigHub.getInstance()
                    .get(ConfigComponent.class).build();
            // ConfigTask and ConfigSettingsTask run on the client's own executor through
            // Tasks.call, apart from the fetch below.
            Tasks.call(remoteConfig.executor, new ConfigTask(remoteConfig, 2));

            ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
            settingsBuilder.fetchTimeout = 5000L;
            settingsBuilder.minimumFetchInterval = 3600L;
            ConfigSettings configSettings = new ConfigSettings(settingsBuilder);

            Tasks.call(remoteConfig.executor, new ConfigSettingsTask(1, remoteConfig, configSettings));

            Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig Started");
            // Binding the complete listener to this activity means Play services drops it when the
            // activity stops.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig onComplete");
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        Log.d("RemoteConfig", "Firebase ::: updated: " + updated);
                    }
                    try {
                        // Every config value is copied into prefs as a string under the same key,
                        // whether or not the fetch succeeded, so later code reads settings from
                        // prefs rather than from the client. Null values are skipped; failures
                        // here are ignored.
                        HashMap<String, ConfigValue> map = ConfigHub.getInstance().get(ConfigComponent.class).build().getAll();

                        if (map.size() > 0) {
                            PrefsManager prefs = PrefsManager.getInstance(ActivitySplash.this);
                            for (String key : map.keySet()) {
                                Log.i("Splash Screen", "Firebase ::: key : " + key);
                                if (map.get(key) != null) {
                                    prefs.putString(key, map.get(key).asString());
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    Tasks.call(remoteConfig.executor, new ConfigTask(remoteConfig, 2));

                    // Ads start only after the config values are in prefs, so ad code sees the
                    // fetched settings.
                    initAds();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                    try {
                        final String error = e.getMessage();
                        if (!TextUtils.isEmpty(error)) {
                            if (error.length() > 25) {
                                final String errorDesc = error.substring(0, 24);
                            }
                        }
                    } catch (Exception ex) {

                    }
                    Log.i("Splash Screen", "Splash Screen :: FirebaseRemoteConfig onFailure");
                    initAds();
                }
            });

        } catch (Exception e) {
            // Any Exception or Error while setting up the fetch still moves on to ads, so the
            // splash can't stop here.
            initAds();
        } catch (Error e) {
            initAds();
        }
    }

    /**
     * Fallback posted by startRemoteConfig for when the fetch takes longer than 10 s.
     */
    public Runnable remoteConfigTimeout = new Runnable() {
        @Override
        public void run() {
            Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig Runnable Call");
            initAds();
        }
    };

    public final void initAds() {
        // adsInitialized is set before MobileAds.initialize, so a second caller returns at once
        // even while the first initialization is still running.
        if (adsInitialized) {
            Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig initAlreadyProccedd");
            return;
        }

        if (isFinishing()) {
            return;
        }

        adsInitialized = true;

        Log.i("AdmobSdk", "SDKInit ::::::: AdmobSdk ::: Started");

        // The callback may arrive after the activity starts finishing, so finishing is checked
        // again both in the callback and on the UI thread before ProceedAfterInitRunnable is
        // queued.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i("AdmobSdk", "SDKInit ::::::: AdmobSdk ::: Complete");

                if (isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        Log.i("AppLovinSdk", "SDKInit ::::::: AppLovinSdk ::: Started");
                        Log.i("AppLovinSdk", "AppLovinSdk ::::::: AppLovinSdk ::: Already Init");
                        if (!isFinishing()) {
                            runOnUiThread(new ProceedAfterInitRunnable(ActivitySplash.this));
                        }
                    }

                });
            }
        });
    }

    /**
     * Runs at most once: launched blocks repeat calls from the timeout, ad callbacks and onResume;
     * cancelAdsTimeout stops the skip timer from firing afterwards.
     */
    public final void goToMain() {
        if (launched)
            return;

        if (isFinishing()) {
            return;
        }

        cancelAdsTimeout();

        launched = true;
        Intent mainIntent = new Intent(ActivitySplash.this, MainActivity.class);

        Bundle bundle = getIntent().getExtras();

        // Extras holding "google.message_id" come from a Firebase Cloud Messaging notification
        // tap; only then is the payload turned into a Wallpaper or a flag for MainActivity.
        if (bundle != null && bundle.containsKey("google.message_id")) {

            String mFullImgPath = bundle.getString("full_img_path", "");
            String mThumbImgPath = bundle.getString("thumb_img_path", "");
            String mVideoThumbImgPath = bundle.getString("video_thumb_path", "");
            String mVideoPath = bundle.getString("video_path", "");
            String mImgName = bundle.getString("img_name", "");
            String mVideoName = bundle.getString("video_name", "");


            // An image name containing "dblwall" in any case gives only the "double" flag; any
            // other non-empty name gives a Wallpaper, a video one when video_name is set. An empty
            // image name passes the original extras through.
            if (!TextUtils.isEmpty(mImgName) && !mImgName.toLowerCase().contains("dblwall")) {


                if (!TextUtils.isEmpty(mVideoName)) {

                    Wallpaper post = new Wallpaper();
                    try {
                        // Paths are prefix plus file name: for example video_thumb_path "thumbs/"
                        // with img_name "a.jpg" gives "thumbs/a.jpg".
                        String thumbImgPath = mVideoThumbImgPath + mImgName;
                        String videoPath = mVideoPath + mVideoName;
                        post.imagePath = "";
                        post.thumbPath = thumbImgPath;
                        post.videoUrl = videoPath;
                        // The id names the detail's cache file: the video's name, as the server's items have it.
                        post.id = mVideoName.replaceFirst("\\.[^.]*$", "");

                        // A new Bundle replaces the notification extras, so MainActivity gets only
                        // "post" and not the message keys.
                        bundle = new Bundle();
                        bundle.putSerializable("post", post);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    // Image post: full and thumbnail paths share the image name, and an empty
                    // videoUrl marks it as a still image.
                    Wallpaper post = new Wallpaper();
                    try {
                        String fullImgPath = mFullImgPath + mImgName;
                        String thumbImgPath = mThumbImgPath + mImgName;
                        post.imagePath = fullImgPath;
                        post.thumbPath = thumbImgPath;
                        post.videoUrl = "";

                        bundle = new Bundle();
                        bundle.putSerializable("post", post);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (!TextUtils.isEmpty(mImgName) && mImgName.toLowerCase().contains("dblwall")) {
                bundle = new Bundle();
                bundle.putString("double", "1");
            }
        }


        // MainActivity always gets a non-null extras bundle, even when launched without one.
        if (bundle == null) {
            bundle = new Bundle();
        }

        mainIntent.putExtras(bundle);
        startActivity(mainIntent);
        // Finishing removes the splash from the back stack, so back from MainActivity doesn't
        // return here.
        finish();
    }

    public final void cancelAdsTimeout() {
        // Stops a pending skip timer so it can't fire after navigation.
        if (AnimeApplication.mainHandler != null && adsTimeoutRunnable != null)
            AnimeApplication.mainHandler.removeCallbacks(adsTimeoutRunnable);
    }

    public ConsentManager consentManager;


    public static final int TAG = 0;


    public InstallReferrerClient referrerClient;

    /**
     * Registers a result callback that cancels or continues the splash: RESULT_CANCELED finishes
     * the activity, RESULT_OK clears paused and calls showAdOrProceed, and any other code is
     * ignored.
     */
    public ActivitySplash() {
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult activityResult) {
                        if (activityResult != null) {
                            if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
                                if (!isFinishing()) {
                                    finish();
                                }
                            } else if (activityResult.getResultCode() == Activity.RESULT_OK) {
                                if (!isFinishing()) {
                                    paused = false;
                                    showAdOrProceed();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Only Play Store installs with ads enabled load a splash ad; every other case goes straight
     * to main.
     */
    public static void loadSplashAds(ActivitySplash activity) {
        if (!AppUtils.isInstalledFromPlayStore(activity)) {
            activity.goToMain();
        } else if (AnimeApplication.isAdsEnabled()) {
            Log.i("Splash Screen", "Splash Screen :::: AdsLoadRequest");
            // SplashAdListener gets the load result, and the ad types to try come from the
            // "splash_ads_type_new" setting.
            CustomAdsHelper.getInstance(activity).listener = new SplashAdListener(activity);
            CustomAdsHelper.getInstance(activity).adTypes = activity.prefs.getString("splash_ads_type_new");
            CustomAdsHelper.getInstance(activity).loadAds(activity);

            // Skip time in milliseconds, 5000 by default; "start_ads_skip_time" overrides it, e.g.
            // "3000" gives 3 s, and a missing or non-numeric value keeps 5000.
            int ASplashScrTime = (5 * 1000);

            try {
                ASplashScrTime = Integer.parseInt(activity.prefs.getString("start_ads_skip_time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No timer is posted once main has launched or the activity is finishing.
            if (!activity.launched && !activity.isFinishing()) {
                AnimeApplication.mainHandler.postDelayed(activity.adsTimeoutRunnable, ASplashScrTime);
            }
        } else {
            activity.goToMain();
        }
    }

    public final void showAdOrProceed() {
        // While paused a loaded ad isn't shown; the step is marked pending and onResume later goes
        // to main.
        if (paused) {
            pendingAdShow = true;
            Log.i("admob onAdLoaded", "Avoid to Show Ads");

        } else if (CustomAdsHelper.getInstance(this).isAdLoaded()) {
            CustomAdsHelper.getInstance(this).showLoadedAd(this);
        } else {
            goToMain();
        }
    }


    //Main Api Call to server

    public final void fetchServerResponse() {
        ServerTask task = new ServerTask();
        // THREAD_POOL_EXECUTOR runs the request in parallel rather than on the shared serial
        // AsyncTask queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    public final class ServerTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the live reply, or in onPostExecute the saved one; onPostExecute tests this field,
         * not its argument.
         */
        public String responseBody;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... params) {
            // Null on any exception, which later marks the result as coming from the saved
            // response.
            String res = null;
            try {

                String baseUrl = ApiConfig.getRequestUrl();
                res = AppUtils.postRequest(ActivitySplash.this, baseUrl);
                responseBody = res;

            } catch (Exception e) {
                res = null;
            }
            return res;
        }

        @Override
        public final void onPostExecute(String respcode) {
            // Without a live reply the last saved "response" is used, so the app can start offline
            // from the cached settings.
            if (TextUtils.isEmpty(responseBody)) {
                String initResp = prefs.getString("response");
                if (!TextUtils.isEmpty(initResp)) {
                    responseBody = initResp;
                }
            }

            if (!TextUtils.isEmpty(responseBody)) {
                Log.i("response", "response ::: " + responseBody);

                try {
                    JSONObject json = new JSONObject(responseBody);

                    // A missing "u_id" or "extra" throws and ends in the server-error branch,
                    // which finishes the activity.
                    String u_id = json.getString("u_id");
                    prefs.preferences.edit().putString("u_id", u_id).commit();

                    JSONObject extraJson = json.getJSONObject("extra");

                    Iterator<String> iterator = extraJson.keys();
                    // All "extra" entries go into prefs as strings through one editor committed
                    // once.
                    SharedPreferences.Editor editor = prefs.preferences.edit();

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = extraJson.getString(key);
                        Log.i("response", "key ::: " + key + " :: " + value);
                        editor.putString(key, value);
                    }
                    editor.commit();

                    // The reply is saved for offline use only after u_id and extra were read
                    // without error.
                    prefs.preferences.edit().putString("response", responseBody).commit();

                    String multiInterAdDetails = prefs.getString("admob_interstitial_id_multiple");

                    String adUnitsVals = "";

                    // Shuffle the "="-separated interstitial ad unit ids
                    try {

                        // Ids separated by "=" are shuffled and joined back, e.g. "a=b=c" may
                        // become "c=a=b"; a value without "=" stays unchanged.
                        if (!TextUtils.isEmpty(multiInterAdDetails) && multiInterAdDetails.contains("=")) {
                            String[] adUnits = multiInterAdDetails.split("=");

                            List<String> nameList = Arrays.asList(adUnits);

                            Collections.shuffle(nameList);

                            for (int i = 0; i < nameList.size(); i++) {
                                if (TextUtils.isEmpty(adUnitsVals)) {
                                    adUnitsVals = nameList.get(i);
                                } else {
                                    adUnitsVals = adUnitsVals + "=" + nameList.get(i);
                                }
                            }
                        }

                    } catch (Exception e) {

                    }

                    if (!TextUtils.isEmpty(adUnitsVals)) {
                        prefs.putString("admob_interstitial_id_multiple", adUnitsVals);
                    }

                    // respcode is empty only when the live request failed, so this logs whether
                    // the saved response was used.
                    if (!TextUtils.isEmpty(respcode)) {
                        AnalyticsLogger.logEvent("Splash_Page", "APICall", "Success");
                    } else {
                        AnalyticsLogger.logEvent("Splash_Page", "APICall", "FromSaveResponse");
                    }


                    NativeAdManager.init();

                    // A splash ad is tried only when the "ad_splash" setting is exactly "1"; any
                    // other value goes straight to main.
                    if (prefs.getString("ad_splash").equals("1")) {
                        loadSplashAds(ActivitySplash.this);
                    } else {
                        goToMain();
                    }

                } catch (Exception e) {
                    // Any parsing or setup failure ends the splash with a toast instead of
                    // entering the app with partial settings.
                    AppUtils.showToast(ActivitySplash.this, "Error in server. Please try again later.", false);
                    finish();
                    AnalyticsLogger.logEvent("Splash_Page", "APICall", "Exception");
                    Log.e("JSON Parser", "Error parsing data " + e.toString());
                }

            } else {

                // With no live or saved response there are no settings to start from, so the
                // splash closes.
                AppUtils.showToast(ActivitySplash.this, "Error in server. Please try again later.", false);
                finish();
                AnalyticsLogger.logEvent("Splash_Page", "APICall", "Fail");
            }
        }
    }


}
