/*
 * Runs the splash-to-main chain and its three failure paths: no network, a bad server answer, and
 * an unreachable server with a cached config. Tests redirect the API by setting the api.base.url
 * system property before building ActivitySplash. launchToMain gives the working path, after which
 * the config the splash saved in PrefsManager is checked.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import prefs.PrefsManager;

/** J1: the launcher's splash chain to the main screen, and its error paths. */
public class StartTest extends AppTest {

    @Test
    public void launcherReachesMainWithServerConfig() {
        MainActivity main = launchToMain();
        assertEquals(7, main.viewPager.getAdapter().getCount());
        PrefsManager prefs = PrefsManager.getInstance(main);
        // get_ringtone is stored as the server base followed by get_ringtone.php.
        assertEquals(server.baseUrl() + "get_ringtone.php", prefs.getString("get_ringtone"));
        assertTrue(prefs.getString("response").contains("\"extra\""));
        // u_id must be saved as digits only.
        assertTrue(prefs.getString("u_id").matches("\\d+"));
    }

    @Test
    public void offlineShowsInternetErrorAndRetryRestartsSplash() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash treat the device as offline and show its error
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet error", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // Retry is expected to finish this splash and start a new ActivitySplash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(splash::isFinishing);
        started(splash, ActivitySplash.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void badServerAnswerToastsAndFinishes() {
        // A path the server does not serve, so the config request fails and the splash toasts
        // before finishing.
        System.setProperty("api.base.url", server.baseUrl() + "missing/");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals("Error in server. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cachedResponseIsUsedWhenServerIsUnreachable() {
        MainActivity first = launchToMain();
        shadowOf(first).clearNextStartedActivities();
        // An address nothing answers on, so the request fails and the splash must fall back to
        // what the first launch saved.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        // Cleared so the final check proves get_ringtone was restored from the cached response.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putString("get_ringtone", "");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, MainActivity.class);
        assertEquals(server.baseUrl() + "get_ringtone.php", PrefsManager.getInstance(splash).getString("get_ringtone"));
    }
}
