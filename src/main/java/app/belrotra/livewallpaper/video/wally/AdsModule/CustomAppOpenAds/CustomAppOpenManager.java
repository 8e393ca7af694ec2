/*
 * Loads and shows app-open ads, with process start as the trigger and the current activity as the
 * target. Activity callbacks keep currentActivity up to date. loadAd picks one token from a
 * '#'-separated list kept in preferences and loads through one of three holders, chosen by the
 * token's prefix. The AppOpenListener callbacks record the loaded or attempted token and start the
 * next load. onStart shows whichever holder has an ad ready, but only for activities listed in
 * preferences and once the frequency interval has passed. Static fields carry the showing flag and
 * the last show time to trackAdClick, which uses them for click-timing analytics.
 */
package app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsLogger;

import app.ads.appopen.AdMobAppOpenLoader;
import app.ads.appopen.AdMobFullScreenListener;
import app.ads.appopen.AdMobLoadListener;
import app.ads.appopen.AppLovinAdListener;
import app.ads.appopen.AppLovinAppOpenHolder;
import app.ads.appopen.AppOpenAdHolder;
import app.ads.appopen.AppOpenFullScreenListener;
import app.ads.appopen.AppOpenListener;

import ads.CustomAdsHelper;

import prefs.PrefsManager;

