/*
 * Tests the Live tab and the video wallpaper flow against the stub server. Items come either from
 * the tab's list or from live(), which builds a Wallpaper whose video URL points into the server's
 * media/live folder. downloaded() opens ActivityVideoDetail on such an item, waits for the
 * download dialog's OK, and returns the detail ready to set. With no VideoWallpaperService
 * running, setting goes through the live wallpaper chooser; with one running, it goes through a
 * confirmation dialog. Both routes store the video path in the prefs.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityVideoDetail;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.belrotra.livewallpaper.video.wally.Background.VideoLiveWallpapers.VideoWallpaperService;
import app.ringtones.ui.LiveFragment;
import com.google.android.exoplayer2.Player;
import dialogs.ConfirmationDialog;
import dialogs.SuccessDialog;
import models.Wallpaper;
import prefs.PrefsManager;

/** J9: the Live tab, the video detail's download and set, the video wallpaper service, LiveWallpaperLoader. */
public class LiveTest extends AppTest {

    static Wallpaper live(String name) {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.id = name;
        // Replaces the API path in the base URL with the media path. For "ocean" the URL then ends
        // in media/live/ocean.mp4 on the same host and port.
        wallpaper.videoUrl = server.baseUrl().replace("AnimeWallpapers/APIs/v1/", "media/live/" + name + ".mp4");
        return wallpaper;
    }

    @Test
    public void liveTabShowsTheServersVideosAndTheDoubleShortcut() {
        MainActivity main = launchToMain();
        RecyclerView grid = main.liveWallpaperFragment.getView().findViewById(R.id.rvmain);
        waitFor(() -> main.liveWallpaperFragment.items.size() == 5);
        main.viewPager.setCurrentItem(main.liveWallpaperTabIndex);
        // Position 2 is a video. Tapping it starts ActivityVideoDetail with the tapped item under
        // "pkg".
        tap(grid, 2);
        Wallpaper opened = (Wallpaper) started(main, ActivityVideoDetail.class).getSerializableExtra("pkg");
        assertEquals(main.liveWallpaperFragment.items.get(2).videoUrl, opened.videoUrl);

        // Row 0 is the Double shortcut. Tapping it switches the pager to the Double tab instead of
        // starting an activity.
        tap(grid, 0);
        assertEquals(main.doubleWallpaperTabIndex, main.viewPager.getCurrentItem());
    }

    @Test
    public void topBannerWithoutItsDetailsShowsOnceAndEmpty() {
        MainActivity main = launchToMain();
        LiveFragment live = main.liveWallpaperFragment;
        waitFor(() -> live.items.size() == 5);
        // The top banner is switched on before any banner details have come.
        PrefsManager.getInstance(main).putString("qureka_ads_active", "1");
        // Rebuilds the list from the data last received, now with the banner active.
        live.applyData(LiveFragment.lastData);
        main.viewPager.setCurrentItem(main.liveWallpaperTabIndex);
        RecyclerView grid = live.getView().findViewById(R.id.rvmain);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Native ads come in: the list is rebuilt with its one header row.
        live.refreshListener.onAdsReady();
        assertEquals(5, live.items.size());
        assertEquals(1, live.items.stream().filter(item -> item.adType == 600).count());
    }

