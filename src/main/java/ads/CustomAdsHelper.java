/*
 * Drives one interstitial at a time through a '#'-separated list of network entries read from
 * preferences. loadAds picks an entry and makes this object the callback of that network's helper,
 * which reports back through the AdsListener methods. A failure calls loadAds again, which moves
 * on to the next entry; running out of entries calls skipAds, which starts a 30-second cooldown
 * and tells the outer listener. showInterstitial uses static time and click counters to decide
 * whether to show the loaded ad now. When nothing is shown, and again when a shown ad closes,
 * redirectToScreen opens the pending screen and requests the next ad.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds.CustomAppOpenManager;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Calendar;

import analytics.AnalyticsLogger;
import app.review.AppUtils;
import prefs.PrefsManager;

import ads2.AdHelperBase;
import ads2.AdManagerHelper;
import ads2.AdManagerLoadCallback;
import ads2.AdMobAppOpenLoadCallback;
import ads2.AdMobAppOpenManager;
import ads2.AdMobHelper;
import ads2.AdMobLoadCallback;
import ads2.AppLovinHelper;
import ads2.AppLovinInitListener;
import ads2.AppOpenHelper;
import ads2.AppOpenLoadCallback;
import ads2.IronSourceHelper;
import ads2.IronSourceListener;

/**
 * Loads and shows interstitial ads from the networks configured in
 * the "interstitial_ads_type" preference, falling back to the next one on failure.
 */
public final class CustomAdsHelper implements AdsListener {

    private static final String TAG = "CustomAdsHelper ";

    /**
     * Wall-clock millis when an ad last opened, set by resetAdClick; 0 means none yet, and then
     * showInterstitial shows the next loaded ad without checking frequency.
     */
    public static long lastAdTime = 0;
    /**
     * Number of showInterstitial calls that showed nothing since the last opened ad; compared
     * against ad_freq_count.
     */
    public static int clickCount = 0;

    /**
     * Shared singleton, created by getInstance and dropped by clearObjects.
     */
    public static CustomAdsHelper instance;

    public Context context;
    /**
     * Cached '#'-separated list of entries, read once from the interstitial_ads_type preference
     * and kept until the singleton is cleared.
     */
    public String adTypes = "";
    /**
     * Entry whose ad has reported loaded; null or empty when nothing is waiting to be shown.
     */
    public String loadedAdType = "";
    /**
     * Entry last requested; after a failure it stays set so loadAds can advance to the entry after
     * it.
     */
    public String loadingAdType = "";
    /**
     * Set by showInterstitial so the next redirectToScreen requests a fresh ad; skipAds and
     * redirectToScreen clear it.
     */
    public boolean reloadPending;
    public boolean adOpened = false;
    /**
     * Screen to open once the ad flow ends; redirectToScreen starts it and clears it.
     */
    public Intent pendingIntent;
    /**
     * Last activity passed to loadAds or showInterstitial, reused to retry loads and to start
     * pendingIntent.
     */
    public Activity activity;
    public AdsListener listener;
    /**
     * Called first in redirectToScreen, whether or not an ad was shown.
     */
    public AdClosedListener closeListener;
    /**
     * When true, redirectToScreen finishes activity after starting pendingIntent.
     */
    public boolean finishOnClose = false;
    /**
     * End of the no-load cooldown in millis, set by skipAds; 0 or a past time lets loadAds make a
     * request again.
     */
    public long skipAdsUntil = 0;

    /**
     * Hook that redirectToScreen runs when the flow of a showInterstitial call ends.
     */
    public interface AdClosedListener {
        void onAdClosed();
    }

    public CustomAdsHelper(Context context) {
        this.context = context;
    }


