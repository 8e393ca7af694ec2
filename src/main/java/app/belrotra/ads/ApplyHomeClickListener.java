/*
 * Click handler for the home-screen button of the wallpaper detail bottom sheet. It keeps the
 * activity, the sheet and the file path given at construction. A click closes the sheet and
 * forwards the path to the activity's static applyAction.
 */
package app.belrotra.ads;

import android.view.View;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperDetailActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * One of five sheet buttons that differ only in the mode passed to applyAction. This one passes
 * modeHomeScreen.
 */
public final class ApplyHomeClickListener implements View.OnClickListener {
    public final WallpaperDetailActivity activity;
    public final BottomSheetDialog sheet;
    public final String filePath;

    @Override
    public final void onClick(View view) {
        // The sheet is cancelled before applying, so it is already closed when the action starts.
        this.sheet.cancel();
        WallpaperDetailActivity wallpaperDetailActivity = this.activity;
        // The mode comes from the activity's field at click time and is passed along unchanged;
        // this listener keeps no mode of its own.
        WallpaperDetailActivity.applyAction(wallpaperDetailActivity, this.filePath, wallpaperDetailActivity.modeHomeScreen);
    }

    public ApplyHomeClickListener(WallpaperDetailActivity wallpaperDetailActivity, BottomSheetDialog bottomSheetDialog, String filePath) {
        this.activity = wallpaperDetailActivity;
        this.sheet = bottomSheetDialog;
        this.filePath = filePath;
    }
}
