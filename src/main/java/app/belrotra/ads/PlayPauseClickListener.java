package app.belrotra.ads;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import models.Wallpaper;

import java.io.File;

/**
 * Toggles the preview. If playing, it stops. Otherwise it builds a fresh player and starts it,
 * preferring the saved local file over the remote url.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final ActivityRingtoneDetails activity;
    public final Wallpaper audioItem;

    @Override
    public final void onClick(View view) {
        SimpleExoPlayer audioPlayer = this.activity.player;
        if (audioPlayer != null) {
            // state 3: currently playing, so stop and show the play icon
            if (audioPlayer.getPlaybackState() == 3) {
                ActivityRingtoneDetails activityRingtoneDetails = this.activity;
                activityRingtoneDetails.getClass();
                // Stop failures are ignored, and the icon still switches to play.
                try {
                    SimpleExoPlayer audioPlayer2 = activityRingtoneDetails.player;
                    if (audioPlayer2 != null) {
                        audioPlayer2.stop();
                    }
                } catch (Exception unused) {
                }
                this.activity.playIcon.setImageResource(R.drawable.ic_play);
                return;
            }
        }
        // savedPath must not be null here, since new File(null) throws. A saved file that exists
        // wins over the remote url.
        String str2 = this.audioItem.filePath;
        if (new File(this.activity.savedPath).exists()) {
            str2 = this.activity.savedPath;
        }
        ActivityRingtoneDetails activityRingtoneDetails2 = this.activity;
        activityRingtoneDetails2.getClass();
        // Any earlier player is stopped before being replaced, whatever its state. A new player is
        // built on every play.
        try {
            SimpleExoPlayer audioPlayer3 = activityRingtoneDetails2.player;
            if (audioPlayer3 != null) {
                audioPlayer3.stop();
            }
        } catch (Exception unused2) {
        }
        if (!activityRingtoneDetails2.isFinishing()) {
            activityRingtoneDetails2.showProgress("Loading...");
            if (activityRingtoneDetails2.bandwidthMeter == null) {
                activityRingtoneDetails2.bandwidthMeter = new DefaultBandwidthMeter.Builder(activityRingtoneDetails2).build();
            }
            DefaultBandwidthMeter bandwidthTracker = activityRingtoneDetails2.bandwidthMeter;
            AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackChooser = new DefaultTrackSelector(activityRingtoneDetails2, selectionFactory);
            DefaultLoadControl bufferControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 65536)).build();
            activityRingtoneDetails2.player = new SimpleExoPlayer.Builder(activityRingtoneDetails2)
                    .setTrackSelector(trackChooser).setLoadControl(bufferControl).setBandwidthMeter(bandwidthTracker).build();
            activityRingtoneDetails2.player.setPlayWhenReady(true);
            Uri parse = Uri.parse(str2);
            if (activityRingtoneDetails2.eventLogger == null) {
                activityRingtoneDetails2.eventLogger = new EventLogger(trackChooser);
            }
            String lastPathSegment = parse.getLastPathSegment();
            if (!TextUtils.isEmpty((CharSequence) null)) {
                lastPathSegment = ".null";
            }
            // Only plain files (C.TYPE_OTHER) are accepted. Any other type throws
            // IllegalStateException out of onClick, after the progress text is already showing.
            int contentType = Util.inferContentType(lastPathSegment);
            if (contentType != C.TYPE_OTHER) {
                throw new IllegalStateException("Unsupported type: " + contentType);
            }
            // The same bandwidth meter feeds the player and both source factories.
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(activityRingtoneDetails2, activityRingtoneDetails2.bandwidthMeter,
                    new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(activityRingtoneDetails2, "AnimeWallpapers")).setTransferListener(activityRingtoneDetails2.bandwidthMeter)),
                    new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(parse));
            SimpleExoPlayer audioPlayer4 = activityRingtoneDetails2.player;
            audioPlayer4.addAnalyticsListener(activityRingtoneDetails2.eventLogger);
            RingtonePlayerListener playerListener = new RingtonePlayerListener(activityRingtoneDetails2);
            // The listener is attached before prepare so it sees the state changes that preparing
            // starts.
            audioPlayer4.addListener(playerListener);
            activityRingtoneDetails2.player.setMediaSource(mediaSource);
            activityRingtoneDetails2.player.prepare();
        }
        // Runs also when the activity is finishing, where no player was built.
        this.activity.playIcon.setImageResource(R.drawable.ic_pause);
    }

    public PlayPauseClickListener(ActivityRingtoneDetails activityRingtoneDetails, Wallpaper wallpaper) {
        this.activity = activityRingtoneDetails;
        this.audioItem = wallpaper;
    }
}
