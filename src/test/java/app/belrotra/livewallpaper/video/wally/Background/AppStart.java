package app.belrotra.livewallpaper.video.wally.Background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

/**
 * The README's start, not part of the test run: launches the app from its launcher in Robolectric
 * against the stub server, lets it settle, prints the screen it reaches and saves its picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = launchToMain();
        waitFor(() -> main.homeFragment.adapter != null && main.homeFragment.adapter.wallpaperRowItems.size() == 5
                && main.homeFragment.adapter.featuredWallpaperItems.size() == 4 && main.homeFragment.adapter.ringtoneItems.size() == 2);
        long settled = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > settled); // thumbnails arrive meanwhile
        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + main.getClass().getSimpleName() + " with " + main.viewPager.getAdapter().getCount()
                + " tabs; screenshot in target/screen.png");
    }
}
