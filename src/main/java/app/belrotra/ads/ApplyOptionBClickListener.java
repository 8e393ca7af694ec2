package app.belrotra.ads;

import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperDetailActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * One of five sheet buttons that differ only in the mode passed to applyAction. This one passes
 * modeLockScreen.
 */
public final class ApplyOptionBClickListener implements View.OnClickListener {
    public final WallpaperDetailActivity activity;
    public final BottomSheetDialog sheet;
    public final String url;

    @Override
    public final void onClick(View view) {
        // The sheet is cancelled before applying, so it is already closed when the action starts.
        this.sheet.cancel();
        WallpaperDetailActivity wallpaperDetailActivity = this.activity;
        WallpaperDetailActivity.applyAction(wallpaperDetailActivity, this.url, wallpaperDetailActivity.modeLockScreen);
    }

    public ApplyOptionBClickListener(WallpaperDetailActivity wallpaperDetailActivity, BottomSheetDialog bottomSheetDialog, String str) {
        this.activity = wallpaperDetailActivity;
        this.sheet = bottomSheetDialog;
        this.url = str;
    }
}
