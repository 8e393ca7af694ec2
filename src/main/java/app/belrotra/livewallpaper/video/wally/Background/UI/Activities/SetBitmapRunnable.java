/*
 * Puts a loaded bitmap into the image view that a detail-screen load listener holds, reading the
 * view at run time; a null view is skipped and any exception is printed rather than thrown.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class SetBitmapRunnable implements Runnable {
    public final Bitmap bitmap;
    public final WallpaperDetailActivity.ImageLoadListener holder;

    public SetBitmapRunnable(WallpaperDetailActivity.ImageLoadListener holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        try {
            ImageView imageView = holder.imageView;
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
