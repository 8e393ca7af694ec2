/*
 * Glide listener for applying a wallpaper from the detail screen. On success it forwards the
 * bitmap, with the apply mode chosen at construction, to imageChanged. On failure it closes the
 * apply progress and shows an error toast on the UI thread.
 */
package listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperDetailActivity;
import app.review.AppUtils;

/** The decoded wallpaper goes to WallpaperDetailActivity.imageChanged for the chosen apply mode. */
public final class WallpaperApplyTarget implements RequestListener<Bitmap> {
    public final WallpaperDetailActivity activity;
    public final int applyType;

    public WallpaperApplyTarget(WallpaperDetailActivity activity, int applyType) {
        this.activity = activity;
        this.applyType = applyType;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> glideTarget, boolean isFirstResource) {
        // Dialog and toast work is posted to the UI thread, whatever thread Glide reports the
        // failure from.
        activity.runOnUiThread(() -> {
            WallpaperDetailActivity.dismissApplyProgress(activity);
            AppUtils.showShortToast(activity, "Error in setting wallpaper. Please try again.");
        });
        // Returning false leaves Glide to go on with its own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> glideTarget, DataSource dataSource, boolean isFirstResource) {
        // This path is not posted to the UI thread; it runs on the thread Glide calls from.
        WallpaperDetailActivity.imageChanged(activity, bitmap, applyType);
        return false;
    }
}
