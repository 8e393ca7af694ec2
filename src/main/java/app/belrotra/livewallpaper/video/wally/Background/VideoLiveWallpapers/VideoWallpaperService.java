/*
 * Live wallpaper service that plays a video chosen in preferences on the wallpaper surface with
 * ExoPlayer, muted and looping. Each engine builds a data source factory when its surface is
 * created, then builds a player for the saved path. Becoming visible again rebuilds the player or
 * resumes it, being hidden pauses it, and losing the surface releases it. The prefs, videoPath,
 * bandwidth meter, track selector, event logger and data source factory live on the service, so a
 * preview engine and the live engine share and overwrite them. dataSourceFactory must be set
 * before setupPlayer reaches buildMediaSource.
 */
package app.belrotra.livewallpaper.video.wally.Background.VideoLiveWallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieManager;
import java.net.CookiePolicy;

import prefs.PrefsManager;

public class VideoWallpaperService extends WallpaperService {
    /**
     * Set by a non-preview engine's onCreate and cleared in its onDestroy. Preview engines never
     * touch it.
     */
    public static VideoWallpaperService instance;

    static {
        new CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Loaded in onCreate, and reloaded in setupPlayer if it is still null.
     */
    public PrefsManager prefs;
    public DefaultTrackSelector trackSelector;
    public DefaultBandwidthMeter bandwidthMeter;
    public EventLogger eventLogger;
    public DefaultDataSourceFactory dataSourceFactory;
    public Handler handler = new Handler();
    /**
     * Holds the path last read by any engine's setupPlayer, either the temporary preview path or
     * the saved one.
     */
    public String videoPath;

    /**
     * Any type other than a plain file (C.TYPE_OTHER) throws IllegalStateException, which
     * setupPlayer catches and logs.
     */
    public static MediaSource buildMediaSource(VideoWallpaperService service, Uri uri) {
        if (service.eventLogger == null) {
            service.eventLogger = new EventLogger(service.trackSelector);
        }
        // The segment is null for a URI with no path.
        String lastPathSegment = uri.getLastPathSegment();
        // inferContentType works from the file extension. For example, "clip.mp4" gives TYPE_OTHER
        // and builds a progressive source, while "index.m3u8" gives the HLS type and reaches the
        // throw.
        int type = Util.inferContentType(lastPathSegment);
        switch (type) {
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(service.dataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(uri));
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        prefs = PrefsManager.getInstance(this);
        // Defaults to an empty string when no wallpaper has been saved. setupPlayer rereads the
        // key, so this value is only a starting point.
        videoPath = prefs.preferences.getString("video_wallpaper", "");
    }

    @Override
    public final WallpaperService.Engine onCreateEngine() {
        // A new engine is created each time. A preview engine and the live engine can exist at
        // once and share the service fields.
        return new VideoWallpaperEngine();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public final class VideoWallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Refreshed from isPreview in onSurfaceCreated and onVisibilityChanged. setupPlayer uses
         * it to choose between the temporary path and the saved path.
         */
        public boolean previewMode = false;
        /**
         * Assigned in onSurfaceCreated. If it is still null when setupPlayer runs, getSurface
         * throws and the exception is only logged.
         */
        public SurfaceHolder surfaceWrapper;
        /**
         * Null means no player has been built. setupPlayer assigns a new one without releasing the
         * old one, so callers release any existing player first.
         */
        public SimpleExoPlayer player;

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            key.equalsIgnoreCase("video_wallpaper");
        }

        @Override
        public final void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (!isPreview()) {
                VideoWallpaperService.instance = VideoWallpaperService.this;
                Log.i("VideoWallpaperService", "VideoWallpaperService::::: Started");
            }
        }

        public final void setupPlayer() {
            VideoWallpaperService service = VideoWallpaperService.this;
            if (service.prefs == null) {
                service.prefs = PrefsManager.getInstance(service);
            }
            try {
                // A preview uses the temporary path when it is non-empty, and otherwise falls back
                // to the saved path. For example, a preview with temp "" and saved "/a.mp4" plays
                // "/a.mp4". An empty saved path returns with player still null, so the next
                // visible event tries again.
                if (previewMode && !TextUtils.isEmpty(VideoWallpaperService.this.prefs.preferences.getString("video_wallpaper_temp", ""))) {
                    service.videoPath = service.prefs.preferences.getString("video_wallpaper_temp", "");
                } else {
                    service.videoPath = service.prefs.preferences.getString("video_wallpaper", "");
                    if (TextUtils.isEmpty(VideoWallpaperService.this.videoPath)) {
                        return;
                    }
                }

                if (service.bandwidthMeter == null) {
                    service.bandwidthMeter = new DefaultBandwidthMeter.Builder(service).build();
                }

                AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
                // Replaced on every setup, but eventLogger keeps the selector it was first
                // built with.
                service.trackSelector = new DefaultTrackSelector(service, factory);

                // Trims memory when the allocator is reset and hands out 65536-byte (64 KiB)
                // segments.
                DefaultAllocator allocator = new DefaultAllocator(true, 65536);
                DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).build();
                SimpleExoPlayer player = new SimpleExoPlayer.Builder(VideoWallpaperService.this.getApplicationContext())
                        .setTrackSelector(VideoWallpaperService.this.trackSelector).setLoadControl(loadControl)
                        .setBandwidthMeter(service.bandwidthMeter).build();
                // Assigned before the media source is built. If buildMediaSource later throws,
                // this.player stays set but has no media, and visibility handling treats it as an
                // existing player.
                this.player = player;
                // always muted
                player.setVolume(0f);
                player.setRepeatMode(Player.REPEAT_MODE_ALL);

                Surface surface = surfaceWrapper.getSurface();
                // The player renders frames straight into the wallpaper surface.
                player.setVideoSurface(surface);

                this.player.setPlayWhenReady(true);
                // Fills the whole surface while keeping the video's aspect ratio, cropping
                // whatever does not fit.
                player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // A plain file path such as "/sdcard/a.mp4" parses to a URI with no scheme, which
                // DefaultDataSource reads as a local file.
                MediaSource mediaSource = buildMediaSource(VideoWallpaperService.this, Uri.parse(VideoWallpaperService.this.videoPath));
                this.player.addAnalyticsListener(VideoWallpaperService.this.eventLogger);
                this.player.setMediaSource(mediaSource);
                // Starts loading the media. Because playWhenReady is already true, playback begins
                // as soon as the player is ready.
                this.player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onSurfaceCreated(final SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            try {
                previewMode = isPreview();
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                surfaceWrapper = surfaceHolder;
                VideoWallpaperService service = VideoWallpaperService.this;
                if (service.bandwidthMeter == null) {
                    service.bandwidthMeter = new DefaultBandwidthMeter.Builder(service).build();
                }
                DefaultBandwidthMeter bandwidthMeter = service.bandwidthMeter;
                Context applicationContext = service.getApplicationContext();
                String userAgent = Util.getUserAgent(service.getApplicationContext(), "AnimeWallpapers");
                // The HTTP factory reports its transfers to the shared bandwidth meter.
                DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(bandwidthMeter);
                // Must be assigned before setupPlayer runs, because buildMediaSource passes this
                // factory to ProgressiveMediaSource. Local and content URIs are served directly,
                // and http(s) URIs go to the HTTP factory.
                service.dataSourceFactory = new DefaultDataSourceFactory(applicationContext, bandwidthMeter, factory);
                setupPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            // Mirrors onCreate: only the live engine clears the static instance.
            if (!isPreview()) {
                VideoWallpaperService.instance = null;
                Log.i("VideoWallpaperService", "VideoWallpaperService::::: Destroyed");
            }
        }

        @Override
        public final void onSurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
            WindowManager windowManager = (WindowManager) VideoWallpaperService.this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

        /**
         * Releases the player along with its surface. A failure in stop() is logged and does not
         * stop release() or the reset to null, so the next visible event builds a new player.
         */
        @Override
        public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            if (player != null) {
                try {
                    player.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                player.release();
                player = null;
            }
        }

        /**
         * Becoming visible with no player builds one. A visible non-preview engine tears down and
         * rebuilds, rereading the saved path each time, while a preview reuses its player. Being
         * hidden only pauses it.
         */
        @Override
        public final void onVisibilityChanged(boolean visible) {
            previewMode = isPreview();
            if (visible) {
                if (player == null) {
                    setupPlayer();
                } else if (!previewMode) {
                    try {
                        // Errors here are dropped so that teardown still reaches release().
                        player.stop();
                    } catch (Exception e) {
                    }

                    try {
                        player.release();
                        player = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setupPlayer();
                } else {
                    // A preview resumes its existing player without rereading the path.
                    player.setPlayWhenReady(true);
                }
            } else if (player != null) {
                // Pauses playback but keeps the player and its buffers, so showing the wallpaper
                // again can resume or rebuild it.
                player.setPlayWhenReady(false);
            }
        }
    }
}
