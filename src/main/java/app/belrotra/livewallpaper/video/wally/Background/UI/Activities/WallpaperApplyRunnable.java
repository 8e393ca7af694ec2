/*
 * Sets one bitmap as the lock, home or both wallpapers, choosing by comparing wallpaperType with
 * the detail activity's mode fields. It then, on the UI thread, hides the progress, shows a toast
 * and opens the success screen.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import app.review.AppUtils;

public final class WallpaperApplyRunnable implements Runnable {
    public final WallpaperDetailActivity activity;
    public final int wallpaperType;
    public final Bitmap bitmap;

    public WallpaperApplyRunnable(WallpaperDetailActivity activity, int wallpaperType, Bitmap bitmap) {
        this.activity = activity;
        this.wallpaperType = wallpaperType;
        this.bitmap = bitmap;

    }

    @Override
    public final void run() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());

        try {
            wallpaperManager.setWallpaperOffsetSteps(1, 1);
            // The mode values are read from the activity at run time, and a type that matches none
            // of them sets nothing.
            if (wallpaperType == activity.modeBothScreens) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                // The one-argument setBitmap covers the home screen after the lock screen has been
                // set.
                wallpaperManager.setBitmap(bitmap);
            } else if (wallpaperType == activity.modeLockScreen) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            } else if (wallpaperType == activity.modeHomeScreen) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This block runs after the try whether or not a setBitmap call threw.
        activity.runOnUiThread(() -> {
            WallpaperDetailActivity.dismissApplyProgress(activity);
            AppUtils.showToast(activity, "Wallpaper apply successfully", false);
            activity.startActivity(new Intent(activity, WallpaperSetSuccessfullyActivity.class));
        });
    }

}
