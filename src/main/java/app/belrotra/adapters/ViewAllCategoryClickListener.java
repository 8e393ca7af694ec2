/*
 * Turns the current main screen's pager to its live-wallpaper tab on tap; with no current main
 * screen the tap is ignored.
 */
package app.belrotra.adapters;

import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

public final class ViewAllCategoryClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        MainActivity activity = MainActivity.currentInstance;
        if (activity == null) return;
        activity.viewPager.setCurrentItem(activity.liveWallpaperTabIndex);
    }
}
