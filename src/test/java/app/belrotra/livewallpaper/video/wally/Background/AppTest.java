/*
 * Base class for the app's Robolectric tests. The first test to run starts one ApiServer over the
 * stubs folder, and all later tests in the JVM share it. Before each test the app is pointed at
 * that server and its static singletons are cleared. waitFor is the only way the tests let time
 * pass: tap and launchToMain both rely on it, and launchToMain uses next, which uses started to
 * take an intent from the activity's queue. attach gives a wallpaper engine the binding that
 * Robolectric never makes.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import android.service.wallpaper.WallpaperService;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;
import app.belrotra.livewallpaper.video.wally.Background.Services.AutoWallService;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.belrotra.livewallpaper.video.wally.Background.VideoLiveWallpapers.VideoWallpaperService;
import prefs.PrefsManager;
import server.ApiServer;

/**
 * The host's part for the app's tests: the stub API server on this machine, the app pointed at it,
 * a device id, and a main looper that runs while the app's background work finishes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so the server outlives each test instance. It is never stopped here, so it runs for
     * the rest of the JVM.
     */
    static ApiServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        // Only the first test starts the server; later tests reuse the same port and base URL.
        if (server == null) {
            server = new ApiServer(new File("stubs"));
            server.start(0);
        }
        // Set again before every test, because tests such as AdsOnTest and the failure tests
        // replace the property with another server or a missing/ path.
        System.setProperty("api.base.url", server.baseUrl());
        // A fixed ANDROID_ID gives the app the same device id in every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // Reports external storage as mounted, so code that checks the storage state before
        // writing files goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's statics outlive a test; each test starts with fresh settings and no screen or
        // service running.
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        MainActivity.currentInstance = null;
        VideoWallpaperService.instance = null;
        AutoWallService.instance = null;
    }

    /** Runs the main looper until the condition holds (background threads keep going meanwhile). */
    static void waitFor(BooleanSupplier condition) {
        // The budget is 20 s of real time. Each round sleeps 20 ms, so there are at most about
        // 20000 / 20 = 1000 checks.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Fails the test once the deadline has passed and the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The clock moves with the wait, so timed work on other threads (a player's) runs too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The real sleep gives background threads time to post their results before the
                // next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the condition's last change posted, so callers see a settled
        // main thread. waitFor(() -> true) uses only this step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the latest started screen of that type (others, such as permission requests, are passed over). */
    static Intent started(Activity from, Class<?> type) {
        // Consumes intents from the queue. The ones skipped here are gone, so a later started()
        // call cannot see them.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as implicit ones, are passed over.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** The next screen of that type the activity started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned screen is fully shown.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Taps the list's row at that position, once the list shows it. */
    static void tap(RecyclerView list, int position) {
        // Scrolling first makes RecyclerView bind the row. A position off screen has no view
        // holder until then, and findViewHolderForAdapterPosition returns null for it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets work posted by the click, such as starting an activity, run before the method
        // returns.
        waitFor(() -> true);
    }

    /**
     * The system's part for a wallpaper engine: the connection record a bound engine reads
     * isPreview from (Robolectric binds no wallpaper service), then the engine's onCreate.
     */
    static void attach(WallpaperService.Engine engine, boolean preview) throws Exception {
        // Gets the JDK's Unsafe reflectively. Its allocateInstance builds the hidden wrapper
        // without running any constructor, so only mIsPreview is set and every other field keeps
        // its default of null, false or zero.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Class<?> wrapperType = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapperType);
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        // Must be in place before the onCreate call below, since the engine reaches its preview
        // state through this field.
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        engine.onCreate(engine.getSurfaceHolder());
    }

    /** Launches the splash and follows it to the main screen. */
    static MainActivity launchToMain() {
        // The splash runs its own startup work; the wait holds until it has started another
        // screen.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Through started(), any screen the splash opened before MainActivity, such as a
        // permission request, is skipped.
        MainActivity main = next(splash, MainActivity.class);
        waitFor(() -> true);
        return main;
    }
}
