/*
 * Runnable that clears Glide's disk cache for a context and swallows every Exception and Error;
 * Glide needs this call off the main thread, so run it on a background thread.
 */
package app.review;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;


public final class GlideDiskCacheClearer implements Runnable {
    public final Context context;

    @Override
    public final void run() {
        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    public GlideDiskCacheClearer(Context context) {
        this.context = context;
    }
}