    /**
     * Resets the static frequency counters and detaches the AdMob, Ad Manager, app-open and
     * IronSource helper singletons, clearing their callbacks and ads so later getInstance calls
     * build new ones. CustomAdsHelper.instance is dropped last, which loses its cached adTypes and
     * cooldown.
     */
    public static void clearObjects() {
        Log.i(TAG, TAG + " clearObjects");
        Log.i(TAG, TAG + " clearOldValue");
        lastAdTime = 0;
        clickCount = 0;
        CustomAdsHelper m = CustomAdsHelper.instance;
        if (m != null) {
            m.adOpened = false;
        }
        AdMobHelper af = AdMobHelper.instance;
        if (af != null) {
            af.callback = null;
            af.ad = null;
            AdMobHelper.instance = null;
        }
        AdManagerHelper am = AdManagerHelper.instance;
        if (am != null) {
            am.callback = null;
            am.ad = null;
            AdManagerHelper.instance = null;
        }
        AppOpenHelper ao = AppOpenHelper.instance;
        if (ao != null) {
            ao.callback = null;
            ao.ad = null;
            AppOpenHelper.instance = null;
        }
        AdMobAppOpenManager ai = AdMobAppOpenManager.instance;
        if (ai != null) {
            ai.callback = null;
            ai.ad = null;
            AdMobAppOpenManager.instance = null;
        }
        AdHelperBase is = IronSourceHelper.instance;
        if (is != null) {
            is.callback = null;

            // Any Exception or Error from the SDK call is swallowed, so the reset still runs to
            // the end.
            try {
                IronSource.removeInterstitialListener();
            } catch (Exception | Error ignored) {
            }
            IronSourceHelper.instance = null;
        }

        CustomAdsHelper helper = CustomAdsHelper.instance;
        if (helper != null) {
            helper.adOpened = false;
        }
        CustomAdsHelper.instance = null;
    }

    /**
     * Creates the singleton lazily; while an instance exists, the context passed on later calls is
     * ignored.
     */
    public static CustomAdsHelper getInstance(Context c) {
        if (instance == null) {
            instance = new CustomAdsHelper(c);
        }
        return instance;
    }

    public static void increaseClick() {
        Log.i(TAG, TAG + " increaseClick");
        clickCount += 1;
        Log.i("click_count", "Click Count: " + clickCount);
    }

    /**
     * Called when an ad opens: zeroes the click count and stamps lastAdTime with the current time,
     * starting a new frequency window.
     */
    public static void resetAdClick() {
        Log.i(TAG, TAG + " resetAdClick");
        clickCount = 0;
        lastAdTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * isSkipStatus is passed on as finishOnClose, so true finishes activity once the flow ends.
     */
    public static void showAd(Activity activity, Intent pendingIntent, boolean isSkipStatus) {
        CustomAdsHelper.getInstance(activity).showInterstitial(activity, pendingIntent, isSkipStatus);
    }

    public static void showAdNow(Activity activity, Intent pendingIntent, boolean isSkipStatus) {
        CustomAdsHelper.getInstance(activity).showInterstitial(activity, pendingIntent, isSkipStatus);
    }

    /**
     * Zeroes lastAdTime after resetAdClick, so showInterstitial skips the frequency check and
     * shows a loaded ad at once, finishing activity afterwards. With no ad loaded it only counts a
     * click and redirects, which also finishes activity.
     */
    public static void forceShow(Activity activity) {
        resetAdClick();
        lastAdTime = 0;
        CustomAdsHelper.getInstance(activity).showInterstitial(activity, null, true);
    }

    // AdsListener methods
    @Override
    public void onAdLoaded(String ad) {
        // Records which entry is ready, so isAdLoaded and showLoadedAd know which helper to ask.
        Log.i(TAG, TAG + "onAdLoaded : " + ad);
        this.adOpened = false;
        this.loadedAdType = ad;

        AdsListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded(ad);
        }

    }

    @Override
    public void onAdOpenSuccess(String ad) {
        Log.i(TAG, TAG + "onAdOpenSuccess : " + ad);
        // Calling resetAdClick here makes the frequency window count from the moment an ad opened;
        // the same moment is stored in CustomAppOpenManager.lastShownTimeMillis.
        this.adOpened = true;
        resetAdClick();
        AdsListener listener = this.listener;
        if (listener != null) {
            listener.onAdOpenSuccess(ad);
        }
        CustomAppOpenManager.lastShownTimeMillis = Calendar.getInstance().getTimeInMillis();
    }


