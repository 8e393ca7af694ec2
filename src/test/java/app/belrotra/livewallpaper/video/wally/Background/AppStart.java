/*
 * Waits for the home lists to reach the stub counts (5 rows, 4 featured, 2 ringtones) and then for
 * a fixed three seconds more. Only then does it draw the window, so the picture shows a loaded
 * home screen rather than an empty or half-filled one.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

/**
 * The README's start, not part of the test run: launches the app from its launcher in Robolectric
 * against the stub server, lets it settle, prints the screen it reaches and saves its picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 screen, drawn at the size it is laid out
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = launchToMain();
        // The adapter is checked for null first, so the size reads do not throw before it exists.
        waitFor(() -> main.homeFragment.adapter != null && main.homeFragment.adapter.wallpaperRowItems.size() == 5
                && main.homeFragment.adapter.featuredWallpaperItems.size() == 4 && main.homeFragment.adapter.ringtoneItems.size() == 2);
        long settled = System.currentTimeMillis() + 3000;
        // waitFor keeps idling the main looper through these three seconds, so callbacks that fill
        // in thumbnails run before the drawing.
        waitFor(() -> System.currentTimeMillis() > settled); // thumbnails arrive meanwhile
        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws FileNotFoundException if the target directory does not exist
        // under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + main.getClass().getSimpleName() + " with " + main.viewPager.getAdapter().getCount()
                + " tabs; screenshot in target/screen.png");
    }
}
