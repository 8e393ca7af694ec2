/*
 * Sets one bitmap as the lock, home or both wallpapers for the setup screen, choosing by comparing
 * wallpaperType with the activity's target fields. It then hides the apply progress and shows a
 * toast on the UI thread.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import app.review.AppUtils;

public final class WallpaperSetupApplyRunnable implements Runnable {
    public final WallpaperSetupActivity activity;
    public final int wallpaperType;
    public final Bitmap bitmap;

    public WallpaperSetupApplyRunnable(WallpaperSetupActivity activity, int wallpaperType, Bitmap bitmap) {
        this.activity = activity;
        this.wallpaperType = wallpaperType;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());

        try {
            wallpaperManager.setWallpaperOffsetSteps(1, 1);
            // A type that matches none of targetBoth, targetLock or targetHome sets nothing.
            if (wallpaperType == activity.targetBoth) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                wallpaperManager.setBitmap(bitmap);
            } else if (wallpaperType == activity.targetLock) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            } else if (wallpaperType == activity.targetHome) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            }
        } catch (Exception e) {
            // Errors are only printed, so the UI block below still runs and the toast is shown
            // either way.
            e.printStackTrace();
        }

        activity.runOnUiThread(() -> {
            WallpaperSetupActivity.dismissApplyProgress(activity);
            AppUtils.showToast(activity, "Wallpaper apply successfully", false);
        });
    }

}
