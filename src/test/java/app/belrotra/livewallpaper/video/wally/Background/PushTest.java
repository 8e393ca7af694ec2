/*
 * Checks both ends of a push: FCMService turning a messaging intent into a notification that opens
 * ActivitySplash, and ActivitySplash reading push extras to route what the main screen does next.
 * mainFromPush is shared by the routing tests: it runs the splash with the push intent, waits
 * until it starts the next screen, takes that MainActivity and advances the main looper one second
 * so the routing has run before any check.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.belrotra.livewallpaper.video.wally.Background.FCM.FCMService;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityVideoDetail;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import models.Wallpaper;

/** J5: a push becomes a notification that opens the splash, and the splash's push extras deep-link. */
public class PushTest extends AppTest {

    @Test
    public void messageBecomesNotificationOpeningTheSplash() {
        // The gcm.notification extras carry the title and body the notification is expected to
        // show.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender").putExtra("gcm.notification.title", "New wallpapers")
                .putExtra("gcm.notification.body", "Ten new live wallpapers");
        // startCommand hands the intent to the service the way a delivered start would.
        Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read back by the fixed id the service posts it under.
        Notification notification = shadowOf(manager).getNotification(989898);
        assertEquals("New wallpapers", shadowOf(notification).getContentTitle().toString());
        assertEquals("Ten new live wallpapers", shadowOf(notification).getContentText().toString());
        // The content PendingIntent's saved intent must target the splash, not the main screen.
        assertEquals(ActivitySplash.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    MainActivity mainFromPush(Intent push) {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, push).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        // One second of main-looper time lets posted routing work in MainActivity run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void videoPushOpensTheVideoDetail() {
        // Swapping the API path for media/live/ points both video_path and video_thumb_path at the
        // test server's live media folder.
        String media = server.baseUrl().replace("AnimeWallpapers/APIs/v1/", "media/live/");
        MainActivity main = mainFromPush(new Intent().putExtra("google.message_id", "1").putExtra("img_name", "ocean.jpg")
                .putExtra("video_name", "ocean.mp4").putExtra("video_path", media).putExtra("video_thumb_path", media));
        Wallpaper pushed = (Wallpaper) started(main, ActivityVideoDetail.class).getSerializableExtra("pkg");
        // videoUrl is video_path joined with video_name, e.g. the media folder followed by
        // "ocean.mp4".
        assertEquals(media + "ocean.mp4", pushed.videoUrl);
        // Named as the server's item, the pushed video downloads and can be set as from the Live tab.
        assertEquals("ocean", pushed.id);
        LiveTest.downloaded(pushed);
    }

    @Test
    public void doubleWallpaperPushOpensTheDoubleTab() {
        // Only img_name is given, with the dblwall_ prefix; the push is expected to switch the
        // pager to the double-wallpaper tab.
        MainActivity main = mainFromPush(new Intent().putExtra("google.message_id", "2").putExtra("img_name", "dblwall_7.jpg"));
        assertEquals(main.doubleWallpaperTabIndex, main.viewPager.getCurrentItem());
    }
}
