/*
 * Lets a listener implement only two callbacks. The default Glide hooks forward the loaded
 * resource or the failure and then return false, so Glide still delivers the result to its target
 * as usual.
 */
package callback;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Hears how one image download of the double wallpaper screen ended, as a Glide request listener. */
public interface WallDownloadCallback<T> extends RequestListener<T> {
    void onBitmapLoaded(T bitmap);

    /**
     * Gets the GlideException as Glide passes it, which may be null.
     */
    void onBitmapFailed(GlideException failure);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        onBitmapFailed(e);
        return false;
    }

    @Override
    default boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        onBitmapLoaded(resource);
        return false;
    }
}
