/*
 * Sends a request to the base URL plus "Live_" and the wallpaper name, then shows the response
 * text as a short toast.
 */
package app.belrotra.livewallpaper.video.wally.Background;

import android.content.Context;

import api.ApiConfig;
import app.review.AppUtils;

public final class LiveWallpaperLoader implements Runnable {
    public final String wallpaperName;
    public final Context context;

    public LiveWallpaperLoader(String wallpaperName, Context context) {
        this.wallpaperName = wallpaperName;
        this.context = context;
    }

    @Override
    public final void run() {
        final String link = ApiConfig.getBaseUrl()
                + "Live_"
                + this.wallpaperName;
        final String response = AppUtils.postRequest(this.context, link);

        // The request runs on whichever thread calls run. Only the toast is moved to the main
        // thread through the shared handler.
        AnimeApplication.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                AppUtils.showShortToast(context, response);
            }
        });
    }
}
