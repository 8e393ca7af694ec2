/*
 * Download callback that stores a loaded bitmap as the detail screen's firstBitmap, then calls
 * DoubleWallDetail.onBitmapsChanged. A failed download changes nothing.
 */
package app.belrotra.ads;

import android.graphics.Bitmap;

import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.DoubleWallDetail;
import callback.WallDownloadCallback;
import com.bumptech.glide.load.engine.GlideException;

public final class WallDetailBitmapCallback implements WallDownloadCallback<Bitmap> {
    public final DoubleWallDetail detail;

    public WallDetailBitmapCallback(DoubleWallDetail detail) {
        this.detail = detail;
    }


    @Override
    public final void onBitmapFailed(GlideException failure) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        try {
            DoubleWallDetail detail = this.detail;
            // The field is set before the call so that onBitmapsChanged sees this bitmap.
            // Exceptions and Errors from either step are printed, not rethrown.
            detail.firstBitmap = bitmap;
            DoubleWallDetail.onBitmapsChanged(detail);
        } catch (Exception exc) {
            exc.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }
}
