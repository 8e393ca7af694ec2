/*
 * Exercises the wallpaper journeys: the home tab's rows and their links to tabs and detail
 * screens, the 4K tab's grid leading to a paged detail that downloads and sets a wallpaper, the
 * setup screen that sets only the lock screen, and a failed download. homeRow scrolls the outer
 * home list to a row and returns that row's inner RecyclerView, which the tests then tap through.
 * Downloads land in AppUtils.getPicturesDirectory under the wallpaper's file name, so tests delete
 * that file first and wait for it to appear; the WallpaperManager shadow then shows which screens
 * received a bitmap.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityVideoDetail;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.CatRingtonesListActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperDetailActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperSetSuccessfullyActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperSetupActivity;
import app.belrotra.adapters.RingtoneAdapter;
import app.review.AppUtils;
import models.CatPackage;
import models.Wallpaper;
import prefs.PrefsManager;

/** J6 home tab, J7 4K tab, J8 static wallpaper download and set. */
public class WallpapersTest extends AppTest {

    /**
     * Scrolls first because only bound rows have holders; the wait covers the layout pass after
     * the scroll.
     */
    static RecyclerView homeRow(MainActivity main, int row) {
        RecyclerView home = main.homeFragment.getView().findViewById(R.id.rvmain);
        home.scrollToPosition(row);
        waitFor(() -> home.findViewHolderForAdapterPosition(row) != null);
        return home.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rvList);
    }

    @Test
    public void homeRowsShowTheTabsListsAndOpenTheirScreens() {
        MainActivity main = launchToMain();
        // Waits until the home adapter holds all three lists, five wallpapers, two ringtone
        // categories and four featured items, before touching any row.
        waitFor(() -> main.homeFragment.adapter.wallpaperRowItems.size() == 5 && main.homeFragment.adapter.ringtoneItems.size() == 2
                && main.homeFragment.adapter.featuredWallpaperItems.size() == 4);
        RecyclerView trending = homeRow(main, 1);
        assertEquals(6, trending.getAdapter().getItemCount()); // five wallpapers and "view all"

        tap(trending, 2);
        Intent detail = started(main, WallpaperDetailActivity.class);
        Wallpaper tapped = main.homeFragment.adapter.wallpaperRowItems.get(2);
        // The detail gets only the position, so AnimeApplication.instance.banners must hold the
        // row's list for position 2 to find the tapped wallpaper.
        assertEquals(2, detail.getIntExtra("pos", -1));
        assertEquals(tapped.id, AnimeApplication.instance.banners.get(2).id);

        // Row 0 holds the featured live wallpapers, which open the video detail.
        tap(homeRow(main, 0), 0);
        assertEquals(main.homeFragment.adapter.featuredWallpaperItems.get(0).videoUrl,
                ((Wallpaper) started(main, ActivityVideoDetail.class).getSerializableExtra("pkg")).videoUrl);

        RecyclerView tones = homeRow(main, 2);
        // Row 2 lists ringtone categories, with Electronic at position 1.
        tap(tones, 1);
        assertEquals("Electronic", ((CatPackage) started(main, CatRingtonesListActivity.class).getSerializableExtra("pkg")).name);
        // The first tile, recycled for a category that came without an icon, opens nothing.
        RecyclerView.ViewHolder tile = tones.findViewHolderForAdapterPosition(0);
        ((RingtoneAdapter) tones.getAdapter()).ringtones.get(1).iconPath = "";
        tones.getAdapter().onBindViewHolder(tile, 1);
        tile.itemView.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        RecyclerView strip = homeRow(main, 1);
        // Position 5 is the "view all" tile after the five wallpapers; it switches the pager to
        // the wallpaper tab.
        strip.scrollToPosition(5);
        waitFor(() -> strip.findViewHolderForAdapterPosition(5) != null);
        strip.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ivWallicon).performClick();
        assertEquals(main.wallpaperTabIndex, main.viewPager.getCurrentItem());
        // Back to page 0 so row 0 of the home list can be found again.
        main.viewPager.setCurrentItem(0);
        ((View) homeRow(main, 0).getParent().getParent()).findViewById(R.id.llViewAll).performClick();
        assertEquals(main.liveWallpaperTabIndex, main.viewPager.getCurrentItem());

        RecyclerView home = main.homeFragment.getView().findViewById(R.id.rvmain);
        home.scrollToPosition(4);
        waitFor(() -> home.findViewHolderForAdapterPosition(4) != null);
        // Rows 3 and 4 are single tiles for the double and auto wallpaper tabs; scrolling to 4
        // brings both into view.
        home.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivWallicon).performClick();
        assertEquals(main.doubleWallpaperTabIndex, main.viewPager.getCurrentItem());
        home.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ivWallicon).performClick();
        assertEquals(main.autoWallpaperTabIndex, main.viewPager.getCurrentItem());
    }

    @Test
    public void fourKTapOpensDetailWhoseSetDownloadsAndAppliesToHomeAndLock() {
        MainActivity main = launchToMain();
        PrefsManager.getInstance(main).putString("key_set_review", "true");
        waitFor(() -> main.wallpaperFragment.wallpapers.size() == 6);
        // Native ads come in and the grid gets its top banner row, which the detail pages through too.
        main.wallpaperFragment.refreshListener.onAdsReady();
        main.viewPager.setCurrentItem(main.wallpaperTabIndex);
        tap(main.wallpaperFragment.recyclerView, 3);
        WallpaperDetailActivity detail = next(main, WallpaperDetailActivity.class);
        Wallpaper wallpaper = main.wallpaperFragment.wallpapers.get(3);
        // The detail's list must line up with the grid's index for index, banner row included.
        assertEquals(wallpaper.id, detail.wallpapers.get(3).id);

        File saved = new File(AppUtils.getPicturesDirectory(), wallpaper.getFileName());
        // Deleted so the wait below can only pass after a fresh download.
        saved.delete();
        RecyclerView pager = detail.findViewById(R.id.rvmain);
        waitFor(() -> pager.findViewHolderForAdapterPosition(3) != null);
        pager.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivSetWallpaper).performClick();
        waitFor(saved::exists);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // Home and lock must give both FLAG_LOCK and FLAG_SYSTEM a bitmap before the success
        // screen starts.
        sheet.findViewById(R.id.llHomeAndLockScreen).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(detail);
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null
                && shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        WallpaperSetSuccessfullyActivity success = next(detail, WallpaperSetSuccessfullyActivity.class);
        waitFor(() -> success.packages.size() == 4); // its strip of live wallpapers
        pager.scrollToPosition(0);
        waitFor(() -> pager.findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void setupScreenDownloadsAndAppliesToTheLockScreen() throws Exception {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.id = "teal";
        // url and downloadUrl both point at teal.jpg in the server's static media folder.
        wallpaper.url = wallpaper.downloadUrl = server.baseUrl().replace("AnimeWallpapers/APIs/v1/", "media/static/teal.jpg");
        // Deleted so the set button has to download it again.
        new File(AppUtils.getPicturesDirectory(), "teal.jpg").delete();
        PrefsManager.getInstance(AnimeApplication.instance).putString("key_set_review", "true");
        WallpaperSetupActivity setup = Robolectric.buildActivity(WallpaperSetupActivity.class,
                new Intent().putExtra("wallPkg", wallpaper)).setup().get();
        setup.findViewById(R.id.btnSetWallpaper).performClick();
        waitFor(() -> new File(AppUtils.getPicturesDirectory(), "teal.jpg").exists() && ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.llLockScreen).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(setup);
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        // Lock screen only: the system wallpaper stays unset.
        assertEquals(null, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void failedDownloadToastsTheError() {
        Wallpaper missing = new Wallpaper();
        missing.id = "gone";
        missing.url = server.baseUrl().replace("AnimeWallpapers/APIs/v1/", "media/static/gone.jpg");
        // The detail reads banners by pos, so banners holds just the wallpaper that cannot be
        // downloaded.
        AnimeApplication.instance.banners = new ArrayList<>(java.util.List.of(missing));
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
                new Intent().putExtra("pos", 0).putExtra("pkg", missing)).setup().get();
        RecyclerView pager = detail.findViewById(R.id.rvmain);
        waitFor(() -> pager.findViewHolderForAdapterPosition(0) != null);
        pager.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSetWallpaper).performClick();
        // The file is not served, so setting it must end in the download error toast.
        waitFor(() -> "Error in downloading Wallpaper".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(detail);
    }
}
