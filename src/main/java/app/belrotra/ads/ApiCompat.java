/*
 * Wraps a VideoView call that exists only from Android O. Callers must check the SDK level before
 * calling it, as the RequiresApi annotation demands.
 */
package app.belrotra.ads;

import android.media.AudioManager;
import android.os.Build;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

/** Calls that exist only from API 26. */
public final class ApiCompat {
    /** The preview is muted, so it takes no audio focus from what the user is playing. */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void configureVideoView(VideoView videoView) {
        videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
    }
}