    @Override
    public void onAdFailedToLoad(String ad) {
        Log.i(TAG, TAG + "onAdFailedToLoad : " + ad);
        Log.i(TAG, TAG + "MSG: ");

        // loadingAdType is left as the failed entry, so loadAds below advances past it in the
        // list.
        this.loadedAdType = null;
        this.adOpened = false;

        // Try the next network with the last known activity, or the main screen
        if (this.activity == null) {
            // Falls back to MainActivity.currentInstance so the next network can still be requested.
            MainActivity mainActivity = MainActivity.currentInstance;
            if (mainActivity != null) {
                this.activity = mainActivity;
            }
        }

        // With no activity at all the chain stops, and skipAds starts the cooldown.
        Activity a = this.activity;
        if (a != null) {
            loadAds(a);
        } else {
            skipAds();
        }

    }

    @Override
    public void onAdClick(String ad) {
        Log.i(TAG, TAG + "onAdClick : " + ad);

        AdsListener listener = this.listener;
        if (listener != null) {
            listener.onAdClick(ad);
        }
        CustomAppOpenManager.trackAdClick("inter");
    }

    @Override
    public void onAdClosed(String ad) {
        Log.i(TAG, TAG + "onAdClosed : " + ad);

        // Clearing both types makes the next loadAds start again from the first list entry.
        this.loadedAdType = null;
        this.loadingAdType = null;
        this.adOpened = false;
        // Runs the pending navigation, and a fresh load when reloadPending is set, before the
        // outer listener hears about the close.
        redirectToScreen();

        if (this.pendingIntent == null) {
            AdsListener listener = this.listener;
            if (listener != null) {
                listener.onAdClosed(ad);
            }
        }
        // Resets the shared time that onAdOpenSuccess set.
        CustomAppOpenManager.lastShownTimeMillis = 0;

    }

