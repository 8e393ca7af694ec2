/*
 * A wallpaper service whose engine decodes one saved image, crops it to fill the surface and
 * redraws it on surface changes and when it becomes visible. A non-preview engine watches the
 * app's preferences and keeps a refresh posted on the main handler. When the refresh fires,
 * SaveTask fetches the newest wallpaper off the main thread. On success WallpaperSaveThread takes
 * over; on failure the next refresh is simply posted.
 */
package app.belrotra.livewallpaper.video.wally.Background.Services;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import api.ApiConfig;
import app.review.AppUtils;
import models.Wallpaper;
import prefs.PrefsManager;

/**
 * The auto wallpaper changer: shows the saved image ("images", or "images_temp" in the chooser's
 * preview) and, every chosen interval, fetches the server's latest wallpaper and shows that.
 */
public class AutoWallService extends WallpaperService {
    /** The running service, or null. */
    public static AutoWallService instance;

    /** When the running refresh started; 0 when none runs. */
    public long lastSaveTime;
    /**
     * Set at the start of each fetch; onPostExecute clears it only when no wallpaper came back.
     */
    public boolean busy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine {
        public final AutoWallService service = AutoWallService.this;
        /**
         * Holds at most one decoded frame: showImage clears the list before adding, and drawing
         * reads the entry at frameIndex.
         */
        public final List<Bitmap> bitmaps = new ArrayList<>();
        public final Handler handler = new Handler(Looper.getMainLooper());
        public int frameIndex;
        /**
         * Set at the start of saveWallpaper; while it is set, a change to the "images" preference
         * does not redraw.
         */
        public boolean saving;
        public WallpaperController wallpaperController;
        /**
         * One shared Runnable instance, so removeCallbacks can cancel the pending refresh before a
         * new one is posted.
         */
        private final Runnable refresh = () -> new SaveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        /** Saves the bitmap as this engine's image file; returns its path, or "" when it can't be written. */
        public static String saveBitmap(WallpaperEngine engine, Bitmap bitmap) {
            // Preview and real engines write to different files, so a preview never overwrites the
            // image of the set wallpaper.
            File file = new File(AppUtils.getAutoDirectory(), engine.isPreview() ? "AutoPreview.jpg" : "Auto.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Saved as JPEG at quality 95; any write error is printed and becomes an empty
                // path for the caller to check.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /** Loads the wallpaper's full image at screen size into WallpaperSaveCallback, on the main thread as Glide asks. */
        public static void saveWallpaper(WallpaperEngine engine, Wallpaper wallpaper) {
            // Screen size is read before posting and passed on, so the image is loaded at display
            // dimensions.
            DisplayMetrics metrics = engine.service.getResources().getDisplayMetrics();
            engine.saving = true;
            engine.handler.post(() -> Glide.with(engine.service.getApplicationContext()).asBitmap().load(wallpaper.fullImageUrl)
                    .into(new WallpaperSaveCallback(engine, metrics.widthPixels, metrics.heightPixels)));
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            wallpaperController = new WallpaperController(this);
            showImage(imagePath());
            // Only the real wallpaper watches preferences and schedules refreshes; a preview just
            // shows its image once.
            if (!isPreview()) {
                wallpaperController.prefs.registerOnSharedPreferenceChangeListener(wallpaperController);
                wallpaperController.onWallpaperUpdated();
            }
        }

        @Override
        public void onDestroy() {
            // Removing the pending refresh keeps a SaveTask from starting for a destroyed engine.
            handler.removeCallbacks(refresh);
            wallpaperController.prefs.unregisterOnSharedPreferenceChangeListener(wallpaperController);
            super.onDestroy();
        }

        /** The saved image's path: "images", or "images_temp" in the chooser's preview. */
        String imagePath() {
            String path = wallpaperController.prefs.getString("images", "");
            // The temporary path is used only when the preview has one; otherwise the preview
            // falls back to the applied image.
            if (isPreview() && !TextUtils.isEmpty(wallpaperController.prefs.getString("images_temp", ""))) {
                path = wallpaperController.prefs.getString("images_temp", "");
            }
            return path;
        }

        /** Shown again, the engine reads its image file anew: the changer's update replaces it under the same path. */
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                showImage(imagePath());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // A new surface size needs a redraw, because the crop depends on the canvas
            // dimensions.
            updateWallpaper();
        }

        void showImage(String path) {
            // A path that is empty or cannot be decoded keeps the current frame, so the old image
            // is simply drawn again.
            Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                bitmaps.clear();
                bitmaps.add(bitmap);
                frameIndex = 0;
            }
            updateWallpaper();
        }

        /** Draws the current frame over the whole surface, cropped to fill it. */
        public void updateWallpaper() {
            if (bitmaps.isEmpty()) {
                return;
            }
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    Bitmap bitmap = bitmaps.get(frameIndex);
                    // Scale is the larger of the two ratios, so the image covers the whole canvas.
                    // For a 1080x1920 canvas and a 2000x2000 bitmap, scale = max(0.54, 0.96) =
                    // 0.96. The source rectangle is then 1125x2000, starting at left 437 and top
                    // 0, so only the sides are trimmed.
                    float scale = Math.max((float) canvas.getWidth() / bitmap.getWidth(), (float) canvas.getHeight() / bitmap.getHeight());
                    int w = Math.round(canvas.getWidth() / scale), h = Math.round(canvas.getHeight() / scale);
                    int left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
                    canvas.drawBitmap(bitmap, new Rect(left, top, left + w, top + h), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            } finally {
                // The canvas is posted only if it was locked, and the finally block makes sure a
                // lock is released even when drawing throws.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        /** Reads the saved settings, reschedules the refresh and follows an updated image. */
        public final class WallpaperController implements SharedPreferences.OnSharedPreferenceChangeListener {
            public final SharedPreferences prefs;

            WallpaperController(WallpaperEngine engine) {
                // Uses the app-wide preferences from PrefsManager, the same store whose "images"
                // and "time_duration_index" keys this controller watches.
                this.prefs = PrefsManager.getInstance(engine.service).preferences;
            }

            public void onPreviewUpdated() {
            }

            /** The next refresh comes one chosen interval from now. */
            public void onWallpaperUpdated() {
                handler.removeCallbacks(refresh);
                // The stored index is clamped into the table's range, so a negative or too large
                // value picks the first or last interval; with three intervals, a stored 7 becomes
                // index 2.
                int index = Math.min(Math.max(prefs.getInt("time_duration_index", 0), 0), AppUtils.intervalsMillis.length - 1);
                handler.postDelayed(refresh, AppUtils.intervalsMillis[index]);
            }

            /** The app applied a new image (show it) or a new interval (the next refresh follows it). */
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // While the engine is saving its own image, an "images" change is skipped; any key
                // other than these two is ignored.
                if ("images".equals(key) && !saving) {
                    showImage(sharedPreferences.getString("images", ""));
                    onWallpaperUpdated();
                } else if ("time_duration_index".equals(key)) {
                    onWallpaperUpdated();
                }
            }
        }

        /** Fetches the latest wallpaper from the server, then saves it on WallpaperSaveThread. */
        public static final class SaveTask extends AsyncTask<Void, Void, Wallpaper> {
            public final WallpaperEngine engine;

            SaveTask(WallpaperEngine engine) {
                this.engine = engine;
            }

            @Override
            protected Wallpaper doInBackground(Void... voids) {
                // Marked busy and timestamped on the worker thread before the network call, so
                // these values cover the whole fetch.
                engine.service.busy = true;
                engine.service.lastSaveTime = System.currentTimeMillis();
                try {
                    // Only the first entry of the response's list is used. A failed request, a
                    // missing or empty list, or a missing field all throw and end in null.
                    JSONObject latest = new JSONObject(AppUtils.postRequest(engine.service, ApiConfig.getLatestWallpaperUrl()))
                            .getJSONArray("list").getJSONObject(0);
                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.fullImageUrl = latest.getString("full_img");
                    wallpaper.thumbImageUrl = latest.getString("thumb_img");
                    return wallpaper;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Wallpaper wallpaper) {
                if (wallpaper == null) {
                    // No answer this time: try again after the next interval.
                    engine.service.busy = false;
                    engine.wallpaperController.onWallpaperUpdated();
                } else {
                    // On success the result goes to a new WallpaperSaveThread built with this
                    // task, and busy stays set here.
                    new WallpaperSaveThread(this, wallpaper).start();
                }
            }
        }
    }
}
