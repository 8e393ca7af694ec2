/*
 * Tests the auto wallpaper changer against the stub server. From the tab, Start downloads the
 * latest image and opens the live wallpaper chooser for AutoWallService. A chooser result then
 * stores the image path, the type and the chosen interval index in the prefs. If an engine is
 * already running, Start asks for confirmation and updates it without the chooser. The engine
 * tests build AutoWallService directly, attach its engine as non-preview, and move the looper
 * clock by AppUtils.intervalsMillis to run or hold back refreshes; one refresh is made to fail
 * through a second server.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import app.belrotra.livewallpaper.video.wally.Background.Services.AutoWallService;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.review.AppUtils;
import app.ringtones.ui.AutoWallFragment;
import prefs.PrefsManager;
import server.ApiServer;

/** J11: the auto changer's Start to the applied state, its in-place update, and AutoWallService. */
public class AutoChangerTest extends AppTest {

    /** The tab as the pager keeps it (selecting it would start its endless banner fade). */
    AutoWallFragment autoTab(MainActivity main) {
        // Waits until the pager has built the fragment's view, so the findViewById calls on it
        // never meet a null view.
        waitFor(() -> main.autoWallpaperFragment.getView() != null);
        return main.autoWallpaperFragment;
    }

    @Test
    public void startDownloadsTheLatestAndAppliesItThroughTheChooser() {
        BatteryManager battery = (BatteryManager) RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class);
        // Gives the shadowed BatteryManager a known 57% before launch, which the tab's battery
        // label must then show.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        MainActivity main = launchToMain();
        AutoWallFragment tab = autoTab(main);
        assertEquals("57%", ((TextView) tab.getView().findViewById(R.id.tvBetteryPercentage)).getText().toString());
        ((Spinner) tab.getView().findViewById(R.id.spinner_frame_duration)).setSelection(2);
        tab.getView().findViewById(R.id.btnStartAuto).performClick();
        AtomicReference<Intent> opened = new AtomicReference<>();
        waitFor(() -> {
            // Drains every start queued for a result and keeps the chooser intent; any other
            // queued start is discarded.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if ("android.service.wallpaper.CHANGE_LIVE_WALLPAPER".equals(next.intent.getAction())) opened.set(next.intent);
            }
            return opened.get() != null;
        });
        Intent chooser = opened.get();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(new ComponentName(main, AutoWallService.class), chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The download goes to AutoTemp.jpg first. The checks after RESULT_OK show that Auto.jpg
        // then holds the applied image.
        assertTrue(new File(AppUtils.getAutoDirectory(), "AutoTemp.jpg").exists());

        // The chooser's RESULT_OK makes the activity commit. The image file, its path under
        // "images", the set type and the interval index are all checked right after.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);
        PrefsManager prefs = PrefsManager.getInstance(main);
        File auto = new File(AppUtils.getAutoDirectory(), "Auto.jpg");
        assertTrue(auto.exists());
        assertEquals(auto.getAbsolutePath(), prefs.getString("images"));
        // Here the set type is typeStatic, while LiveTest's video flow expects typeLive.
        assertEquals(AnimeApplication.typeStatic, prefs.preferences.getInt("current_wallpaper_set_type", 0));
        assertEquals(2, prefs.preferences.getInt("time_duration_index", 0));
    }

    /** A running engine over the saved image, its refresh every hour. */
    static AutoWallService.WallpaperEngine runningEngine(File image) throws Exception {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // An 8x8 JPEG gives a known width, which the update test uses to tell whether the engine
        // loaded a new image.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        prefs.putString("images", image.getAbsolutePath());
        // Index 0 picks intervalsMillis[0] as the refresh interval; the tests idle through that
        // many milliseconds to trigger a refresh.
        prefs.putInt(0, "time_duration_index");
        AutoWallService service = Robolectric.buildService(AutoWallService.class).create().get();
        // The service makes itself the static instance during create, and AppTest clears that
        // instance before each test.
        assertEquals(service, AutoWallService.instance);
        AutoWallService.WallpaperEngine engine = (AutoWallService.WallpaperEngine) service.onCreateEngine();
        // With preview false the engine acts as the real home screen wallpaper. Its onCreate loads
        // the saved image, giving the one bitmap checked next.
        attach(engine, false);
        assertEquals(1, engine.bitmaps.size());
        return engine;
    }

    static boolean refreshPending(AutoWallService.WallpaperEngine engine) {
        // refresh is read by name from the engine. hasCallbacks reports whether that runnable is
        // still queued on the handler, so false means it has run or been removed.
        return engine.handler.hasCallbacks(ReflectionHelpers.getField(engine, "refresh"));
    }

    @Test
    public void runningChangerIsUpdatedInPlaceAfterConfirming() throws Exception {
        MainActivity main = launchToMain();
        AutoWallFragment tab = autoTab(main);
        File auto = new File(AppUtils.getAutoDirectory(), "Auto.jpg");
        AutoWallService.WallpaperEngine engine = runningEngine(auto);
        ((Spinner) tab.getView().findViewById(R.id.spinner_frame_duration)).setSelection(1);
        tab.getView().findViewById(R.id.btnStartAuto).performClick();
        // Because an engine is running, Start shows a confirmation dialog instead of opening the
        // chooser.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Wallpaper Updated.".equals(ShadowToast.getTextOfLatestToast()));
        // The path is still Auto.jpg: the update writes the same file rather than picking a new
        // name.
        assertEquals(auto.getAbsolutePath(), PrefsManager.getInstance(main).getString("images"));

        // Back on the home screen the engine shows the new image, and refreshes every 3 hours from the update.
        engine.onVisibilityChanged(true);
        Bitmap updated = engine.bitmaps.get(0);
        // The width is no longer the 8 pixels written by runningEngine, so the engine reloaded the
        // image from the updated file.
        assertNotEquals(8, updated.getWidth());
        // The worked timing: after intervalsMillis[0] the refresh is still queued, because the new
        // interval is intervalsMillis[1]. Idling the remaining intervalsMillis[1] minus
        // intervalsMillis[0] brings the total to exactly intervalsMillis[1]. That is when the
        // refresh runs and leaves the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppUtils.intervalsMillis[0]));
        assertTrue(refreshPending(engine));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppUtils.intervalsMillis[1] - AppUtils.intervalsMillis[0]));
        assertFalse(refreshPending(engine));
        // The refresh downloads off the main thread. The wait ends once a new bitmap is in, saving
        // is false again and the next refresh is queued.
        waitFor(() -> engine.bitmaps.get(0) != updated && !engine.saving && refreshPending(engine));
    }

    @Test
    public void failingLatestWallpaperRequestShowsTheError() {
        MainActivity main = launchToMain();
        AutoWallFragment tab = autoTab(main);
        // Points requests at a path the stub server has no files for, so the latest-wallpaper
        // request fails and the toast below reports it.
        System.setProperty("api.base.url", server.baseUrl() + "missing/");
        tab.getView().findViewById(R.id.btnStartAuto).performClick();
        waitFor(() -> "Error in downloading wallpapers. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void engineShowsTheSavedImageAndRefreshesAfterItsInterval() throws Exception {
        // Saved.jpg differs from Auto.jpg, so the later wait can tell when a successful refresh
        // has written Auto.jpg.
        AutoWallService.WallpaperEngine engine = runningEngine(new File(AppUtils.getAutoDirectory(), "Saved.jpg"));
        AutoWallService service = engine.service;
        Bitmap first = engine.bitmaps.get(0);

        // A refresh whose image can't be loaded: the changer goes on, the next refresh one interval later.
        // (A folder named like an image: the server lists it, and answers 404 for it.)
        File brokenRoot = new File(AppUtils.getAutoDirectory(), "broken");
        new File(brokenRoot, "media/static/gone.jpg").mkdirs();
        ApiServer broken = new ApiServer(brokenRoot);
        // start returns the HttpServer, so this test can stop it once the failed refresh is done.
        // Port 0 avoids clashing with the shared server.
        HttpServer brokenServer = broken.start(0);
        System.setProperty("api.base.url", broken.baseUrl());
        // Exactly one intervalsMillis[0] of looper time makes the refresh run, so it is no longer
        // pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppUtils.intervalsMillis[0]));
        assertFalse(refreshPending(engine));
        // After the failed fetch, the engine queues the next refresh and clears saving.
        waitFor(() -> refreshPending(engine) && !engine.saving);
        brokenServer.stop(0);
        // A failed refresh leaves the engine holding the very same first bitmap object.
        assertSame(first, engine.bitmaps.get(0));

        System.setProperty("api.base.url", server.baseUrl());
        // One more interval triggers the next refresh, this time against the shared server, which
        // has an image to download.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppUtils.intervalsMillis[0]));
        PrefsManager prefs = PrefsManager.getInstance(service);
        // A successful refresh stores the download as Auto.jpg and points "images" at it.
        waitFor(() -> new File(AppUtils.getAutoDirectory(), "Auto.jpg").getAbsolutePath().equals(prefs.getString("images")) && !engine.saving);
        assertNotSame(first, engine.bitmaps.get(0));
        engine.onDestroy();
        service.onDestroy();
        assertEquals(null, AutoWallService.instance);
    }
}
