/*
 * Loads a batch of native ads through the Google Mobile Ads SDK and splices them into wallpaper
 * lists. init() builds the shared instance once and, from the "native_ads_type" setting, starts
 * either the admob chain (loadAdmobAd) or the adx chain (loadAdxAd). Each chain requests one ad
 * unit id at a time from a '#'-separated list and calls its check method after every result, which
 * either requests the next id or stops. The two chains share loadCount, and the admob chain hands
 * over to the adx chain when it has no id list or ends with no ads. When a chain stops with ads,
 * adType becomes 1 or 4 and listeners are told; insertAds and insertDefaultAds read adType and the
 * matching list, so they insert nothing before that.
 */
package ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;

import analytics.AnalyticsLogger;
import app.review.AppUtils;
import prefs.PrefsManager;
import models.Wallpaper;

public final class NativeAdManager {
    /**
     * Created by init() with the application context; the static methods reach settings and ads
     * through it.
     */
    public static NativeAdManager instance;
    /**
     * Setting caches shared with cachedFrequencyCount; -1 means not read yet. Only values above
     * zero are reused, so a stored 0 is read and parsed again on every call.
     */
    public static int cachedShowCount = -1;
    public static int cachedFrequencyCount = -1;

    public ArrayList<AdsListener> listeners;
    public Context context;

    /**
     * Set by the first init() call even when ads are off, so later init() calls return at once and
     * never retry.
     */
    public boolean initStarted = false;
    /**
     * 0 until a chain finishes with ads, then 1 for admob or 4 for adx; it picks the list the
     * insert methods use and, through NativeAdHelper, the view type of ad rows.
     */
    public int adType = 0;

    public ArrayList<NativeAd> admobAds;
    /**
     * Becomes true with the first admob ad and is never reset; the insert methods need it along
     * with a non-empty admobAds.
     */
    public boolean admobLoaded;
    /**
     * Requests finished in the running chain, successes and failures alike. Both chains share it
     * and reset it to 0 when they start; the load methods set it to the show count to force their
     * chain to end.
     */
    public int loadCount = 0;
    public ArrayList<NativeAd> adxAds;
    public boolean adxLoaded;

    public interface AdsListener {
        void onAdsReady();
    }

    /**
     * Everything starts empty and unloaded; no request is made until init() runs.
     */
    public NativeAdManager(Context context) {
        new Handler();
        this.listeners = new ArrayList<>();
        this.admobAds = new ArrayList<>();
        this.admobLoaded = false;
        this.loadCount = 0;
        this.adxAds = new ArrayList<>();
        this.adxLoaded = false;
        this.context = context;
        initStarted = false;
    }

