/*
 * Runs the app against a second ApiServer whose settings switch ads on, with the install recorded
 * as coming from the Play Store. The test copies the stub settings into a temp tree, appends the
 * ad keys and links in the stub media, then starts the server and makes its base URL replace the
 * one AppTest set. It waits for both lists, opens the first wallpaper's detail, and finally checks
 * that a new ad load does not move the helper's cooldown end.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperDetailActivity;
import ads.CustomAdsHelper;
import app.review.AppUtils;
import server.ApiServer;

/** J15: with ads on and a Play Store install, every ad waterfall ends in "no fill" and the app goes on. */
public class AdsOnTest extends AppTest {

    /**
     * The empty first and last parts make the joined text begin and end with a newline. The
     * appended keys therefore start on a fresh line after the copied file, and the file still ends
     * with a newline.
     */
    static final String ADS_ON = String.join("\n", "", "ad_disable=0", "ad_splash=1", "splash_ads_type_new=ADM_splash1#APPLOVIN_splash2",
            "start_ads_skip_time=3000", "interstitial_ads_type=ADM_inter1#IS_inter2#APPLOVIN_inter3#OPENADM_open1",
            "default_click_for_ads=1", "native_ads_active=1", "admob_native_id_multiple=native1#native2",
            "banner_ads_enable=1", "google_high_banner_id=high1", "rect_banner_ad_enable=1", "open_ads_active=1",
            "app_open_activity_names=#MainActivity#", "appopen_new_ads_type=AM_open1#APPLOVIN#ADM_open2",
            "admob_open_ads_id=open1", "applovin_open_ads_id=open3", "key_adx_exit_native_id=exit1", "");

    @Test
    public void waterfallsEndInNoFillAndNavigationGoesOn() throws Exception {
        Path root = Files.createTempDirectory("ads-on");
        Files.createDirectories(root.resolve("server"));
        Files.copy(new File("stubs/server/settings.properties").toPath(), root.resolve("server/settings.properties"));
        Files.writeString(root.resolve("server/settings.properties"), ADS_ON, StandardOpenOption.APPEND);
        // The link lets this server serve the shared stub media from its temp root without copying
        // the files.
        Files.createSymbolicLink(root.resolve("media"), new File("stubs/media").getAbsoluteFile().toPath());
        ApiServer adsServer = new ApiServer(root.toFile());
        // Port 0 takes any free port, and baseUrl() reports the one chosen. Setting api.base.url
        // here overrides the value AppTest's @Before gave for the shared server.
        adsServer.start(0);
        System.setProperty("api.base.url", adsServer.baseUrl());
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Records the Play Store as installer of the app's own package, so the installer check
        // asserted below can see a Play Store install.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(app, "com.android.vending");

        MainActivity main = launchToMain();
        assertTrue(AnimeApplication.isAdsEnabled() && AppUtils.isInstalledFromPlayStore(main));
        // Six wallpapers and five live items are the counts the stub server returns. The next line
        // then checks that no ad entry was mixed into the wallpaper list.
        waitFor(() -> main.wallpaperFragment.wallpapers.size() == 6 && main.liveWallpaperFragment.items.size() == 5);
        assertTrue(main.wallpaperFragment.wallpapers.stream().noneMatch(w -> w.isAd));

        main.viewPager.setCurrentItem(main.wallpaperTabIndex);
        tap(main.wallpaperFragment.recyclerView, 0);
        // peek leaves the started intent in the queue, so next() can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        WallpaperDetailActivity detail = next(main, WallpaperDetailActivity.class);
        assertEquals(main.wallpaperFragment.wallpapers.get(0).id, detail.wallpapers.get(0).id);

        // Within the 30 s after every network failed, a new request keeps the cooldown's end.
        CustomAdsHelper ads = CustomAdsHelper.getInstance(main);
        // Waits for a positive skipAdsUntil. The 10 ms sleep below means any recomputed end would
        // be at least 10 ms later, so an unchanged value shows that loadAds kept the stored end
        // instead of starting a new 30 s.
        waitFor(() -> ads.skipAdsUntil > 0);
        long cooldownEnd = ads.skipAdsUntil;
        Thread.sleep(10);
        ads.loadAds(main);
        assertEquals(cooldownEnd, ads.skipAdsUntil);
    }
}
