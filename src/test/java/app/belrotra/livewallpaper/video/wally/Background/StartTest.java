package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import prefs.PrefsManager;

public class StartTest extends AppTest {

    @Test
    public void launcherReachesMainWithServerConfig() {
        MainActivity main = launchToMain();
        assertEquals(7, main.viewPager.getAdapter().getCount());
        PrefsManager prefs = PrefsManager.getInstance(main);
        assertEquals(server.baseUrl() + "get_ringtone.php", prefs.getString("get_ringtone"));
        assertEquals("1000", prefs.getString("u_id"));
    }
}
