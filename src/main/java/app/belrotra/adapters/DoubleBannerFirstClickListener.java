/*
 * On tap, moves the current main screen's pager to its double-wallpaper tab; does nothing while no
 * main screen instance is set.
 */
package app.belrotra.adapters;

import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

public final class DoubleBannerFirstClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        MainActivity ma = MainActivity.currentInstance;
        if (ma == null) return;
        ma.viewPager.setCurrentItem(ma.doubleWallpaperTabIndex);
    }
}
