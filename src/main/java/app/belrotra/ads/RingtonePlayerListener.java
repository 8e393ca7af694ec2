/*
 * Keeps the ringtone screen's play icon and progress indicator in step with ExoPlayer state. The
 * icon shows pause while ready and play once playback ends, and the progress is dismissed in those
 * states, when idle, and on any track change.
 */
package app.belrotra.ads;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class RingtonePlayerListener implements Player.Listener {
    public final ActivityRingtoneDetails activity;

    public RingtonePlayerListener(ActivityRingtoneDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // The numbers are ExoPlayer's Player.STATE_ENDED (4), STATE_READY (3) and STATE_IDLE (1).
        // STATE_BUFFERING (2) falls through with no change to the icon or progress.
        if (state == 4) {
            this.activity.playIcon.setImageResource(R.drawable.ic_play);
            this.activity.dismissProgress();
        } else if (state == 3) {
            this.activity.playIcon.setImageResource(R.drawable.ic_pause);
            this.activity.dismissProgress();
        } else if (state == 1) {
            int mode = ActivityRingtoneDetails.mode;
            this.activity.dismissProgress();
        }
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        int mode = ActivityRingtoneDetails.mode;
        this.activity.dismissProgress();
    }
}
