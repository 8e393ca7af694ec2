/*
 * Reacts to ExoPlayer state changes on the ringtone list screen by hiding the activity's progress
 * indicator and, for ended and ready, redrawing the list so each row can show the current playback
 * state.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

public final class CatRingtonesListener implements Player.Listener {
    public final CatRingtonesListActivity activity;

    public CatRingtonesListener(CatRingtonesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // The ended state also clears the selected row before refreshing.
        if (state == Player.STATE_ENDED) {
            // -1 means no row is playing; it is set even when no adapter exists yet.
            activity.playingPosition = -1;
            if (activity.adapter != null) {
                CatRingtonesListActivity.dismissProgress(activity);
                activity.adapter.notifyDataSetChanged();
            }
        } else if (state == Player.STATE_READY) {
            if (activity.adapter != null) {
                CatRingtonesListActivity.dismissProgress(activity);
                activity.adapter.notifyDataSetChanged();
            }
        } else if (state == Player.STATE_IDLE) {
            // Idle only hides the progress indicator, with no redraw, because the playing position
            // is not touched here.
            CatRingtonesListActivity.dismissProgress(activity);
        }
    }

    @Override
    public final void onPlayerError(ExoPlaybackException error) {
        // A playback error only hides the progress indicator and leaves the playing row as it was.
        CatRingtonesListActivity.dismissProgress(activity);
    }
}