    /**
     * Target number of ads per chain, from "native_ads_show_count". A stored "5" is cached and
     * returned; an empty or non-numeric value makes parseInt throw, leaves the cache at -1 and
     * yields the default 3, which is then cached.
     */
    public final int getShowCount() {
        if (cachedShowCount > 0) {
            return cachedShowCount;
        }
        try {
            PrefsManager sharedPreferences = PrefsManager.getInstance(context);
            String showCount = sharedPreferences.getString("native_ads_show_count");
            cachedShowCount = Integer.parseInt(showCount);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (cachedShowCount < 0) {
            cachedShowCount = 3;
        }
        return cachedShowCount;
    }

    /**
     * Same scheme for "native_ads_frequency_count" with default 12. It goes through
     * instance.context, so a call before init() throws a NullPointerException that is caught, and
     * the resulting 12 stays cached afterwards.
     */
    public static int getFrequencyCount() {
        if (cachedFrequencyCount > 0) {
            return cachedFrequencyCount;
        }
        try {
            PrefsManager sharedPreferences = PrefsManager.getInstance(instance.context);
            String frequencyCount = sharedPreferences.getString("native_ads_frequency_count");
            cachedFrequencyCount = Integer.parseInt(frequencyCount);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (cachedFrequencyCount < 0) {
            cachedFrequencyCount = 12;
        }
        return cachedFrequencyCount;
    }

    /**
     * Native ads count as on unless the app-wide switch is off or "native_ads_active" equals "0"
     * in any letter case; an empty value or any exception leaves them on.
     */
    public static boolean isNativeAdsEnabled() {
        try {
            if (!AnimeApplication.isAdsEnabled()) {
                return false;
            }
            PrefsManager sharedPreferences = PrefsManager.getInstance(AnimeApplication.instance);
            String nativeAdsActive = sharedPreferences.getString("native_ads_active");
            if (!TextUtils.isEmpty(nativeAdsActive)) {
                if (nativeAdsActive.equalsIgnoreCase("0")) {
                    return false;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return true;
    }

    /**
     * Only the first call on the instance gets past the initStarted check, so at most one chain is
     * started from here per manager.
     */
    public static void init() {
        if (AnimeApplication.instance != null) {
            if (instance == null) {
                if (instance == null) {
                    instance = new NativeAdManager(AnimeApplication.instance);
                }
                instance = instance;
            }
            if (instance != null) {
                if (instance.initStarted) {
                    return;
                }
                instance.initStarted = true;
                // The flag is already set at this point, so a call made while ads are off will not
                // load anything later even if they are turned on.
                if (!AnimeApplication.isAdsEnabled() || !NativeAdManager.isNativeAdsEnabled()) {
                    return;
                }
                // Only the part of "native_ads_type" before the first '#' matters; any failure
                // reading or splitting it leaves sdkName empty.
                String sdkName = "";
                try {
                    PrefsManager preferenceStore = PrefsManager.getInstance(instance.context);
                    String adType = preferenceStore.getString("native_ads_type");
                    sdkName = adType.split("#")[0];
                } catch (Exception ignored) {
                }
                // "ADM" starts the adx chain, "APPLOVIN" loads nothing here, and an empty or any
                // other value falls through to the admob chain.
                if (!TextUtils.isEmpty(sdkName)) {
                    if (sdkName.equals("ADM")) {
                        instance.restartAdxLoading();
                        return;
                    } else if (sdkName.equals("APPLOVIN")) {
                        return;
                    }
                }
                // The admob chain starts only when AppUtils.isInstalledFromPlayStore returns true;
                // earlier ads are cleared and counting restarts at id position 0.
                if (AppUtils.isInstalledFromPlayStore(instance.context)) {
                    if (AppUtils.isInstalledFromPlayStore(instance.context)) {
                        instance.admobAds.clear();
                        instance.loadCount = 0;
                        instance.loadAdmobAd(0);
                    }
                }
            }
        }
    }

    /**
     * Works on a copy, so data itself is not changed. Without native ads enabled and a finished
     * chain of type 1 or 4 holding ads, the copy comes back in its original order.
     */
    public static ArrayList insertAds(int adDiff, ArrayList data) {
        if (!NativeAdManager.isNativeAdsEnabled()) {
            return new ArrayList(data);
        }
        ArrayList result = new ArrayList(data);
        int adsType = 0;
        if (NativeAdManager.instance != null) {
            adsType = NativeAdManager.instance.adType;
        }
        Log.i("AdsType", "AdsType After Data Load :: " + adsType);
        // Branch for admob ads; the adType 4 branch below repeats the same placement over adxAds.
        if (adsType == 1) {
            if (NativeAdManager.instance != null && NativeAdManager.instance.admobLoaded) {
                if (NativeAdManager.instance.admobAds != null && NativeAdManager.instance.admobAds.size() > 0) {
                    ArrayList<NativeAd> nativeAdsList = NativeAdManager.instance.admobAds;
                    int maxSize = nativeAdsList.size();
                    ArrayList<Wallpaper> positionList = new ArrayList<>();
                    ArrayList<Wallpaper> itemsWithAdsList = new ArrayList<>();
                    if (nativeAdsList.size() > 0) {
                        int incremental = 0;
                        int adCount = 0;
                        // Wallpapers with empty content are pulled out to go first; the rest go to
                        // itemsWithAdsList, and after every adDiff of them an ad row is put before
                        // the next one. With adDiff 2, content items c0..c4 and ads A, B the list
                        // becomes c0 c1 A c2 c3 B c4, and a third slot would reuse A. With adDiff
                        // 0 only one ad is placed, before the first content item, since
                        // incremental never returns to 0.
                        for (int i = 0; i < result.size(); i++) {
                            Wallpaper item = null;
                            try {
                                item = (Wallpaper) result.get(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (item != null && !item.isAd && TextUtils.isEmpty(item.getContent())) {
                                positionList.add(item);
                            } else {
                                if (incremental == adDiff) {
                                    // An ad already in the list at a slot is kept instead of
                                    // making a new one; i moves one further so the element after
                                    // that ad is the one added next, and the rotation counter
                                    // still advances.
                                    if (item != null && item.isAd) {
                                        item = (Wallpaper) result.get(i++); // +1
                                        if (maxSize <= adCount) {  // when ads equal to -> adCount 1 onwards ad load
                                            adCount = 0;
                                        }
                                        adCount++;
                                    } else {
                                        item = new Wallpaper();
                                        item.isAd = true;
                                        item.adType = adsType;
                                        // Ads rotate: once adCount reaches the number of loaded
                                        // ads the slot gets the first ad and counting resumes at
                                        // 1, so with 3 ads the slots get ads 0, 1, 2, 0, 1, 2.
                                        if (maxSize <= adCount) {
                                            item.nativeAd = nativeAdsList.get(0);
                                            adCount = 1;
                                        } else {
                                            item.nativeAd = nativeAdsList.get(adCount);
                                            adCount++;
                                        }
                                    }
                                    itemsWithAdsList.add(item);
                                    itemsWithAdsList.size();
                                    incremental = 0;
                                }
                                incremental++;
                                itemsWithAdsList.size();
                                itemsWithAdsList.add((Wallpaper) result.get(i));
                            }
                        }
                    }
                    // If no item had content the copy keeps its original order; otherwise the
                    // empty-content wallpapers come first, followed by the content items with ads
                    // between them.
                    if (itemsWithAdsList.size() > 0) {
                        result.clear();
                        if (positionList.size() > 0) {
                            result.addAll(positionList);
                        }
                        result.addAll(itemsWithAdsList);
                    }
                    return result;
                }
            }
        }
        // adx counterpart using adxAds and adxLoaded; unlike the branch above it ends at the final
        // return.
        if (adsType == 4) {
            if (NativeAdManager.instance != null && NativeAdManager.instance.adxLoaded) {
                if (NativeAdManager.instance.adxAds != null && NativeAdManager.instance.adxAds.size() > 0) {
                    ArrayList<NativeAd> nativeAdsList = NativeAdManager.instance.adxAds;
                    int maxSize = nativeAdsList.size();
                    ArrayList<Wallpaper> positionList = new ArrayList<>();
                    ArrayList<Wallpaper> itemsWithAdsList = new ArrayList<>();
                    if (nativeAdsList.size() > 0) {
                        int incremental = 0;
                        int adCount = 0;
                        for (int i = 0; i < result.size(); i++) {
                            Wallpaper item = null;
                            try {
                                item = (Wallpaper) result.get(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (item != null && !item.isAd && TextUtils.isEmpty(item.getContent())) {
                                positionList.add(item);
                            } else {
                                if (incremental == adDiff) {
                                    if (item != null && item.isAd) {
                                        item = (Wallpaper) result.get(i++); // +1
                                        if (maxSize <= adCount) {  // when ads equal to -> adCount 1 onwards ad load
                                            adCount = 0;
                                        }
                                        adCount++;
                                    } else {
                                        item = new Wallpaper();
                                        item.isAd = true;
                                        item.adType = adsType;
                                        if (maxSize <= adCount) {
                                            item.nativeAd = nativeAdsList.get(0);
                                            adCount = 1;
                                        } else {
                                            item.nativeAd = nativeAdsList.get(adCount);
                                            adCount++;
                                        }
                                    }
                                    itemsWithAdsList.add(item);
                                    itemsWithAdsList.size();
                                    incremental = 0;
                                }
                                incremental++;
                                itemsWithAdsList.size();
                                itemsWithAdsList.add((Wallpaper) result.get(i));
                            }
                        }
                    }
                    if (itemsWithAdsList.size() > 0) {
                        result.clear();
                        if (positionList.size() > 0) {
                            result.addAll(positionList);
                        }
                        result.addAll(itemsWithAdsList);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same placement as insertAds with a fixed gap of 8, reading the content field directly
     * instead of getContent().
     */
    public static ArrayList insertDefaultAds(ArrayList data) {
        if (!NativeAdManager.isNativeAdsEnabled()) {
            return new ArrayList(data);
        }
        ArrayList result = new ArrayList(data);
        int adsType = 0;
        if (NativeAdManager.instance != null) {
            adsType = NativeAdManager.instance.adType;
        }
        Log.i("AdsType", "AdsType After Data Load :: " + adsType);
        if (adsType == 1) {
            if (NativeAdManager.instance != null && NativeAdManager.instance.admobLoaded) {
                if (NativeAdManager.instance.admobAds != null && NativeAdManager.instance.admobAds.size() > 0) {
                    ArrayList<NativeAd> nativeAdsList = NativeAdManager.instance.admobAds;
                    int maxSize = nativeAdsList.size();
                    ArrayList<Wallpaper> positionList = new ArrayList<>();
                    ArrayList<Wallpaper> itemsWithAdsList = new ArrayList<>();
                    if (nativeAdsList.size() > 0) {
                        int incremental = 0;
                        int adCount = 0;
                        for (int i = 0; i < result.size(); i++) {
                            Wallpaper item = null;
                            try {
                                item = (Wallpaper) result.get(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (item != null && !item.isAd && TextUtils.isEmpty(item.content)) {
                                positionList.add(item);
                            } else {
                                // An ad row goes before the 9th, 17th, 25th content item and so
                                // on, leaving 8 content items between ads.
                                if (incremental == 8) {
                                    if (item != null && item.isAd) {
                                        item = (Wallpaper) result.get(i++); // +1
                                        if (maxSize <= adCount) {  // when ads equal to -> adCount 1 onwards ad load
                                            adCount = 0;
                                        }
                                        adCount++;
                                    } else {
                                        item = new Wallpaper();
                                        item.isAd = true;
                                        item.adType = adsType;
                                        if (maxSize <= adCount) {
                                            item.nativeAd = nativeAdsList.get(0);
                                            adCount = 1;
                                        } else {
                                            item.nativeAd = nativeAdsList.get(adCount);
                                            adCount++;
                                        }
                                    }
                                    itemsWithAdsList.add(item);
                                    itemsWithAdsList.size();
                                    incremental = 0;
                                }
                                incremental++;
                                itemsWithAdsList.size();
                                itemsWithAdsList.add((Wallpaper) result.get(i));
                            }
                        }
                    }
                    if (itemsWithAdsList.size() > 0) {
                        result.clear();
                        if (positionList.size() > 0) {
                            result.addAll(positionList);
                        }
                        result.addAll(itemsWithAdsList);
                    }
                    return result;
                }
            }
        }
        // adx counterpart of the branch above, over adxAds.
        if (adsType == 4) {
            if (NativeAdManager.instance != null && NativeAdManager.instance.adxLoaded) {
                if (NativeAdManager.instance.adxAds != null && NativeAdManager.instance.adxAds.size() > 0) {
                    ArrayList<NativeAd> nativeAdsList = NativeAdManager.instance.adxAds;
                    int maxSize = nativeAdsList.size();
                    ArrayList<Wallpaper> positionList = new ArrayList<>();
                    ArrayList<Wallpaper> itemsWithAdsList = new ArrayList<>();
                    if (nativeAdsList.size() > 0) {
                        int incremental = 0;
                        int adCount = 0;
                        for (int i = 0; i < result.size(); i++) {
                            Wallpaper item = null;
                            try {
                                item = (Wallpaper) result.get(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (item != null && !item.isAd && TextUtils.isEmpty(item.content)) {
                                positionList.add(item);
                            } else {
                                if (incremental == 8) {
                                    if (item != null && item.isAd) {
                                        item = (Wallpaper) result.get(i++); // +1
                                        if (maxSize <= adCount) {  // when ads equal to -> adCount 1 onwards ad load
                                            adCount = 0;
                                        }
                                        adCount++;
                                    } else {
                                        item = new Wallpaper();
                                        item.isAd = true;
                                        item.adType = adsType;
                                        if (maxSize <= adCount) {
                                            item.nativeAd = nativeAdsList.get(0);
                                            adCount = 1;
                                        } else {
                                            item.nativeAd = nativeAdsList.get(adCount);
                                            adCount++;
                                        }
                                    }
                                    itemsWithAdsList.add(item);
                                    itemsWithAdsList.size();
                                    incremental = 0;
                                }
                                incremental++;
                                itemsWithAdsList.size();
                                itemsWithAdsList.add((Wallpaper) result.get(i));
                            }
                        }
                    }
                    if (itemsWithAdsList.size() > 0) {
                        result.clear();
                        if (positionList.size() > 0) {
                            result.addAll(positionList);
                        }
                        result.addAll(itemsWithAdsList);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Starts the adx chain over from id position 0 with an empty list and loadCount 0, and only
     * when AppUtils.isInstalledFromPlayStore returns true. adxLoaded is not reset here. The admob
     * chain calls this when it has no ids or ends empty.
     */
    public final void restartAdxLoading() {
        if (AppUtils.isInstalledFromPlayStore(context)) {
            loadCount = 0;
            adxAds.clear();
            loadAdxAd(0);
        }
    }

    /**
     * Requests the ad unit at position pos of the '#'-separated "admanager_native_id" list, and
     * every outcome goes to checkAdxReady, which asks for pos + 1 or ends the chain. With ids
     * "a#b#c" and show count 3, a loading, b failing and c loading give loadCount 3 and two ads,
     * so the chain ends with adType 4. An empty setting ends the chain without telling any
     * listener.
     */
    public final void loadAdxAd(int pos) {
        PrefsManager preferenceStore = PrefsManager.getInstance(context);
        String adId = preferenceStore.getString("admanager_native_id");
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        String mainAdId = "";
        String[] mainAdIds = adId.split("#");
        try {
            mainAdId = mainAdIds[pos];
        } catch (Exception ignored) {
        }
        // With no id at this position the chain ends with the ads it holds, as if every request
        // had finished.
        if (!TextUtils.isEmpty(mainAdId)) {
            AdLoader.Builder builder = new AdLoader.Builder(context, mainAdId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    adxAds.size();
                    getShowCount();
                    // Only the first adx ad since the manager was created logs the loaded event,
                    // because adxLoaded stays true afterwards.
                    if (!adxLoaded) {
                        ((AnalyticsLogger) null)
                                .logEvent("Ads", "Native Ads", "Adx Native Loaded");
                    }
                    adxLoaded = true;
                    adxAds.add(nativeAd);
                    // Reaching the show count sets adType at once; checkAdxReady sets it too when
                    // the chain ends.
                    if (adxAds.size() == getShowCount()) {
                        // Max ads loaded
                        adType = 4;
                    }
                    // Counted after the ad is stored, so checkAdxReady sees both the new ad and
                    // the new attempt.
                    loadCount++;
                    checkAdxReady(NativeAdManager.this, pos);
                }
            });

            // Video ads in the loaded native ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);

            builder.withAdListener(new AdListener() {

                //Event Log
                public boolean failureLogged = false;

                // Failures also raise loadCount, so a run of failing ids still ends the chain
                // after show count attempts. failureLogged belongs to this one listener, so each
                // request logs at most one failure.
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    loadCount++;
                    if (!failureLogged) {
                        failureLogged = true;
                        try {
                            ((AnalyticsLogger) null)
                                    .logEvent("Ads", "Native Ads", "Admob Native Fail : " + error.toString());
                        } catch (Exception ignored) {
                        }
                    }
                    checkAdxReady(NativeAdManager.this, pos);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            // Setting loadCount to the show count makes checkAdxReady stop: it reports the ads
            // already held or, with none, does nothing.
            loadCount = getShowCount();
            checkAdxReady(this, pos);
        }
    }

    /**
     * admob counterpart over "admob_native_id_multiple"; an empty setting hands over to the adx
     * chain instead of ending quietly.
     */
    public final void loadAdmobAd(int pos) {
        PrefsManager preferenceStore = PrefsManager.getInstance(context);
        String adId = preferenceStore.getString("admob_native_id_multiple");
        if (TextUtils.isEmpty(adId)) {
            restartAdxLoading();
            return;
        }
        String mainAdId = "";
        String[] mainAdIds = adId.split("#");
        try {
            mainAdId = mainAdIds[pos];
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(mainAdId)) {
            AdLoader.Builder builder = new AdLoader.Builder(context, mainAdId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    admobAds.size();
                    getShowCount();
                    // Only the first admob ad since the manager was created logs the loaded event,
                    // since admobLoaded is never reset.
                    if (!admobLoaded) {
                        ((AnalyticsLogger) null)
                                .logEvent("Ads", "Native Ads", "Admob Native Loaded");
                    }
                    admobLoaded = true;
                    admobAds.add(nativeAd);
                    // Reaching the show count sets adType 1 at once; checkAdmobReady sets it again
                    // when the chain ends.
                    if (admobAds.size() == getShowCount()) {
                        // Max ads loaded
                        adType = 1;
                    }
                    loadCount++;
                    checkAdmobReady(NativeAdManager.this, pos);
                }
            });

            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);

            builder.withAdListener(new AdListener() {
                //Event Log
                public boolean failureLogged = false;

                // Failures raise loadCount like successes, so a list of failing ids ends after
                // show count attempts instead of running on.
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    loadCount++;
                    if (!failureLogged) {
                        failureLogged = true;
                        try {
                            ((AnalyticsLogger) null)
                                    .logEvent("Ads", "Native Ads", "Admob Native Fail : " + error.toString());
                        } catch (Exception ignored) {
                        }
                    }
                    checkAdmobReady(NativeAdManager.this, pos);

                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            // With no id at pos, loadCount is set to the show count so checkAdmobReady ends the
            // chain; if no admob ad arrived it then starts the adx chain.
            loadCount = getShowCount();
            checkAdmobReady(this, pos);
        }
    }

    /**
     * Keeps requesting while both the number of ads held and loadCount are below the show count.
     * With show count 3, one success and one failure (1 ad, loadCount 2) lead to a request for pos
     * + 1; after a third result loadCount is 3 and it stops. On stopping with ads it sets adType 4
     * and notifies listeners; with none it does nothing.
     */
    public static void checkAdxReady(NativeAdManager nativeAds, int pos) {
        if (nativeAds.adxAds == null || (nativeAds.adxAds.size() < nativeAds.getShowCount() && nativeAds.loadCount < nativeAds.getShowCount())) {
            nativeAds.loadAdxAd(pos + 1);
        } else {
            if (nativeAds.adxAds != null && nativeAds.adxAds.size() != 0) {
                nativeAds.adType = 4;
                if (nativeAds.listeners != null) {
                    // Every registered listener is called, on each time the chain ends with ads.
                    for (int i = 0; i < nativeAds.listeners.size(); i++) {
                        nativeAds.listeners.get(i).onAdsReady();
                    }
                }
            }
        }
    }

    /**
     * Same rule for the admob chain, except that ending with no ads starts the adx chain, which
     * resets the shared loadCount to 0.
     */
    public static void checkAdmobReady(NativeAdManager nativeAds, int pos) {
        if (nativeAds.admobAds == null || (nativeAds.admobAds.size() < nativeAds.getShowCount() && nativeAds.loadCount < nativeAds.getShowCount())) {
            nativeAds.loadAdmobAd(pos + 1);
        } else {
            // At least one admob ad arrived, so the insert methods will use admobAds.
            if (nativeAds.admobAds != null && nativeAds.admobAds.size() != 0) {
                nativeAds.adType = 1;
                if (nativeAds.listeners != null) {
                    for (int i = 0; i < nativeAds.listeners.size(); i++) {
                        nativeAds.listeners.get(i).onAdsReady();
                    }
                }
            } else {
                // No admob ad arrived at all, so the adx ids get their turn from position 0.
                nativeAds.restartAdxLoading();
            }
        }
    }
}
