/*
 * Lists the files in src/main/res/layout relative to the working directory and maps each name to
 * its R.layout field by reflection. Each layout is inflated under AppTheme against a throwaway
 * FrameLayout without attaching, so a missing resource or view class fails with the layout's name.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every layout the screens name inflates under the app theme: no screen lacks a resource or view class. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        FrameLayout parent = new FrameLayout(themed);
        String[] layouts = new File("src/main/res/layout").list();
        // More than 30 files shows the folder was found from this working directory. If the path
        // is missing, list() returns null and the length read fails.
        assertTrue(layouts.length > 30);
        for (String file : layouts) {
            // Stripping .xml gives the resource name. A file with no matching field throws
            // NoSuchFieldException, which is not caught below and fails the test directly.
            String name = file.replace(".xml", "");
            try {
                assertNotNull(inflater.inflate(R.layout.class.getField(name).getInt(null), parent, false));
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
