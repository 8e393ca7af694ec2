/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens the splash screen when tapped. onMessageReceived reads the title and body from the
 * message's notification payload and passes them to the static showNotification, which builds and
 * posts the notification. On Android O and above it registers a high-importance channel before
 * building. New registration tokens are only written to the log.
 */
package app.belrotra.livewallpaper.video.wally.Background.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivitySplash;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.review.AppUtils;

public class FCMService extends FirebaseMessagingService {

    /**
     * Used both to create the channel and to build the notification against it on Android O and
     * above; the two uses must share the same value or the notification has no channel to post to.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "X_IconEditor";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        Log.d("MyGcmListenerService", "From: " + remoteMessage.getFrom());

        // A data-only message has no notification payload, so getNotification() returns null; the
        // exception that follows is caught here and nothing is posted.
        try {
            final String title = remoteMessage.getNotification().getTitle();
            final String message = remoteMessage.getNotification().getBody();
            showNotification(getApplicationContext(), message, title);
        } catch (Exception e) {

        }
    }

    /**
     * The token is only logged; nothing here stores it or sends it anywhere.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        Log.i("MyGcmListenerService", "FCM ::: " + token);
    }

    /**
     * Posts nothing unless both body and title are non-empty, so a body of "Sale" with an empty
     * title shows nothing. Any exception or error raised while building is printed and not
     * rethrown.
     */
    public static void showNotification(final Context context, final String body, final String title) {

        if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(title)) {

            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

                // With no channel id this builder serves devices below Android O; on newer
                // versions it is replaced inside the branch below.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, (String) null);

                // This runs on every message, so the channel is recreated each time with the same
                // id, name and description.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getResources().getString(R.string.app_name_display),
                            NotificationManager.IMPORTANCE_HIGH);

                    mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);


                    notificationChannel.setDescription(context.getResources().getString(R.string.app_name_display));
                    notificationManager.createNotificationChannel(notificationChannel);
                }


                // CLEAR_TOP closes any activities above an existing splash instance, and
                // SINGLE_TOP hands the intent to that instance.
                Intent notificationIntent = new Intent(context, ActivitySplash.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // set intent so it does not start a new activity

                PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.getActivity(context, 989898,
                        notificationIntent, PendingIntent.FLAG_IMMUTABLE) :
                        PendingIntent.getActivity(context, 989898,
                                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Uses the device's default notification sound.
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_launcher);

                String text;
                if (TextUtils.isEmpty(title)) {
                    String app_name = context.getResources().getString(R.string.app_name_display);
                    app_name = AppUtils.toTitleCase(app_name);
                    text = app_name;
                } else {
                    text = title;
                }

                // BigTextStyle lets a long body expand past one line, and auto-cancel removes the
                // notification once it is tapped.
                mBuilder.setColor(0x454544)
                        .setSmallIcon(R.mipmap.icon_launcher_round)
                        .setLargeIcon(icon)
                        .setContentTitle(text)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSound(alarmSound)
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body));

                // Every message uses the same fixed id, so a new push replaces the previous
                // notification instead of stacking another one.
                notificationManager.notify(989898 /* ID of notification */, mBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }
}
