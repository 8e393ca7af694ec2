/*
 * Cache-key contributor that turns a resource into another for a requested output width and
 * height.
 */
package app.imageload;

import c4.v_2;

public interface ResourceTransformation<T> extends Key {
    v_2 transform(
            com.bumptech.glide.d_2 context, v_2 resource, int outWidth, int outHeight);

}
