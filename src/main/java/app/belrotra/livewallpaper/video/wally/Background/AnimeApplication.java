/*
 * Holds process-wide app state and the flag checks that decide which ads are shown. The static
 * helpers reach preferences through the static instance, and they return false when the
 * Application has not been created yet or when any lookup throws. onCreate does four things: it
 * sets the instance and creates a NetworkMonitor, on Android P and later it gives secondary
 * processes their own WebView data directory, on Android O and later it registers a notification
 * channel, and it resets the StrictMode VM policy. mainHandler lets worker code such as
 * LiveWallpaperLoader post work back to the main thread.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds.CustomAppOpenManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.review.AppUtils;
import app.review.NetworkMonitor;

import java.util.ArrayList;
import java.util.Iterator;

import prefs.PrefsManager;

import models.Wallpaper;

public class AnimeApplication extends Application {
    /**
     * Set as the first step of onCreate. Every static helper checks it for null, so before that
     * point they return false or do nothing.
     */
    public static AnimeApplication instance;
    public CustomAppOpenManager appOpenManager;
    public static boolean successDialogPosted = false;
    public static boolean wallpaperJustSet = false;
    public static boolean initialized;
    public static final Handler mainHandler;
    /**
     * These are the intended values for setWallpaperSetType, but that method stores any int it
     * receives without checking.
     */
    public static int typeLive = 1;
    public static int typeStatic = 2;
    public FirebaseAnalytics firebaseAnalytics;
    public boolean adPending = false;
    public NetworkMonitor networkMonitor;
    public ArrayList<Wallpaper> banners = new ArrayList<Wallpaper>();

    static {
        // Bound to the main looper when the class loads, so runnables posted from any thread run
        // on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static boolean isAdsEnabled() {
        try {
            if (AnimeApplication.instance == null) {
                return false;
            } else {
                Context context = AnimeApplication.instance.getApplicationContext();
                Log.i("Admob", "ADMOB ads: 4");
                PrefsManager settings = PrefsManager.getInstance(context);
                String ad_disable = settings.getString("ad_disable");
                // Ads count as enabled only when "ad_disable" is exactly "0". A null or empty
                // value, or any exception, gives false, so ads stay off by default.
                return !TextUtils.isEmpty(ad_disable) && ad_disable.equals("0");
            }
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Checks in order that ads are enabled, that the app was installed from the Play Store, that
     * "app_open_activity_names" is non-empty, and that "open_ads_active" is "1". If any check
     * fails or something throws, the result is false.
     */
    public static boolean isAppOpenAdEnabled() {
        try {
            if (!isAdsEnabled()){
                return false;
            }
            if (AnimeApplication.instance != null) {
                if (!AppUtils.isInstalledFromPlayStore(AnimeApplication.instance)){
                    return false;
                }
                PrefsManager settings = PrefsManager.getInstance(AnimeApplication.instance);
                String app_open_activity_names = settings.getString("app_open_activity_names");
                if (!TextUtils.isEmpty(app_open_activity_names)) {
                    String open_ad_code = settings.getString("open_ads_active");
                    return !TextUtils.isEmpty(open_ad_code) && open_ad_code.equals("1");
                }else {
                    return false;
                }
            } else {
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }
    /**
     * True only when ads are enabled, the app came from the Play Store, and AppUtils.isTrueString
     * accepts the "rect_banner_ad_enable" value.
     */
    public static boolean isRectBannerAdEnabled() {
        if (AnimeApplication.instance == null) {
            return false;
        } else {
            try {
                if (!isAdsEnabled()) {
                    return false;
                }
                PrefsManager settings = PrefsManager.getInstance(AnimeApplication.instance);
                String rect_banner_ad_enable = settings.getString("rect_banner_ad_enable");
                return AppUtils.isInstalledFromPlayStore(instance)
                        && isAdsEnabled()
                        && AppUtils.isTrueString(rect_banner_ad_enable);
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static boolean shouldContinueAfterBannerFail() {
        try {
        if (AnimeApplication.instance == null) {
            return false;
        } else {
            Context context = AnimeApplication.instance.getApplicationContext();
                PrefsManager settings = PrefsManager.getInstance(context);
                String need_to_go_ahead_after_banner_ad_fail = settings.getString("need_to_go_ahead_after_banner_ad_fail");
                // Only the exact string "1" yields true. Null, empty or any other value yields
                // false.
                return !TextUtils.isEmpty(need_to_go_ahead_after_banner_ad_fail) && need_to_go_ahead_after_banner_ad_fail.equals("1");
            }
        }catch (Exception e){
            return false;
        }
    }


    /**
     * Stores the int under "current_wallpaper_set_type". Before onCreate has run, the call is
     * silently dropped.
     */
    public static void setWallpaperSetType(int type) {
        if (instance != null) {
            PrefsManager settings = PrefsManager.getInstance(instance);
            settings.putInt(type, "current_wallpaper_set_type");
        }
    }

    public static void setAdPending(boolean pending) {
        if (instance != null)
            instance.adPending = pending;
    }

    @Override
    public final void onCreate() {
        // Assigned before anything else, so code run later in startup can already use the static
        // helpers.
        instance = this;
        networkMonitor = new NetworkMonitor(instance);
        try {
            // From Android P, processes of one app cannot share a WebView data directory. Any
            // process whose name differs from the package name therefore gets a suffix taken from
            // its process name. Errors in the lookup are swallowed and leave processName null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = null;
                try {
                    int pid = android.os.Process.myPid();
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // Finds this process's name by matching its pid in the running-process list.
                    for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                        if (processInfo.pid == pid) {
                            processName = processInfo.processName;
                            break;
                        }
                    }

                } catch (Exception e) {
                }
                String packageName = getPackageName();
                // Secondary processes need their own WebView data directory
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {}
        // Notification channels exist only from Android O. Here the channel uses low importance
        // with lights and vibration turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("AnimeChannel", "Anime Wallpaper", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationManager newNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel newNotificationChannel = new NotificationChannel("AnimeChannel", "New Anime Wallpaper", NotificationManager.IMPORTANCE_LOW);
            newNotificationChannel.enableLights(false);
            newNotificationChannel.setLightColor(Color.RED);
            newNotificationChannel.enableVibration(false);
            newNotificationManager.createNotificationChannel(newNotificationChannel);
        }
        // An empty builder enables no VM checks, so this replaces any earlier VM policy with one
        // that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        super.onCreate();
    }
}
