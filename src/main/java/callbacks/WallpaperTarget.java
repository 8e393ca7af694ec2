/*
 * Glide listener for one wallpaper apply on the setup screen. On success it passes the bitmap,
 * with the target it was built with, to applyBitmap. On failure it closes the apply progress and
 * shows an error toast on the UI thread.
 */
package callbacks;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperSetupActivity;
import app.review.AppUtils;

/** The decoded wallpaper goes to WallpaperSetupActivity.applyBitmap for the chosen target. */
public final class WallpaperTarget implements RequestListener<Bitmap> {
    public final WallpaperSetupActivity activity;
    public final int target;

    public WallpaperTarget(WallpaperSetupActivity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> glideTarget, boolean isFirstResource) {
        // Dialog and toast work is posted to the UI thread, whatever thread Glide reports the
        // failure from.
        activity.runOnUiThread(() -> {
            WallpaperSetupActivity.dismissApplyProgress(activity);
            AppUtils.showShortToast(activity, "Error in setting wallpaper. Please try again.");
        });
        // Returning false leaves Glide to go on with its own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> glideTarget, DataSource dataSource, boolean isFirstResource) {
        // Unlike the failure path, this is not posted to the UI thread; it runs on whatever thread
        // Glide calls from.
        WallpaperSetupActivity.applyBitmap(activity, bitmap, target);
        return false;
    }
}
