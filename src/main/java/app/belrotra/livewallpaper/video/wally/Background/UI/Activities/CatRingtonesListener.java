package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import b6.u_2;

/**
 * Refreshes the ringtone list when player state or events change.
 */
public final class CatRingtonesListener extends u_2.a_2 {
    public final CatRingtonesListActivity activity;

    public CatRingtonesListener(CatRingtonesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void C(int state, boolean playWhenReady) {
        // State 4 also clears the selected row before refreshing.
        if (state == 4) {
            activity.selectedPosition = -1;
            if (activity.adapter != null) {
                CatRingtonesListActivity.refresh(activity);
                activity.adapter.notifyDataSetChanged();
            }
        } else if (state == 3) {
            if (activity.adapter != null) {
                CatRingtonesListActivity.refresh(activity);
                activity.adapter.notifyDataSetChanged();
            }
        } else if (state == 1) {
            CatRingtonesListActivity.refresh(activity);
        }
    }

    @Override
    public final void H(b6.f_2 event) {
        CatRingtonesListActivity.refresh(activity);
    }
}