    /**
     * Returns the second '_'-separated part of an entry; for example AM_abc gives abc. An entry
     * without '_' throws inside the try and yields "", and an empty adTypes also yields "".
     */
    public String extractAdId(String adType) {
        String result = "";
        if (!TextUtils.isEmpty(adTypes)) {
            String[] arr = adType.split("_");
            try {
                result = arr[1];
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns whether an ad of the last loaded type is ready to be shown.
     *
     * @return True if the loaded ad is available
     */
    public boolean isAdLoaded() {
        if (!TextUtils.isEmpty(loadedAdType)) {
            Log.i(TAG, TAG + loadedAdType + " Already Loaded");
            if (loadedAdType.startsWith("AM")) {
                return AdMobHelper.getInstance().ad != null;
            }
            if (loadedAdType.startsWith("APPLOVIN")) {
                return AppLovinHelper.getInstance().isAdReady();
            }
            if (loadedAdType.startsWith("ADM") || loadedAdType.startsWith("1ADM")) {
                return AdManagerHelper.getInstance().ad != null;
            }
            if (loadedAdType.startsWith("OPENADM") || loadedAdType.startsWith("1OPENADM")) {
                return AppOpenHelper.getInstance().ad != null;
            }
            if (loadedAdType.startsWith("OPENAM")) {
                return AdMobAppOpenManager.getInstance().ad != null;
            }
            if (loadedAdType.startsWith("IS")) {
                // make sure the helper exists
                IronSourceHelper.getInstance();
                return IronSource.isInterstitialReady();
            }
        }
        Log.i(TAG, TAG + "No Any Ad loaded");
        return false;
    }

    /**
     * Requests an interstitial from the next configured ad network.
     */
    public void loadAds(Activity context) {
        this.activity = context;
        Log.i(TAG, TAG + "Load Ads Call");
        boolean fromPlayStore = AppUtils.isInstalledFromPlayStore(context);
        Log.i(TAG, TAG + "FromGooglePlayStore :: " + fromPlayStore);
        if (!fromPlayStore) {
            skipAds();
            return;
        }

        if (!AnimeApplication.isAdsEnabled()) {
            Log.i(TAG, TAG + "Ad Not Enable");
            skipAds();
            return;
        }


        if (isAdLoaded()) {
            return;
        }

        // Holds the loading flag of the helper that matches loadingAdType; true means a request is
        // already in flight, so returning avoids starting a second one.
        boolean isAdMobLoading = false;
        if (!TextUtils.isEmpty(this.loadingAdType)) {
            Log.i(TAG, TAG + this.loadingAdType + " Already Loading");
            if (this.loadingAdType.startsWith("AM")) {
                isAdMobLoading = AdMobHelper.getInstance().loading;
            } else if (this.loadingAdType.startsWith("IS")) {
                isAdMobLoading = IronSourceHelper.getInstance().loading;
            } else if (this.loadingAdType.startsWith("ADM") || this.loadingAdType.startsWith("1ADM")) {
                isAdMobLoading = AdManagerHelper.getInstance().loading;
            } else if (this.loadingAdType.startsWith("OPENADM") || this.loadingAdType.startsWith("1OPENADM")) {
                isAdMobLoading = AppOpenHelper.getInstance().loading;
            } else if (this.loadingAdType.startsWith("OPENAM")) {
                isAdMobLoading = AdMobAppOpenManager.getInstance().loading;
            } else if (this.loadingAdType.startsWith("APPLOVIN")) {
                isAdMobLoading = AppLovinHelper.getInstance().loading;
            } else {
                Log.i(TAG, TAG + "No Any Ad loading..");
            }

        } else {
            Log.i(TAG, TAG + "No Any Ad loading..");
        }


        if (isAdMobLoading) {
            return;
        }
        // Negative while the cooldown set by skipAds is still running. For example, skipAds at
        // 1000 ms sets 31000, so a call at 20000 gives -11000 and skips again, keeping the end at
        // 31000.
        long timeLeft = Calendar.getInstance().getTimeInMillis() - skipAdsUntil;
        if (timeLeft < 0) {
            Log.i(TAG, TAG + "SkipAds difference : " + timeLeft);
            long cooldownEnd = skipAdsUntil;
            skipAds();
            skipAdsUntil = cooldownEnd;
            return;
        }

        // The cooldown has passed, so it is cleared before a new request.
        skipAdsUntil = 0;


        // remove all listeners
        AdMobHelper.getInstance().callback = null;
        IronSourceHelper.getInstance().callback = null;
        AdManagerHelper.getInstance().callback = null;
        AppOpenHelper.getInstance().callback = null;
        AdMobAppOpenManager.getInstance().callback = null;
        Log.i(TAG, TAG + "RemoveAllListeners");


        String adsType = ""; // entries look like <TYPE>_<ID>, separated by '#'
        // A set loadedAdType at this point means isAdLoaded found its ad gone, so the same entry
        // is loaded again instead of advancing.
        if (!TextUtils.isEmpty(this.loadedAdType)) {
            adsType = this.loadedAdType;  // Already Loaded
        } else {
            // Want to Load new Ads
            adsType = this.loadingAdType;
            // Cleared so that, if the chosen entry matches no branch below, the empty check at the
            // end leads to skipAds.
            this.loadingAdType = ""; // Clear Loading

            if (!TextUtils.isEmpty(this.adTypes)) {
                this.adTypes = this.adTypes;
            } else if (this.context != null) {
                this.adTypes = PrefsManager.getInstance(this.context).getString("interstitial_ads_type");
            }

            if (TextUtils.isEmpty(this.adTypes)) {
                this.adTypes = "";
            }

            // Example: with adTypes AM_a#IS_b#APPLOVIN_c and loadingAdType IS_b, the loop selects
            // APPLOVIN_c. When APPLOVIN_c fails, the match is the last entry, adsType stays "" and
            // skipAds follows. An entry not found in the list leaves adsType unchanged, so that
            // entry is requested again. An empty adTypes splits into a single "" and also ends in
            // skipAds.
            String[] arrayOrder = this.adTypes.split("#");
            // pick the entry after the one that was loading, or the first one
            boolean isNext = false;
            if (!TextUtils.isEmpty(adsType)) {
                for (int i = 0; i < arrayOrder.length; i++) {
                    String entry = arrayOrder[i];
                    if (isNext) {
                        adsType = entry;
                        break;
                    } else if (entry.equals(adsType)) {
                        isNext = true;
                        adsType = "";
                    }

                }
            } else {
                adsType = arrayOrder[0];
            }
        }

        Log.i(TAG, TAG + "adsType : " + adsType);
        if (!TextUtils.isEmpty(adsType)) {
            Log.i(TAG, TAG + "Loading : " + adsType);
            // The AdMob branch makes a request only when its helper is idle and holds no ad. The
            // unit id comes from the entry, else from the rotating admob_interstitial_id_multiple
            // list, else from admob_interstitial_id.
            if (adsType.startsWith("AM")) {
                this.loadingAdType = adsType;
                String adId = extractAdId(adsType);
                AdMobHelper.getInstance().setCallback(this);
                AdMobHelper adMob = AdMobHelper.getInstance();
                Context appContext = AnimeApplication.instance;
                if (appContext != null) {
                    Context applicationContext = appContext.getApplicationContext();
                    Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: 4");
                    PrefsManager prefs = PrefsManager.getInstance(applicationContext);
                    if (!adMob.loading && adMob.ad == null) {
                        AdRequest request = new AdRequest.Builder().build();
                        // An id containing '=' is treated like a missing one and replaced from the
                        // '='-separated list of ids.
                        if (TextUtils.isEmpty(adId) || adId.contains("=")) {
                            String multipleIds = PrefsManager.getInstance(applicationContext)
                                    .getString("admob_interstitial_id_multiple");
                            if (!TextUtils.isEmpty(multipleIds) && multipleIds.contains("=")) {
                                adId = multipleIds.split("=")[0];
                            } else {
                                adId = "";
                            }
                            if (TextUtils.isEmpty(adId)) {
                                adId = prefs.getString("admob_interstitial_id");
                            } else {
                                // rotate the id list so the next load uses the following id
                                PrefsManager rotatePrefs = PrefsManager.getInstance(applicationContext);
                                String ids = rotatePrefs.getString("admob_interstitial_id_multiple");
                                if (!TextUtils.isEmpty(ids) && ids.contains("=")) {
                                    String[] parts = ids.split("=");
                                    String rest = "";
                                    String first = "";
                                    // Example: a=b=c is stored back as b=c=a, while a is used for
                                    // this load. A list with one id leaves rest empty, so nothing
                                    // is written.
                                    for (int k = 0; k < parts.length; k++) {
                                        if (k == 0) {
                                            first = parts[k];
                                        } else if (TextUtils.isEmpty(rest)) {
                                            rest = parts[k];
                                        } else {
                                            rest = rest + "=" + parts[k];
                                        }
                                    }
                                    if (!TextUtils.isEmpty(rest) && !TextUtils.isEmpty(first)) {
                                        rotatePrefs.putString("admob_interstitial_id_multiple", rest + "=" + first);
                                    }
                                }
                            }
                        }
                        // loading is set before the request, so a loadAds call made in between
                        // sees it and returns.
                        adMob.loading = true;
                        InterstitialAd.load(applicationContext, adId, request, new AdMobLoadCallback(adMob));
                        Log.i("CustomAdsHelper Admob ", "CustomAdsHelper Admob  ads: 5");
                    }
                }
            } else if (adsType.startsWith("IS")) {
                this.loadingAdType = adsType;
                extractAdId(adsType);
                IronSourceHelper.getInstance().setCallback(this);
                IronSourceHelper ironSource = IronSourceHelper.getInstance();
                // The previous SDK listener is removed first, with any Exception or Error ignored.
                // A new IronSourceListener is attached only when this helper isn't already
                // loading.
                try {
                    IronSource.removeInterstitialListener();
                } catch (Exception | Error ignored) {
                }
                if (AnimeApplication.instance != null) {
                    Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  ads: 4");
                    if (!ironSource.loading) {
                        ironSource.loading = true;
                        IronSource.setInterstitialListener(new IronSourceListener(ironSource));
                        // If the SDK already holds a ready interstitial, the helper reports loaded
                        // at once instead of requesting another.
                        if (IronSource.isInterstitialReady()) {
                            ironSource.loading = false;
                            AnalyticsLogger.logEvent("Advertise", "adIS", "SDKx-AdLoaded");
                            ironSource.notifyLoaded("IS");
                            Log.i("CustomAdsHelper AdsIS ", "CustomAdsHelper AdsIS  Already InterstitialLoaded");
                        } else {
                            IronSource.loadInterstitial();
                        }
                    }
                }
            }
            else if (adsType.startsWith("APPLOVIN")) {
                this.loadingAdType = adsType;
                String adId = extractAdId(adsType);
                AppLovinHelper.getInstance().setCallback(this);
                AppLovinHelper appLovin = AppLovinHelper.getInstance();
                // The SDK is initialised first when needed, and the init listener receives the
                // unit id; an SDK that is already initialised loads directly.
                AppLovinSdk.getInstance(context).setMediationProvider("max");
                Log.i("AppLovinSdk", "SDKInit ::::::: AppLovinSdk ::: Started");
                if (!AppLovinSdk.getInstance(context).isInitialized()) {
                    appLovin.loading = true;
                    AppLovinSdk.initializeSdk(context, new AppLovinInitListener(appLovin, context, adId));
                } else {
                    Log.i("AppLovinSdk", "SDKInit ::::::: AppLovinSdk ::: Already Init");
                    appLovin.load(context, adId);
                }
            } else if (adsType.startsWith("ADM") || adsType.startsWith("1ADM")) {
                this.loadingAdType = adsType;
                // adName is the entry's prefix, for example 1ADM_x gives 1ADM, and is handed to
                // the helper; it stays "" when adTypes is empty.
                String adName = "";
                if (!TextUtils.isEmpty(this.adTypes)) {
                    String[] parts = this.loadingAdType.split("_");
                    try {
                        adName = parts[0];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                String adId = extractAdId(this.loadingAdType);
                AdManagerHelper.getInstance().setCallback(this);
                AdManagerHelper adManager = AdManagerHelper.getInstance();
                Context appContext = AnimeApplication.instance;
                if (appContext != null) {
                    adManager.adName = adName;
                    Context applicationContext = appContext.getApplicationContext();
                    Log.i(adManager.getLogTag(), adManager.getLogTag() + " ads: 4");
                    PrefsManager prefs = PrefsManager.getInstance(applicationContext);
                    if (!adManager.loading && adManager.ad == null) {
                        AdRequest request = new AdRequest.Builder().build();
                        String defaultId = prefs.getString("admanager_interstitial_id");
                        // An entry without an id falls back to the admanager_interstitial_id
                        // preference.
                        String unitId = TextUtils.isEmpty(adId) ? defaultId : adId;
                        adManager.loading = true;
                        InterstitialAd.load(applicationContext, unitId, request, new AdManagerLoadCallback(adManager));
                        Log.i(adManager.getLogTag(), adManager.getLogTag() + " ads: 5");
                    }
                }

            } else if (adsType.startsWith("OPENADM") || adsType.startsWith("1OPENADM")) {
                this.loadingAdType = adsType;
                String adName = "";
                if (!TextUtils.isEmpty(this.adTypes)) {
                    String[] parts = adsType.split("_");
                    try {
                        adName = parts[0];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                String adUnit = extractAdId(this.loadingAdType);
                AppOpenHelper.getInstance().setCallback(this);
                AppOpenHelper appOpen = AppOpenHelper.getInstance();
                if (AnimeApplication.instance != null) {
                    appOpen.adName = adName;
                    Log.i(appOpen.getLogTag(), appOpen.getLogTag() + " ads: 4");
                    AnimeApplication app = AnimeApplication.instance;
                    if (!appOpen.loading && appOpen.ad == null) {
                        // With no unit id nothing is requested; the helper's notifyFailed is
                        // called directly with its ad name.
                        if (TextUtils.isEmpty(adUnit)) {
                            appOpen.loading = false;
                            appOpen.ad = null;
                            appOpen.notifyFailed(appOpen.getAdName());
                        } else {
                            appOpen.loading = true;
                            appOpen.loadCallback = new AppOpenLoadCallback(appOpen);
                            AppOpenAd.load(app, adUnit, new AdRequest.Builder().build(), 1, appOpen.loadCallback);
                        }
                    }
                }

            } else if (adsType.startsWith("OPENAM")) {
                this.loadingAdType = adsType;

                String adId = extractAdId(adsType);
                AdMobAppOpenManager.getInstance().setCallback(this);
                AdMobAppOpenManager appOpenManager = AdMobAppOpenManager.getInstance();
                Context appContext = AnimeApplication.instance;
                if (appContext != null) {
                    Context applicationContext = appContext.getApplicationContext();
                    Log.i("CustomAdsHelper AdMobAppOpen ", "CustomAdsHelper AdMobAppOpen  ads: 4");
                    PrefsManager.getInstance(applicationContext);
                    AnimeApplication app = AnimeApplication.instance;
                    if (!appOpenManager.loading && appOpenManager.ad == null) {
                        // As in the branch above: with no id, notifyFailed is called with OPENAM
                        // instead of making a request.
                        if (TextUtils.isEmpty(adId)) {
                            appOpenManager.loading = false;
                            appOpenManager.ad = null;
                            appOpenManager.notifyFailed("OPENAM");
                        } else {
                            appOpenManager.loading = true;
                            appOpenManager.loadCallback = new AdMobAppOpenLoadCallback(appOpenManager);
                            AppOpenAd.load(app, adId, new AdRequest.Builder().build(), 1,
                                    appOpenManager.loadCallback);
                        }
                    }
                }
            }

            // Reached when adsType matched none of the prefixes above, so no load started.
            if (TextUtils.isEmpty(this.loadingAdType)) {
                skipAds();
                return;
            }
            return;
        }
        // An empty adsType means the list ran out of entries.
        skipAds();
    }

    /**
     * Gives up for now: the cooldown end is set 30000 ms ahead, and reloadPending is cleared so
     * redirectToScreen won't reload. Both types are cleared so the next load starts from the first
     * entry, and the outer listener gets onAdFailedToLoad with an empty type.
     */
    public void skipAds() {
        long timeLater24 = Calendar.getInstance().getTimeInMillis() + 30000;
        this.skipAdsUntil = timeLater24;
        Log.i(TAG, TAG + "All Ads Not available : skipAdsTillTime : " + this.skipAdsUntil);
        this.reloadPending = false;

        this.loadedAdType = null;
        this.loadingAdType = null;
        this.adOpened = false;
        AdsListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailedToLoad("");
        }
    }


    /**
     * Ends a showInterstitial flow in a fixed order: run the close hook, start pendingIntent from
     * the still-open activity, finish it if asked, reload if asked. Then it clears the three
     * per-call fields so a later call starts clean.
     */
    public void redirectToScreen() {
        String str = TAG;
        Log.i(str, str + " redirectToScreen Method Called");
        AdClosedListener closeCallback = this.closeListener;
        if (closeCallback != null) {
            closeCallback.onAdClosed();
        }
        if (this.activity != null && this.pendingIntent != null) {
            this.activity.startActivity(this.pendingIntent);
        }
        if (this.activity != null && this.finishOnClose) {
            this.activity.finish();
        }
        // loadAds runs all its guards again, so this reload may end in skipAds.
        if (this.reloadPending) {
            loadAds(this.activity);
        }
        this.reloadPending = false;
        this.pendingIntent = null;
        this.finishOnClose = false;
    }

    /**
     * Shows the ad held by the helper that matches loadedAdType, and only if that helper still has
     * it ready.
     */
    public void showLoadedAd(Activity context) {
        this.adOpened = false;

        if (!TextUtils.isEmpty(this.loadedAdType)) {
            if (this.loadedAdType.startsWith("AM")) {
                if (AdMobHelper.getInstance().ad != null) {
                    AdMobHelper.getInstance().ad.show(context);
                }
            } else if (this.loadedAdType.startsWith("IS")) {
                // make sure the helper exists
                IronSourceHelper.getInstance();
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
            } else if (this.loadedAdType.startsWith("APPLOVIN")) {
                AppLovinHelper appLovin = AppLovinHelper.getInstance();
                if (appLovin.isAdReady()) {
                    appLovin.ad.showAd();
                }
            } else if (this.loadedAdType.startsWith("ADM") || this.loadedAdType.startsWith("1ADM")) {
                if (AdManagerHelper.getInstance().ad != null) {
                    AdManagerHelper.getInstance().ad.show(context);
                }
            } else if (this.loadedAdType.startsWith("OPENADM") || this.loadedAdType.startsWith("1OPENADM")) {
                if (AppOpenHelper.getInstance().ad != null) {
                    AppOpenHelper.getInstance().ad.show(context);
                }
            } else if (this.loadedAdType.startsWith("OPENAM")) {
                if (AdMobAppOpenManager.getInstance().ad != null) {
                    AdMobAppOpenManager.getInstance().ad.show(context);
                }
            }
        }
    }



    /**
     * The last parameter becomes finishOnClose. reloadPending is set at the start, so the redirect
     * that ends this flow also requests the next ad.
     */
    public void showInterstitial(Activity activity, Intent pendingIntent, boolean finishOnClose) {
        this.activity = activity;
        this.pendingIntent = pendingIntent;
        this.reloadPending = true;
        this.finishOnClose = finishOnClose;

        boolean isActiveTime = false;
        boolean isActiveClickCount = false;

        Log.i(TAG, TAG + " showInterstitial Method Called");

        if (isAdLoaded()) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            int intervalActiveTime;
            int clickCountActive;

            // The frequency rule applies only once an ad has opened before: show if more than
            // ad_freq_time ms have passed since lastAdTime, otherwise show only when clickCount
            // has reached ad_freq_count. Unreadable preferences fall back to 30000 ms and 3.
            if (lastAdTime != 0) {
                try {
                    PrefsManager prefs = PrefsManager.getInstance(AnimeApplication.instance);
                    intervalActiveTime = Integer.parseInt(prefs.getString("ad_freq_time"));
                    clickCountActive = Integer.parseInt(prefs.getString("ad_freq_count"));

                } catch (Exception ex1) {
                    ex1.printStackTrace();

                    intervalActiveTime = 30000;
                    clickCountActive = 3;
                }

                Log.i(TAG, TAG + " :::::::::: click_count::" + clickCount + " / " + clickCountActive);
                Log.i(TAG, TAG + " :::::::::: Interval ::" + (currentTime - lastAdTime) + " / " + intervalActiveTime);
                String TAG_ADS_ADMOB = "AdsAdmob";
                Log.i(TAG_ADS_ADMOB, ":::::::::: AdClickInterval:" + clickCountActive + " : AdTimeInterval:" + intervalActiveTime);
                // Example with the defaults: lastAdTime 10000 and now 50000 gives 40000 > 30000,
                // so the ad shows. At now 25000 with clickCount 2 it does not show, increaseClick
                // raises the count to 3, and the next call within the window shows.
                if (currentTime - lastAdTime > intervalActiveTime) {
                    Log.i(TAG_ADS_ADMOB, ":::::::::: ActiveTime True");
                    isActiveTime = true;
                } else if (clickCount < clickCountActive) {
                    Log.i(TAG_ADS_ADMOB, ":::::::::: Active False");
                    isActiveClickCount = false;
                } else {
                    Log.i(TAG_ADS_ADMOB, ":::::::::: ActiveClick True");
                    isActiveClickCount = true;
                }
            } else {
                isActiveTime = true;
            }
            if (isActiveTime || isActiveClickCount) {
                String preferenceLauncherLoader = PrefsManager.getInstance(activity).getString("ads_show_loader_enable");
                // The loader appears only when navigation is pending and ads_show_loader_enable is
                // exactly "1"; otherwise the ad is shown straight away.
                if (pendingIntent == null || TextUtils.isEmpty(preferenceLauncherLoader) || !preferenceLauncherLoader.equals("1")) {
                    showLoadedAd(activity);
                } else {
                    // show a loader for a second before the ad
                    KProgressHUD progressHud = KProgressHUD.create(activity)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setCancellable(false)
                            .setDimAmount(0.50f)
                            .show();
                    // The HUD is not cancellable, so it stays up until AdShowTask shows the ad and
                    // dismisses the HUD a second later.
                    AnimeApplication.mainHandler.postDelayed(new AdShowTask(this, activity, progressHud), 1000L);
                }
                // Returning skips redirectToScreen; navigation then waits for onAdClosed.
                return;
            }
        }
        // No ad shown: this call counts toward the click threshold, and the flow goes on to the
        // pending screen at once.
        increaseClick();
        redirectToScreen();
    }

}
