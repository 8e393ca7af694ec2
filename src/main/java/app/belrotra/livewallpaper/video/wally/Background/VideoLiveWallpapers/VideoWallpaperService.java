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

import b6.h_2;
import b6.j_2;
import b6.u_2;
import b6.w_2;
import b6.z;

import d6.d_2;

import f3.b_2;

import f7.c_2;

import g7.k_2;
import g7.m_2;
import g7.o;
import g7.q_2;

import h7.v_2;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Objects;

import settings.PrefsManager;

import u6.f_2;

/**
 * Live wallpaper that plays the video path saved under "video_wallpaper". Each engine builds and
 * releases its own player, while the service holds the factories the engines share.
 */
public class VideoWallpaperService extends WallpaperService {
    /**
     * Set and cleared only by non-preview engines, so a preview opening or closing leaves it
     * untouched.
     */
    public static VideoWallpaperService instance;

    static {
        new CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public PrefsManager prefs;
    public c_2 trackSelector;
    public m_2 bandwidthMeter;
    public f3.a_2 mediaSourceFactory;
    public o dataSourceFactory;
    public Handler handler = new Handler();
    public String videoPath;

    /**
     * Any type other than 3 throws IllegalStateException, which setupPlayer catches and logs.
     */
    public static f_2 buildMediaSource(VideoWallpaperService mContext, Uri uri) {
        if (mContext.mediaSourceFactory == null) {
            mContext.mediaSourceFactory =
                    new f3.a_2(
                            mContext.trackSelector
                    );
        }
        // TextUtils.isEmpty(null) is true, so this is always the URI's last path segment. That
        // segment is null for a URI with no path.
        String lastPathSegment = !TextUtils.isEmpty(null) ? ".null" : uri.getLastPathSegment();
        int type = v_2.l(lastPathSegment);
        switch (type) {
            case 3:
                return new f_2(uri, mContext.dataSourceFactory, new g6.e(), mContext.handler, mContext.mediaSourceFactory);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        prefs = PrefsManager.getInstance(this);
        // Empty when nothing was saved, and setupPlayer then returns without creating a player.
        videoPath = prefs.preferences.getString("video_wallpaper", "");
    }

    @Override
    public final WallpaperService.Engine onCreateEngine() {
        return new VideoWallpaperEngine();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public final class VideoWallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        public boolean previewMode = false;
        public b_2 surfaceWrapper;
        public z player;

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

        /**
         * Builds a fresh player for this engine and starts it on the current surface. Any
         * exception stops setup at that step and is only logged.
         */
        public final void setupPlayer() {
            VideoWallpaperService context = VideoWallpaperService.this;
            if (context.prefs == null) {
                context.prefs = PrefsManager.getInstance(context);
            }
            try {
                // In preview a non-empty temp path wins. Otherwise the saved path is used, and an
                // empty one ends setup.
                if (previewMode && !TextUtils.isEmpty(VideoWallpaperService.this.prefs.preferences.getString("video_wallpaper_temp", ""))) {
                    context = VideoWallpaperService.this;
                    context.videoPath = context.prefs.preferences.getString("video_wallpaper_temp", "");
                } else {
                    context = VideoWallpaperService.this;
                    context.videoPath = context.prefs.preferences.getString("video_wallpaper", "");
                    if (TextUtils.isEmpty(VideoWallpaperService.this.videoPath)) {
                        // Player stays null here, so every later visible event calls setupPlayer
                        // again.
                        return;
                    }
                }

                context = VideoWallpaperService.this;

                // One bandwidth meter is shared by all engines of this service.
                if (context.bandwidthMeter == null) {
                    context.bandwidthMeter = new m_2();
                }

                m_2 bandwidthMeter = context.bandwidthMeter;
                f7.a_2.a_3 factory = new f7.a_2.a_3(bandwidthMeter);
                // Replaced on every setup, but mediaSourceFactory keeps the selector it was first
                // built with.
                context.trackSelector = new c_2(factory);

                k_2 allocator = new k_2();
                b6.c_2 loadControl = new b6.c_2(allocator);
                z player = h_2.a(VideoWallpaperService.this.getApplicationContext(), VideoWallpaperService.this.trackSelector, loadControl);
                this.player = player;
                player.o();
                // volume is always 0
                float volume = Math.max(0.0f, Math.min(0.0f, 1.0f));
                // Listeners are told only when the stored value differs, so a repeat setup sends
                // nothing.
                if (player.r != volume) {
                    player.r = volume;
                    player.j();
                    for (d_2 listener : player.e) {
                        listener.n(volume);
                    }
                }
                player = this.player;
                player.o();
                j_2 playerImpl = player.b;
                // The message and the listener calls happen only when the field actually changes.
                if (playerImpl.m != 2) {
                    playerImpl.m = 2;
                    ((Handler) playerImpl.e.i.b).obtainMessage(12, 2, 0).sendToTarget();
                    for (u_2.b_2 listener : playerImpl.g) {
                        listener.c();
                    }
                }

                player = this.player;
                // Relies on surfaceWrapper having been set by onSurfaceCreated.
                Surface surface = surfaceWrapper.getSurface();
                player.o();
                player.l(surface, false);
                int size = surface == null ? 0 : -1;
                player.g(size, size);

                this.player.k(true);
                player = this.player;
                player.o();
                // message type 4 with payload 2 to every renderer of track type 2
                for (w_2 renderer : player.a) {
                    if (renderer.t() == 2) {
                        b6.v_2 message = player.b.g(renderer);
                        a5.a_2.o(!message.f);
                        message.c = 4;
                        Integer payload = 2;
                        a5.a_2.o(!message.f);
                        message.d = payload;
                        message.b();
                    }
                }
                // The source is attached last, after the surface and renderer settings. An
                // unsupported type throws here, and the player is left without a source.
                f_2 mediaSource = buildMediaSource(VideoWallpaperService.this, Uri.parse(VideoWallpaperService.this.videoPath));
                this.player.h(mediaSource);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        /**
         * dataSourceFactory must exist before setupPlayer runs, since buildMediaSource passes it
         * into every source.
         */
        @Override
        public final void onSurfaceCreated(final SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            try {
                VideoWallpaperService.this.prefs.preferences.getString("video_wallpaper", "");
                isPreview();
                // Set before setupPlayer because it decides whether the temp path is used.
                previewMode = isPreview();
                surfaceHolder.setType(3);
                surfaceWrapper = new b_2(surfaceHolder);
                VideoWallpaperService context = VideoWallpaperService.this;
                if (context.bandwidthMeter == null) {
                    context.bandwidthMeter = new m_2();
                }
                m_2 bandwidthMeter = context.bandwidthMeter;
                Context applicationContext = context.getApplicationContext();
                String userAgent = v_2.j(context.getApplicationContext());
                q_2 factory = new q_2(userAgent, bandwidthMeter);
                context.dataSourceFactory = new o(applicationContext, bandwidthMeter, factory);
                setupPlayer();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            if (!isPreview()) {
                VideoWallpaperService.instance = null;
                Log.i("VideoWallpaperService", "VideoWallpaperService::::: Destroyed");
            }
        }

        @Override
        public final void onSurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
            WindowManager systemService = (WindowManager) VideoWallpaperService.this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            systemService.getDefaultDisplay().getMetrics(displayMetrics);
            isPreview();
        }

        /**
         * Releases the player along with its surface. A failure in m() is logged and does not stop
         * i() or the reset to null, so the next visible event builds a new player.
         */
        @Override
        public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            if (player != null) {
                try {
                    player.m();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                player.i();
                player = null;
            }
        }

        /**
         * Becoming visible with no player builds one. A visible non-preview engine tears down and
         * rebuilds, rereading the saved path each time, while a preview reuses its player. Being
         * hidden only calls k(false).
         */
        @Override
        public final void onVisibilityChanged(boolean visible) {
            previewMode = isPreview();
            if (visible) {
                if (player == null) {
                    setupPlayer();
                } else if (!previewMode) {
                    try {
                        // Errors here are dropped so that teardown still reaches i().
                        player.m();
                    } catch (Exception e) {
                    }

                    try {
                        player.i();
                        player = null;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    setupPlayer();
                } else {
                    player.k(true);
                }
            } else if (player != null) {
                player.k(false);
            }
            isPreview();
            Objects.toString(player);
        }
    }
}
