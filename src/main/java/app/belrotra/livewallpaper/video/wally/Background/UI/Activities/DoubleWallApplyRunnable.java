/*
 * Applies the detail screen's prepared lock and home bitmaps as system wallpapers, then posts to
 * the UI thread to hide the progress HUD. The bitmap fields are shared with the detail screen and
 * are cleared after the attempt, whether it succeeded or not.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.app.WallpaperManager;

import java.io.IOException;

import prefs.PrefsManager;

public final class DoubleWallApplyRunnable implements Runnable {
    public final DoubleWallDetail detail;

    public DoubleWallApplyRunnable(DoubleWallDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        if (detail.isFinishing()) {
            return;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(detail.getApplicationContext());

        try {
            wallpaperManager.setWallpaperOffsetSteps(1, 1);
            // Each screen is set only when its bitmap is present, so a null lock bitmap leaves the
            // lock screen unchanged.
            if (detail.lockBitmap != null) {
                wallpaperManager.setBitmap(detail.lockBitmap, null, true, WallpaperManager.FLAG_LOCK);
            }

            if (detail.homeBitmap != null) {
                wallpaperManager.setBitmap(detail.homeBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Cleared even after a failure, so a later run finds no leftover bitmaps.
        detail.lockBitmap = null;
        detail.homeBitmap = null;

        // Finishing is checked here and again inside the posted block, because the activity may
        // close during the wallpaper calls or before the UI thread runs the block.
        if (detail.isFinishing()) return;

        detail.runOnUiThread(
                () -> {
                    if (detail.isFinishing()) return;

                    if (detail.activityRef != null
                            && detail.activityRef.get() != null
                            && !detail.activityRef.get().isFinishing()) {
                        // progressHud is cleared only if the referenced activity is alive and the
                        // HUD is showing.
                        if (detail.progressHud != null && detail.progressHud.isShowing()) {
                            detail.progressHud.dismiss();
                            detail.progressHud = null;
                        }
                    }
                });
    }
}