    static ActivityVideoDetail downloaded(Wallpaper wallpaper) {
        // Deletes any cached copy first, so the detail always downloads rather than reusing a file
        // from an earlier test.
        new File(ActivityVideoDetail.getCachePath(RuntimeEnvironment.getApplication()), wallpaper.id + ".mp4").delete();
        ActivityVideoDetail detail = Robolectric.buildActivity(ActivityVideoDetail.class, new Intent().putExtra("pkg", wallpaper)).setup().get();
        // Waits for the OK button to show, which the test takes as the sign of a finished
        // download.
        waitFor(() -> detail.progressDialog.okButton.getVisibility() == View.VISIBLE);
        detail.progressDialog.okButton.performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fab_set_wallpaper).getVisibility());
        return detail;
    }

    @Test
    public void downloadedVideoIsSetThroughTheLiveWallpaperChooser() {
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putString("key_set_review", "true");
        ActivityVideoDetail detail = downloaded(live("ocean"));
        assertTrue(new File(detail.VideoPath).length() > 0);

        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        // With no service instance running, set opens the chooser for a result instead of showing
        // a dialog.
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(detail, VideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // RESULT_OK is the chooser's success; the prefs and toast checks below follow from it.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);
        PrefsManager prefs = PrefsManager.getInstance(detail);
        assertEquals(detail.VideoPath, prefs.getString("video_wallpaper"));
        assertEquals(AnimeApplication.typeLive, prefs.preferences.getInt("current_wallpaper_set_type", 0));
        assertEquals("Wallpaper Set successfully.", ShadowToast.getTextOfLatestToast());
        // The success dialog shows up only after the detail resumes from the chooser.
        detail.onResume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
    }

    @Test
    public void runningServiceIsUpdatedThroughTheConfirmation() {
        // A running service instance makes set ask for confirmation instead of opening the
        // chooser.
        VideoWallpaperService.instance = Robolectric.buildService(VideoWallpaperService.class).create().get();
        ActivityVideoDetail detail = downloaded(live("forest"));
        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        ConfirmationDialog confirm = (ConfirmationDialog) ShadowDialog.getLatestDialog();
        // Confirming updates the running wallpaper directly: the path is stored and the same
        // success toast shows.
        confirm.findViewById(R.id.btnOk).performClick();
        assertEquals(detail.VideoPath, PrefsManager.getInstance(detail).getString("video_wallpaper"));
        assertEquals("Wallpaper Set successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedDownloadEndsInTheError() {
        ActivityVideoDetail detail = Robolectric.buildActivity(ActivityVideoDetail.class, new Intent().putExtra("pkg", live("missing"))).setup().get();
        // The server has no missing.mp4, so the detail toasts the error and finishes itself.
        waitFor(detail::isFinishing);
        assertEquals("Error in downloading Live Wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enginePlaysTheSavedVideoMutedAndLooping() throws Exception {
        // The file is never written; the engine only needs the stored path to build its media
        // item.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.mp4");
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putString("video_wallpaper", video.getAbsolutePath());
        VideoWallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        VideoWallpaperService.VideoWallpaperEngine engine = (VideoWallpaperService.VideoWallpaperEngine) service.onCreateEngine();
        attach(engine, false);
        assertEquals(service, VideoWallpaperService.instance);
        // The fake holder gives the engine a surface; its player is checked only after this call.
        engine.onSurfaceCreated(new ShadowSurfaceView.FakeSurfaceHolder());

        assertEquals(video.getAbsolutePath(), engine.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // Volume 0 with a zero delta checks the player is exactly muted. REPEAT_MODE_ALL makes the
        // single video loop.
        assertEquals(0f, engine.player.getVolume(), 0f);
        assertEquals(Player.REPEAT_MODE_ALL, engine.player.getRepeatMode());
        // Hiding the wallpaper only pauses playback; the player stays in place until the surface
        // goes away.
        engine.onVisibilityChanged(false);
        assertFalse(engine.player.getPlayWhenReady());
        // Destroying the surface releases the player and sets the field to null.
        engine.onSurfaceDestroyed(new ShadowSurfaceView.FakeSurfaceHolder());
        assertNull(engine.player);
        // Only the engine is destroyed here, yet the service's static instance is cleared
        // afterwards.
        engine.onDestroy();
        assertNull(VideoWallpaperService.instance);
    }

    @Test
    public void liveWallpaperLoaderToastsTheServersAnswer() {
        // run() is called on the test thread. The toast it produces shows up once waitFor idles
        // the main looper.
        new LiveWallpaperLoader("night", RuntimeEnvironment.getApplication()).run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Live wallpaper night:"));
    }
}
