/*
 * RequestOptions subclass with presets; each casts the builder result back to ImageOptions so the
 * calls can be chained.
 */
package imageoptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** The app's image request presets. */
public class ImageOptions extends RequestOptions {

    /** Cache both the source and the transformed image. */
    public ImageOptions applyDefaults() {
        return (ImageOptions) diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /** Decode at the given size. */
    public ImageOptions withSize(int width, int height) {
        // Width and height are in pixels.
        return (ImageOptions) override(width, height);
    }

    /** A preview shows at once, without a cross-fade. */
    public ImageOptions forPreview() {
        return (ImageOptions) dontAnimate();
    }
}
