/*
 * Rebuilds the activity's packages list from each delivered page, keeping only the items that are
 * not ads, then redraws its adapter.
 */
package callbacks;

import androidx.lifecycle.Observer;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperSetSuccessfullyActivity;
import models.ItemPage;
import models.Wallpaper;

/** Fills the success screen's live wallpaper strip from the loaded page, leaving out ad rows. */
public final class WallpaperObserver implements Observer<ItemPage> {
    public final WallpaperSetSuccessfullyActivity activity;

    public WallpaperObserver(WallpaperSetSuccessfullyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ItemPage page) {
        // For a missing page or item list, or once the screen is finishing, the old strip stays as
        // it was.
        if (page == null || page.getItems() == null || activity.isFinishing()) {
            return;
        }
        // Cleared first so a repeat delivery replaces the strip rather than appending to it.
        activity.packages.clear();
        for (Wallpaper wallpaper : page.getItems()) {
            if (!wallpaper.isAd) {
                activity.packages.add(wallpaper);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