public class CustomAppOpenManager
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks, AppOpenListener {

  /**
   * When set, the next onStart returns without showing anything, and clears the flag so only one
   * start is skipped.
   */
  public static boolean skipNextStart = false;
  /**
   * Set when any activity starts or resumes and cleared when any activity is destroyed; onStart
   * shows its ad on this activity.
   */
  public Activity currentActivity;
  /**
   * Time the last app open ad was shown, used for the show frequency check
   */
  public long lastAdShownTime = 0;
  public AnimeApplication application;
  public AppOpenAdHolder admobManager = null;
  public AppLovinAppOpenHolder applovinManager = null;
  public AdMobAppOpenLoader admManager = null;
  /**
   * A '#'-separated list of tokens such as "AM_id#APPLOVIN_x". It is read from preferences the
   * first time it is needed and set to null when MainActivity is destroyed.
   */
  public String adConfig = "";
  /**
   * The token reported by onAdLoaded. The callbacks reset it to null, and TextUtils.isEmpty treats
   * null the same as empty.
   */
  public String loadedAdId = "";
  /**
   * The token of the last load attempt; loadAd advances from it to the next token in adConfig.
   */
  public String currentAdId = "";

  public CustomAppOpenManager(AnimeApplication app) {
    application = app;
  }

  /**
   * True between onAdShown and onAdDismissed, or until a failed show leaves no ad loaded; onStart
   * will not show a second ad while it is set.
   */
  public static boolean isAdShowing = false;
  public static Activity visibleActivity = null;
  /**
   * Set in onAdShown and reset to 0 on dismissal or after one click has been tracked, so each show
   * is timed by at most one click event.
   */
  public static long lastShownTimeMillis = 0;

  /**
   * Logs a click with the whole seconds since the last show, bucketed by size. For example, 4 s
   * logs "4", 7 s logs "6+" and 12 s logs "10+". "inter" and "banner" get their own event names;
   * any other type counts as an app-open click. Nothing is logged on the splash screen or when no
   * show time is recorded.
   */
  public static void trackAdClick(String adType) {
    if (visibleActivity != null && !(visibleActivity instanceof ActivitySplash)) {
      try {
        long diffInSecond = 0;
        String activityName = visibleActivity.getClass().getSimpleName();
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        if (lastShownTimeMillis > 0 && timeInMillis > lastShownTimeMillis) {
          long differenceInMillis = timeInMillis - lastShownTimeMillis;
          // toSeconds truncates, so 6,999 ms counts as 6 seconds and falls in the "6+" bucket.
          diffInSecond = TimeUnit.MILLISECONDS.toSeconds(differenceInMillis);// converted to Seconds!!!
          String eventName = "Ads_AppOpenClick";
          if (adType.equals("inter")) {
            eventName = "Ads_InterClick";
          } else {
            if (adType.equals("banner")) {
              eventName = "Ads_BannerClick";
            }
          }

          if (diffInSecond >= 0) {
            if (diffInSecond >= 10) {
              AnalyticsLogger.logEvent(eventName, activityName, "10+");
            } else {
              if (diffInSecond >= 6) {
                AnalyticsLogger.logEvent(eventName, activityName, "6+");
              } else {
                AnalyticsLogger.logEvent(eventName, activityName, diffInSecond + "");
              }
            }
          }
        }
      } catch (Exception | Error e) {
      }
      // Reset even when nothing was logged, so a later click is only timed after a new show.
      lastShownTimeMillis = 0;
    }
  }

  /**
   * Chooses the token to load. If a token is recorded as loaded, that token is reused. Otherwise
   * the token after currentAdId in adConfig is used, or the first token when currentAdId is empty.
   * For example, with config "AM_a#APPLOVIN_b" and currentAdId "AM_a", the result is "APPLOVIN_b".
   * When currentAdId is the last token, the result is "" and nothing loads, which ends the
   * fallback chain.
   */
  public final void loadAd() {
    if (application == null) return;
    if (!AnimeApplication.isAppOpenAdEnabled()) {
      Log.i("Application", "AppOpen_OpenAds Enable :: false");
      return;
    }

    Log.i("Application", "AppOpen_OpenAds Enable :: true");
    // Returns at once if any holder already has an ad, so a second ad is never requested.
    if (hasLoadedAd()) return;

    String adTypeUpdate = "";
    if (!TextUtils.isEmpty(loadedAdId)) {
      adTypeUpdate = loadedAdId;
    } else {
      adTypeUpdate = currentAdId;
      // Cleared here and set again only when a token is actually dispatched below.
      currentAdId = "";

      if (TextUtils.isEmpty(adConfig) && application != null) {
        String adType;
        try {
          AnimeApplication app = AnimeApplication.instance;
          adType = app != null
                  ? PrefsManager.getInstance(app).getString("appopen_new_ads_type")
                  : "";
        } catch (Exception e) {
          adType = "";
        }
        adConfig = adType;
      }
      // An empty config splits into one empty token, so adTypes[0] is "" and the method returns at
      // the emptiness check.
      if (TextUtils.isEmpty(adConfig)) adConfig = "";
      String[] adTypes = adConfig.split("#");

      if (!TextUtils.isEmpty(adTypeUpdate)) {
        boolean flag = false;
        // If currentAdId does not occur in the list, the flag never sets and the same token is
        // retried.
        for (int i = 0; i < adTypes.length; i++) {
          String item = adTypes[i];
          if (flag) {
            adTypeUpdate = item;
            break;
          } else {
            if (item.equals(adTypeUpdate)) {
              flag = true;
              adTypeUpdate = "";
            }
          }
        }
      } else {
        adTypeUpdate = adTypes[0];
      }
    }
    if (TextUtils.isEmpty(adTypeUpdate)) return;

    // Dispatch is by case-sensitive prefix. "ADM" does not match "AM", and "1ADM" matches none of
    // the earlier prefixes, so each prefix reaches its own branch.
    if (adTypeUpdate.startsWith("AM")) {
      if (admobManager == null) {
        admobManager = new AppOpenAdHolder(application);
      }
      currentAdId = adTypeUpdate;
      //parse adId
      String adId =
              TextUtils.isEmpty(adConfig) ? "" : parseAdId(adTypeUpdate);

      AppOpenAdHolder holder = admobManager;
      AnimeApplication holderApp = holder.application;
      if (holderApp != null) {
        PrefsManager prefs = PrefsManager.getInstance(holderApp);
        // Fall back to the id from the server config when the ad type carries none
        String defaultAdId = "";
        try {
          defaultAdId = prefs.getString("admob_open_ads_id");
          if (TextUtils.isEmpty(adId)) {
            adId = defaultAdId;
          }
        } catch (Exception e) {
          adId = defaultAdId;
        }
        // Sets this manager as the listener, so the load result comes back through onAdLoaded or
        // onAdFailedToLoad. An empty id, or an ad already held, skips the request.
        if (!TextUtils.isEmpty(adId) && holder.appOpenAd == null) {
          holder.listener = this;
          holder.callbackListener = new AdMobLoadListener(holder, this);
          AdRequest request = new AdRequest.Builder().build();
          AppOpenAd.load(holder.application, adId, request, 1, holder.callbackListener);
        }
      }
    } else if (adTypeUpdate.startsWith("APPLOVIN")) {
      if (applovinManager == null) {
        applovinManager = new AppLovinAppOpenHolder(application);
      }
      currentAdId = adTypeUpdate;
      parseAdId(adTypeUpdate);

      AppLovinAppOpenHolder holder = applovinManager;
      AnimeApplication holderApp = holder.application;
      if (holderApp != null) {
        // The AppLovin unit id comes only from preferences. The id parsed from the token above is
        // discarded.
        PrefsManager prefs = PrefsManager.getInstance(holderApp);
        String adId = "";
        try {
          adId = prefs.getString("applovin_open_ads_id");
          if (TextUtils.isEmpty(adId)) {
            Log.i("Application", "AppLovinAppOpen_OpenAdsId not available");
            return;
          }
          Log.i("Application", "AppLovinAppOpen_OpenAdsId got from server");
        } catch (Exception e) {
        }
        // Loading is skipped while an earlier ad is still ready, so the ready ad is not replaced.
        if (!TextUtils.isEmpty(adId) && !holder.isAdReady()) {
          holder.maxAppOpenAd = new MaxAppOpenAd(adId, holder.application.getApplicationContext());
          holder.maxAppOpenAd.setListener(new AppLovinAdListener(holder, this));
          holder.maxAppOpenAd.loadAd();
        }
      }
    } else if (adTypeUpdate.startsWith("ADM")) {
      if (admManager == null) {
        admManager = new AdMobAppOpenLoader(application);
      }
      currentAdId = adTypeUpdate;
      //parse adId
      String sourceTag = "";
      // The source tag is the text before the first underscore. For example, "ADM_abc" gives tag
      // "ADM" and id "abc". The tag stays "" when adConfig is empty.
      if (!TextUtils.isEmpty(adConfig)) {
        String[] parts = adTypeUpdate.split("_");
        try {
          sourceTag = parts[0];
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      String adId = parseAdId(currentAdId);
      admManager.loadAd(this, adId, sourceTag);
    } else if (adTypeUpdate.startsWith("1ADM")) {
      if (admManager == null) {
        admManager = new AdMobAppOpenLoader(application);
      }
      currentAdId = adTypeUpdate;
      //parse adId
      String sourceTag = "";
      if (!TextUtils.isEmpty(adConfig)) {
        String[] parts = adTypeUpdate.split("_");
        try {
          sourceTag = parts[0];
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      String adId = parseAdId(currentAdId);
      admManager.loadAd(this, adId, sourceTag);
    }
  }

  /**
   * Called just before an ad is shown. It adjusts CustomAdsHelper's shared click counter when that
   * counter is within 2 of the "ad_freq_count" preference. For example, with a frequency of 5 and
   * clickCount 4, the gap is 1, so clickCount drops to 2 and lastAdTime becomes now. A missing or
   * non-numeric preference makes parseInt throw, and the method falls through to the lastAdTime
   * check instead.
   */
  public final void handleClickCount() {
    String adFreq = "";
    boolean isValidAdFreq = false;
    try {
      if (application != null) {
        adFreq = PrefsManager.getInstance(application.getApplicationContext())
                .getString("ad_freq_count");
        int adFreqInt = Integer.parseInt(adFreq);
        int config_ClickCount = adFreqInt - CustomAdsHelper.clickCount;
        if (config_ClickCount <= 2) {
          isValidAdFreq = true;
        }
      }
    } catch (Exception e) {
    }

    if (isValidAdFreq) {
      Log.i("AdsAdmob", ":::::::::: AppOpen Step1");
      if (CustomAdsHelper.clickCount > 2) {
        CustomAdsHelper.clickCount -= 2;
        CustomAdsHelper.lastAdTime = Calendar.getInstance().getTimeInMillis();
        Log.i("AdsAdmob", ":::::::::: New ClickCount : " + CustomAdsHelper.clickCount);
        Log.i("AdsAdmob", ":::::::::: New Time : " + CustomAdsHelper.lastAdTime);
      } else if (CustomAdsHelper.clickCount == 0) {
        CustomAdsHelper.resetAdClick();
        Log.i("AdsAdmob", ":::::::::: New1 ClickCount : " + CustomAdsHelper.clickCount);
        Log.i("AdsAdmob", ":::::::::: New1 Time : " + CustomAdsHelper.lastAdTime);
      } else {
        CustomAdsHelper.clickCount = 0;
        CustomAdsHelper.resetAdClick();
        Log.i("AdsAdmob", ":::::::::: New2 ClickCount : " + CustomAdsHelper.clickCount);
        Log.i("AdsAdmob", ":::::::::: New2 Time : " + CustomAdsHelper.lastAdTime);
      }
      return;
    }
    if (application != null && CustomAdsHelper.lastAdTime == 0) {
      CustomAdsHelper.resetAdClick();
      Log.i("AdsAdmob", ":::::::::: Step2 ClickCount : " + CustomAdsHelper.clickCount);
      Log.i("AdsAdmob", ":::::::::: Step2 Time : " + CustomAdsHelper.lastAdTime);
    }
  }

  /**
   * Returns the second '_'-separated part of the token. For example, "AM_a_b" gives "a". It
   * returns "" when adConfig is empty or the token has no underscore, because the index exception
   * is caught.
   */
  public final String parseAdId(String adTypeUpdate) {
    String adId = "";
    if (!TextUtils.isEmpty(adConfig)) {
      String[] parts = adTypeUpdate.split("_");
      try {
        adId = parts[1];
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return adId;
  }

  /**
   * The "app_open_activity_names" preference must wrap each simple class name in '#', including
   * the first and last names. For example, "#MainActivity#" matches MainActivity, and the match
   * ignores case. A finishing activity, a null activity or any thrown error returns false.
   */
  public final boolean isOwnActivity() {
    try {
      if (currentActivity != null && !currentActivity.isFinishing()) {
        String names = PrefsManager.getInstance(currentActivity)
                .getString("app_open_activity_names");
        if (!TextUtils.isEmpty(names) && names.toLowerCase().contains("#" + currentActivity.getClass().getSimpleName().toLowerCase() + "#")) {
          return true;
        }
      }
    } catch (Exception | Error e) {
    }
    return false;
  }

  /**
   * Checks the AdMob holder, then the loader, then the AppLovin holder, and reports true if any of
   * them has an ad. An exception counts as no ad.
   */
  public final boolean hasLoadedAd () {
    try{
      boolean hasLoadedAd = admobManager != null && admobManager.appOpenAd != null;
      if (!hasLoadedAd) {
        hasLoadedAd = admManager != null ? admManager.appOpenAd != null : false;
        if (!hasLoadedAd) {
          hasLoadedAd = applovinManager != null && applovinManager.isAdReady();

        }
      }
      return hasLoadedAd;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public void onAdDismissed(String adType) {
    isAdShowing = false;
    loadedAdId = null;
    currentAdId = null;
    lastShownTimeMillis = 0;
    if (!TextUtils.isEmpty(adType)) {
      try{
        AnalyticsLogger.logEvent("OpenAd", "OpenAds", adType + "_AdDismissed");
      } catch ( Exception e) {
      }
    }
    loadAd();
  }

  @Override
  public void onAdFailedToLoad(String adType) {
    loadedAdId = null;
    if (!TextUtils.isEmpty(adType)) {
      try{
        AnalyticsLogger.logEvent("OpenAd", "OpenAds", adType + "_AdFailToLoad");
      }catch ( Exception e) {
      }
    }
    if (MainActivity.currentInstance != null) {
      loadAd();
    }
  }

  @Override
  public void onAdShowFailed(String adType) {
    if (!TextUtils.isEmpty(adType)) {
      try{
        AnalyticsLogger.logEvent("OpenAd", "OpenAds", adType + "_ShowFail");
      }catch ( Exception e) {
      }
      if (!hasLoadedAd()) {
        isAdShowing = false;
        loadedAdId = null;
        currentAdId = null;
        loadAd();
      }
    }
  }

  @Override
  public void onAdLoaded(String adType) {
    loadedAdId = adType;
    if (!TextUtils.isEmpty(adType)) {
      try{
        AnalyticsLogger.logEvent("OpenAd", "OpenAds", adType + "_AdLoaded");
      }catch ( Exception e) {
      }
    }
  }

  @Override
  public void onAdShown(String adType) {
    isAdShowing = true;
    // Two clocks are stamped: the static one for click timing and the instance one for the
    // show-frequency check in onStart.
    lastShownTimeMillis = Calendar.getInstance().getTimeInMillis();
    lastAdShownTime = System.currentTimeMillis();
    if (!TextUtils.isEmpty(adType)) {
      try{
        AnalyticsLogger.logEvent("OpenAd", "OpenAds", adType + "_AdShown");
      }catch ( Exception e) {
      }
    }
  }

  /** LifecycleObserver methods */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    // Only listed activities update visibleActivity and can get an ad. An unlisted activity
    // returns here without consuming skipNextStart.
    if (isOwnActivity()) {
      visibleActivity = currentActivity;
    } else {
      Log.i("AppOpen_", "AppOpen_Activity is not OWN.");
      return;
    }
    if (skipNextStart) {
      skipNextStart = false;
      return;
    }
    if (!isOwnActivity()) {
      Log.i("AppOpen_", "AppOpen_ avoid to show ads");
      return;
    }
    if (application != null) {
      boolean isEnabled = true;
      try {
        isEnabled = AnimeApplication.isAppOpenAdEnabled();
      } catch (Exception e) {
      }
      CustomAdsHelper adsHelper = CustomAdsHelper.instance;
      if (!isEnabled) {
        Log.i("Application", "AppOpen_OpenAds Enable :: false");
      } else if (adsHelper != null && adsHelper.adOpened) {
        Log.i("AppOpen_", "AppOpen_InterstitialAds Showing.");
      } else if (isOwnActivity()) {
        // Need to check activity is OWN or not.
        if (isAdShowing) {
          Log.i("AppOpen_", "Can not show ad.");
        } else {
          // The interval is read in milliseconds from "ad_open_freq_time". A missing, invalid or
          // non-positive value falls back to 30,000 ms. For example, a show 20 s ago gives 20,000
          // > 30,000, which is false, so no ad is shown. With lastAdShownTime still 0, the
          // difference is the whole epoch time, so the first ad is always allowed.
          long freqTime = -1;
          try{
            if (application != null) {
              freqTime = Long.parseLong(PrefsManager.getInstance(application).getString("ad_open_freq_time"));
            }
          }catch ( Exception e) {
            e.printStackTrace();
          }

          if (freqTime <= 0) freqTime = 30*1000;

          long dateDifference = System.currentTimeMillis() - lastAdShownTime;
          boolean isTimeToShowOpenAds = dateDifference > freqTime;

          Log.i("Application", "AppOpen_freqTime : " + freqTime);
          Log.i("Application", "AppOpen_dateDifference : " + dateDifference);
          Log.i("Application", "AppOpen_isTimeToShowOpenAds : " + isTimeToShowOpenAds);
          if (!isTimeToShowOpenAds) {
            Log.i("AppOpen_", "Can not show ad.");
          } else {
            Log.i("AppOpen_", "Will show ad.");

            // At most one ad is shown per start, tried in a fixed order: AdMob holder, then
            // AppLovin, then the loader.
            if (admobManager != null && admobManager.appOpenAd != null) {
              handleClickCount();
              AppOpenAdHolder holder = admobManager;
              Activity activity = currentActivity;
              if (holder.application != null) {
                if (holder.appOpenAd != null) {
                  Log.i("AdMobAppOpen_", "Will show ad.");
                  AppOpenFullScreenListener callback = new AppOpenFullScreenListener(holder);
                  try {
                    // The ad is shown unless the activity is already finishing.
                    if (activity == null || !activity.isFinishing()) {
                      holder.appOpenAd.setFullScreenContentCallback(callback);
                      holder.appOpenAd.show(activity);
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                } else {
                  Log.i("AdMobAppOpen_", "Can not show ad.");
                }
              }
            } else if (applovinManager != null && applovinManager.isAdReady()) {
              handleClickCount();
              AppLovinAppOpenHolder holder = applovinManager;
              Activity activity = currentActivity;
              if (holder.application != null) {
                if (holder.isAdReady()) {
                  Log.i("AppLovinAppOpen_", "Will show ad.");
                  try {
                    if (activity == null || !activity.isFinishing()) {
                      holder.maxAppOpenAd.showAd();
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                } else {
                  Log.i("AppLovinAppOpen_", "Can not show ad.");
                }
              }
            } else if (admManager != null && admManager.appOpenAd != null) {
              handleClickCount();
              AdMobAppOpenLoader loader = admManager;
              Activity activity = currentActivity;
              if (loader.application != null) {
                if (loader.appOpenAd != null) {
                  Log.i(loader.getLogTag(), "Will show ad.");
                  AdMobFullScreenListener callback = new AdMobFullScreenListener(loader);
                  try {
                    if (activity == null || !activity.isFinishing()) {
                      loader.appOpenAd.setFullScreenContentCallback(callback);
                      loader.appOpenAd.show(activity);
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                } else {
                  Log.i(loader.getLogTag(), "Can not show ad.");
                }
              }
            }
          }
        }
      }
    }

    Log.i("AppOpen_", "AppOpen_onStart");
  }

  /** ActivityLifecycleCallback methods */
  @Override
  public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    currentActivity = activity;
    if (isOwnActivity()) {
      visibleActivity = currentActivity;
    }
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {}

  @Override
  public void onActivityPaused(@NonNull Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

  /**
   * Destroying MainActivity unregisters these callbacks and drops every holder and the config, so
   * a later loadAd creates fresh holders and reads the config from preferences again. Any
   * destroyed activity clears currentActivity.
   */
  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
    try{
      if (activity!=null && activity instanceof MainActivity) {
        application.unregisterActivityLifecycleCallbacks(this);
        admobManager = null;
        applovinManager = null;
        admManager = null;
        loadedAdId = null;
        currentAdId = null;
        adConfig = null;
        lastAdShownTime = 0;
        visibleActivity = null;
      }
    } catch (Exception e){
    }
    Log.i("AppOpen_", "AppOpen_DestroyAct " + activity.getLocalClassName());
    currentActivity = null;
  }
}
