/*
 * Toggles an audio preview on the ringtone detail screen. A click on a ready player stops it and
 * shows the play icon. Any other click stops the old player and builds a new ExoPlayer that reads
 * the saved file if it exists, or else the item's filePath; it then prepares the player and shows
 * the pause icon. The player, bandwidth meter and event logger live on the activity and are shared
 * between clicks.
 */
package app.belrotra.ads;

import android.net.Uri;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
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

public final class PlayPauseClickListener implements View.OnClickListener {
    public final ActivityRingtoneDetails activity;
    public final Wallpaper audioItem;

    @Override
    public final void onClick(View view) {
        SimpleExoPlayer audioPlayer = this.activity.player;
        // A player that exists but is idle, buffering or ended counts as stopped, so the click
        // falls through and builds a new one.
        if (audioPlayer != null) {
            // currently playing, so stop and show the play icon
            if (audioPlayer.getPlaybackState() == Player.STATE_READY) {
                try {
                    if (activity.player != null) {
                        activity.player.stop();
                    }
                } catch (Exception ignored) {
                }
                this.activity.playIcon.setImageResource(R.drawable.ic_play);
                return;
            }
        }
        String path = this.audioItem.filePath;
        // A file at savedPath takes priority, so a downloaded copy plays instead of
        // audioItem.filePath.
        if (new File(this.activity.savedPath).exists()) {
            path = this.activity.savedPath;
        }
        try {
            // Stopping here keeps the previous player from sounding once the field is replaced
            // below.
            if (activity.player != null) {
                activity.player.stop();
            }
        } catch (Exception ignored) {
        }
        if (!activity.isFinishing()) {
            activity.showProgress("Loading...");
            // Created on the first click and reused after that.
            if (activity.bandwidthMeter == null) {
                activity.bandwidthMeter = new DefaultBandwidthMeter.Builder(activity).build();
            }
            DefaultBandwidthMeter bandwidthTracker = activity.bandwidthMeter;
            AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackChooser = new DefaultTrackSelector(activity, selectionFactory);
            // Memory is handed out in 65536-byte blocks and trimmed on reset. All other buffering
            // settings keep their defaults.
            DefaultLoadControl bufferControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 65536)).build();
            activity.player = new SimpleExoPlayer.Builder(activity)
                    .setTrackSelector(trackChooser).setLoadControl(bufferControl).setBandwidthMeter(bandwidthTracker).build();
            // Playback starts by itself once prepare() has buffered enough; there is no separate
            // play call.
            activity.player.setPlayWhenReady(true);
            Uri uri = Uri.parse(path);
            // Built once and tied to the first click's track selector; later players reuse that
            // same logger.
            if (activity.eventLogger == null) {
                activity.eventLogger = new EventLogger(trackChooser);
            }
            // For example, "tone.mp3" infers C.TYPE_OTHER and passes, while a segment ending in
            // ".m3u8" infers HLS and is rejected below.
            String lastPathSegment = uri.getLastPathSegment();
            // Only plain files (C.TYPE_OTHER) are accepted. Any other type throws
            // IllegalStateException out of onClick, after the progress text is already showing.
            int contentType = Util.inferContentType(lastPathSegment);
            if (contentType != C.TYPE_OTHER) {
                throw new IllegalStateException("Unsupported type: " + contentType);
            }
            // The same bandwidth meter feeds the player and both source factories.
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(activity, activity.bandwidthMeter,
                    new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(activity, "AnimeWallpapers")).setTransferListener(activity.bandwidthMeter)),
                    new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
            // Both listeners are attached before setMediaSource and prepare, so they see the
            // player's first state changes.
            activity.player.addAnalyticsListener(activity.eventLogger);
            RingtonePlayerListener playerListener = new RingtonePlayerListener(activity);
            activity.player.addListener(playerListener);
            activity.player.setMediaSource(mediaSource);
            activity.player.prepare();
        }
        // The icon switches to pause as soon as preparation starts, before any audio is heard.
        this.activity.playIcon.setImageResource(R.drawable.ic_pause);
    }

    public PlayPauseClickListener(ActivityRingtoneDetails activityRingtoneDetails, Wallpaper wallpaper) {
        this.activity = activityRingtoneDetails;
        this.audioItem = wallpaper;
    }
}
