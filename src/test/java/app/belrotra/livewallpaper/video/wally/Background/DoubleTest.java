/*
 * Tests the Double tab and its detail screen. After the stub server's three pairs load, selecting
 * the tab shows a one-time swipe hint for four seconds. A pair's confirm button opens
 * DoubleWallDetail, whose own confirm sets the two images on WallpaperManager. Two more tests
 * cover a failing server, where loading stops and the list stays empty, and a list that arrives
 * after the tab's fragment was detached, which must not be applied.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.DoubleWallDetail;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.ringtones.ui.DoubleWallFragment;
import dialogs.SuccessDialog;
import model.WallpaperItem;
import prefs.PrefsManager;

/** J10: the Double tab's pairs, and DoubleWallDetail setting lock = first image, home = second. */
public class DoubleTest extends AppTest {

    @Test
    public void pairOpensItsDetailWhichSetsLockAndHome() {
        MainActivity main = launchToMain();
        waitFor(() -> main.doubleWallpaperFragment.items.size() == 3);
        // The hint loops: its frames follow the looper clock, else they never let the looper idle.
        ShadowChoreographer.setPaused(true);
        main.viewPager.setCurrentItem(main.doubleWallpaperTabIndex);
        // The one-time swipe hint shows while it plays, then hides after its 4 seconds.
        View hint = main.doubleWallpaperFragment.getView().findViewById(R.id.lottieAnimationView);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        // The flag is already stored while the hint is visible, so it is written when the hint
        // appears, not when it hides.
        assertTrue(PrefsManager.getInstance(main).preferences.getBoolean("double_hint_shown", false));
        // Idles exactly 4 s of looper time. With the choreographer paused, the animation's frames
        // and the hide both run within this span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, hint.getVisibility());
        RecyclerView pager = main.doubleWallpaperFragment.pager;
        // Position 1 is the second pair, so the detail's extra must carry the name pair2.
        pager.scrollToPosition(1);
        waitFor(() -> pager.findViewHolderForAdapterPosition(1) != null);
        pager.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_confirm).performClick();
        // The detail receives the pair's WallpaperItem under the "pkg" extra.
        DoubleWallDetail detail = next(main, DoubleWallDetail.class);
        assertEquals("pair2", ((WallpaperItem) detail.getIntent().getSerializableExtra("pkg")).name);

        // The confirm click waits until both images have loaded.
        waitFor(() -> detail.firstBitmap != null && detail.secondBitmap != null);
        detail.findViewById(R.id.btn_confirm).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(detail);
        // The SuccessDialog is the sign that setting has finished, so the shadow's bitmaps are
        // read only after it appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        // assertSame checks that these exact bitmap objects were handed to WallpaperManager.
        assertSame(detail.firstBitmap, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        assertSame(detail.secondBitmap, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void serverFailureLeavesTheTabEmptyAndStopsLoading() {
        // The missing/ path makes the tab's request fail. MainActivity is built directly, without
        // going through the splash.
        System.setProperty("api.base.url", server.baseUrl() + "missing/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = main.doubleWallpaperFragment.getView().findViewById(R.id.pdLoading);
        // The loading indicator has to hide on the failure path too.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertTrue(main.doubleWallpaperFragment.items.isEmpty());
    }

    @Test
    public void listArrivingAfterThePageWasDroppedIsLeftAlone() {
        // The tab's load is held until its page has been dropped, as the pager does far from it.
        List<Runnable> loads = new ArrayList<>();
        // The executor only collects tasks, so no load runs until the list is run by hand below.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DoubleWallFragment page = main.doubleWallpaperFragment;
        // commitNow detaches the fragment at once, destroying its view before the held loads run.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        loads.forEach(Runnable::run);
        // Runs anything the loads posted to the main thread, so a late apply would already have
        // happened by the check.
        waitFor(() -> true);
        assertTrue(page.items.isEmpty());
    }
}
