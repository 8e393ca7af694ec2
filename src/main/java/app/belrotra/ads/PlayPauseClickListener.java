package app.belrotra.ads;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;

import datasource.BandwidthTracker;
import datasource.BufferAllocator;
import datasource.HttpSourceFactory;
import datasource.SourceFactory;
import extraction.ExtractorSet;
import logging.PlaybackLogger;
import media.MediaTypeUtil;
import mediasource.UriMediaSource;
import model.Wallpaper;
import playback.AudioPlayer;
import playback.BufferControl;
import playback.PlayerFactory;
import selection.AdaptiveSelection;
import selection.TrackChooser;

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
        AudioPlayer audioPlayer = this.activity.player;
        if (audioPlayer != null) {
            audioPlayer.checkThread();
            // state 3: currently playing, so stop and show the play icon
            if (audioPlayer.engine.state.playbackState == 3) {
                ActivityRingtoneDetails activityRingtoneDetails = this.activity;
                activityRingtoneDetails.getClass();
                // Stop failures are ignored, and the icon still switches to play.
                try {
                    AudioPlayer audioPlayer2 = activityRingtoneDetails.player;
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
        String str2 = this.audioItem.url;
        if (new File(this.activity.savedPath).exists()) {
            str2 = this.activity.savedPath;
        }
        ActivityRingtoneDetails activityRingtoneDetails2 = this.activity;
        activityRingtoneDetails2.getClass();
        // Any earlier player is stopped before being replaced, whatever its state. A new player is
        // built on every play.
        try {
            AudioPlayer audioPlayer3 = activityRingtoneDetails2.player;
            if (audioPlayer3 != null) {
                audioPlayer3.stop();
            }
        } catch (Exception unused2) {
        }
        if (!activityRingtoneDetails2.isFinishing()) {
            activityRingtoneDetails2.showProgress("Loading...");
            if (activityRingtoneDetails2.adHelper == null) {
                activityRingtoneDetails2.adHelper = new BandwidthTracker();
            }
            BandwidthTracker bandwidthTracker = activityRingtoneDetails2.adHelper;
            AdaptiveSelection.Factory selectionFactory = new AdaptiveSelection.Factory(bandwidthTracker);
            TrackChooser trackChooser = new TrackChooser(selectionFactory);
            BufferControl bufferControl = new BufferControl(new BufferAllocator());
            activityRingtoneDetails2.player = PlayerFactory.create(activityRingtoneDetails2, trackChooser, bufferControl);
            activityRingtoneDetails2.player.setAutoPlay(true);
            Uri parse = Uri.parse(str2);
            if (activityRingtoneDetails2.settingsHelper == null) {
                activityRingtoneDetails2.settingsHelper = new PlaybackLogger(trackChooser);
            }
            String lastPathSegment = parse.getLastPathSegment();
            if (!TextUtils.isEmpty((CharSequence) null)) {
                lastPathSegment = ".null";
            }
            // Only content type 3 is accepted. Any other type throws IllegalStateException out of
            // onClick, after the progress text is already showing.
            int contentType = MediaTypeUtil.contentTypeOf(lastPathSegment);
            if (contentType != 3) {
                throw new IllegalStateException("Unsupported type: " + contentType);
            }
            if (activityRingtoneDetails2.adHelper == null) {
                activityRingtoneDetails2.adHelper = new BandwidthTracker();
            }
            // The same BandwidthTracker feeds track selection and both source factories.
            UriMediaSource mediaSource = new UriMediaSource(parse, new SourceFactory(activityRingtoneDetails2, activityRingtoneDetails2.adHelper, new HttpSourceFactory(MediaTypeUtil.userAgent(activityRingtoneDetails2), activityRingtoneDetails2.adHelper)), new ExtractorSet(), activityRingtoneDetails2.handler, activityRingtoneDetails2.settingsHelper);
            AudioPlayer audioPlayer4 = activityRingtoneDetails2.player;
            RingtonePlayerListener playerListener = new RingtonePlayerListener(activityRingtoneDetails2);
            // The listener is attached before prepare so it sees the state changes that preparing
            // starts.
            audioPlayer4.checkThread();
            audioPlayer4.engine.listeners.add(playerListener);
            activityRingtoneDetails2.player.prepare(mediaSource);
        }
        // Runs also when the activity is finishing, where no player was built.
        this.activity.playIcon.setImageResource(R.drawable.ic_pause);
    }

    public PlayPauseClickListener(ActivityRingtoneDetails activityRingtoneDetails, Wallpaper wallpaper) {
        this.activity = activityRingtoneDetails;
        this.audioItem = wallpaper;
    }
}
