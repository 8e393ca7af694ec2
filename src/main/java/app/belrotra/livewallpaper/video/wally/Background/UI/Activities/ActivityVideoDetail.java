/*
 * Previews one wallpaper's video. It downloads the clip into the app cache under the item's id,
 * shows a non-cancelable progress dialog while bytes arrive, then plays the clip muted and
 * looping. The user applies it through the system live-wallpaper picker, or through a confirmation
 * dialog when the video service already appears active. onCreate posts a layout step that calls
 * downloadVideo; a DownloadTask streams the file, reports percentages through updateProgress, and
 * in onPostExecute either marks 100% or retries downloadVideo until retryCount reaches 2.
 * VideoPath, videoReady and retryCount are shared by the activity and the task, a native ad is
 * placed only once playVideo sets adsReady, and static flags on AnimeApplication carry the
 * "wallpaper just set" state into onBackPressed and onResume.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import app.belrotra.ads.ApiCompat;
import app.belrotra.ads.NativeAdLoadedListener;
import app.belrotra.ads.AdListenerStub;
import app.belrotra.ads.OkListener;
import app.belrotra.ads.DialogDismissListener2;

import app.review.AppUtils;
import ads.CustomAdsHelper;
import dialogs.ConfirmationDialog;
import dialogs.RectangleAdDialog;
import dialogs.SuccessDialog;
import prefs.PrefsManager;
import models.Wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.belrotra.livewallpaper.video.wally.AdsModule.CustomAppOpenAds.CustomAppOpenManager;
import app.belrotra.livewallpaper.video.wally.AdsModule.NativeAds.TemplateView1;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.VideoLiveWallpapers.VideoWallpaperService;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

/**
 * Acts as its own click listener; onCreate registers it on the set-wallpaper button and the photos
 * area, but onClick only reacts to the set-wallpaper button.
 */
public class ActivityVideoDetail extends LocalizedBaseActivity implements View.OnClickListener {

    public static final int NONE = 0;

    /**
     * Item passed in the launching intent under the "pkg" extra; onCreate finishes the activity
     * when it is absent, so later methods assume it is non-null.
     */
    public Wallpaper videoItem;
    /**
     * Cache file path of the form cacheDir/id.mp4, assigned by downloadVideo (or by playVideo as a
     * fallback) and read by DownloadTask as its output target; it stays null until a download or
     * playback begins.
     */
    public String VideoPath;
    /**
     * Set by playVideo; while it is false, onDestroy and the retry path delete the file at
     * VideoPath, and once it is true the file is kept as a cache for later visits.
     */
    public boolean videoReady;
    /**
     * Counts failed downloads; the second failure (value 2) ends the activity instead of retrying.
     */
    public int retryCount = 0;
    public PrefsManager preferences2;
    /**
     * Limits the success dialog posted from onResume: it is incremented on resumes where an ad is
     * already pending, the dialog is posted only while it stays below 2, and the rate-prompt path
     * sets it to 1.
     */
    public int resumeCount = 0;
    public ImageView bannerImage;
    /**
     * Live wallpaper installed when onCreate ran, null for a static wallpaper or if the query
     * threw; it is the baseline for telling whether the picker changed anything.
     */
    public WallpaperInfo currentWallpaper;
    /**
     * Weak reference to this activity, checked together with isFinishing before any progress
     * dialog is shown, updated or dismissed.
     */
    public WeakReference<Activity> activityRef;
    public VideoView videoView;


    // persistent progress dialog on show
    public RectangleAdDialog progressDialog;

    /**
     * Writes a percentage string into the progress dialog, doing nothing if the dialog is missing
     * or hidden or the activity is finishing. Every value resets detailMode to false, and only the
     * exact string "100%" switches the dialog to its completed state: percentage text and bar
     * hidden, completion message set, OK button shown and detailMode raised.
     */
    public static void updateProgress(ActivityVideoDetail activity, String progress) {
        if (!(activity.progressDialog == null || activity.isFinishing() || !activity.progressDialog.isShowing() || activity.activityRef == null || activity.activityRef.get() == null || activity.activityRef.get().isFinishing())) {
            RectangleAdDialog dialog = activity.progressDialog;
            TextView textView = dialog.findViewById(R.id.tvPercentage);
            textView.setText(progress);
            dialog.detailMode = false;
            // The download loop caps its percentage at 99, so this branch is reached only through
            // onPostExecute.
            if (progress.equals("100%")) {
                dialog.detailMode = true;
                textView.setVisibility(View.GONE);
                dialog.progressBar.setVisibility(View.GONE);
                dialog.messageView.setText(dialog.activity.getResources().getString(R.string.txt_download_completed));
                dialog.okButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguage();

        setContentView(R.layout.video_detail_screen);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        activityRef = new WeakReference<Activity>(ActivityVideoDetail.this);
        // A null bundle means a fresh launch rather than a recreation, so the application-wide
        // "just set" and "dialog posted" flags are cleared only then.
        if (savedInstanceState == null) {
            AnimeApplication.wallpaperJustSet = false;
            AnimeApplication.successDialogPosted = false;
        }

        // From API 28 the content may extend into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        }

        View back = findViewById(R.id.ivBack);
        back.setOnClickListener(view -> ActivityVideoDetail.this.onBackPressed());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoItem = (Wallpaper) bundle.getSerializable("pkg");
        }
        preferences2 = PrefsManager.getInstance(getApplicationContext());

        // Captured before the user can change anything, so onActivityResult and onClick compare
        // against the wallpaper active on entry; a failure leaves it null.
        try {
            WallpaperManager manager = WallpaperManager.getInstance(this);
            currentWallpaper = manager.getWallpaperInfo();
        } catch (Exception e) {
        }
        bannerImage = findViewById(R.id.img_banner);
        findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.rl_photos).setOnClickListener(this);

        // Click listeners are already attached here, but returning skips immersive mode, the
        // download and ad loading when the intent carries no wallpaper.
        if (videoItem == null) {
            ActivityVideoDetail.this.finish();
            return;
        }

        findViewById(R.id.ivDelete).setVisibility(View.GONE);


        // Sticky immersive mode hiding both the status bar and the navigation bar.
        final int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // re-apply immersive mode whenever the system bars come back
        this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                ActivityVideoDetail.this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });

        final RelativeLayout detailMain = findViewById(R.id.rlDetailMain);
        // Posted so it runs after layout, when the container's height is known. The width becomes
        // 45% of the height, e.g. a height of 1600 px gives 720 px, and the download starts only
        // for an item with a non-empty id; any exception or error here is swallowed.
        detailMain.post(() -> {
            try {
                if (isFinishing()) {
                    return;
                }
                int dimenRatioV = (int) ((double) detailMain.getHeight() * 0.45);
                detailMain.getLayoutParams().width = dimenRatioV;
                detailMain.invalidate();
                if (!TextUtils.isEmpty(videoItem.getId())) {
                    downloadVideo();
                }
            } catch (Exception | Error e) {
            }
        });


        // The loading-ads label starts hidden; playVideo shows it only if no native ad has been
        // shown by then.
        findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
        // Native Ads ID Retrieve
        String nativeAdId = PrefsManager.getInstance(this).getString("admanager_native_id_live");
        Log.i("ShowNativeAds", "Show Native Ads nativeAdId:" + nativeAdId);
        // Ads are requested only when an ad unit id is stored in preferences; video ads start
        // muted and the loaded ad goes to a NativeAdLoadedListener built with this activity.
        if (!TextUtils.isEmpty(nativeAdId)) {

            final AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), nativeAdId);
            builder.forNativeAd(new NativeAdLoadedListener(this));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListenerStub()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
            Log.i("ShowNativeAds", "Show Native Ads Loading");
        }


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        preferences2 = null;
        this.bannerImage = null;
        progressDialog = null;
        // A file left while videoReady is false was never played, so it is removed; when no
        // download ever set VideoPath, new File(null) throws and the catch absorbs it.
        try {
            if (!videoReady) {
                File file = new File(this.VideoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
        }
        VideoPath = null;

        // Stops playback and detaches the URI before the view reference is dropped.
        try {
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
        }
        currentWallpaper = null;
    }

    /**
     * Confirmation shown by onClick when the video wallpaper service already appears to be active.
     */
    public ConfirmationDialog setWallpaperDialog;

    /**
     * Builds and shows a new non-cancelable dialog only when none is showing, so a repeated call
     * while one is visible keeps the existing dialog; nothing happens while the activity is
     * finishing.
     */
    public final void showProgressDialog() {
        if (!isFinishing() && this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                this.progressDialog = new RectangleAdDialog(this, getResources().getString(R.string.txt_downloading_live_wallpaper));
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }

    /**
     * Dismisses and forgets the dialog under the same liveness checks as showProgressDialog, so
     * the next show call builds a new one.
     */
    public final void dismissProgressDialog() {
        if (!ActivityVideoDetail.this.isFinishing() && progressDialog != null && progressDialog.isShowing
                () && this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String videoPath;
        super.onActivityResult(requestCode, resultCode, data);

        // On cancel, the picker may still have applied a wallpaper, so the live wallpaper now in
        // place is checked instead.
        if (resultCode == RESULT_OK) {
            AnimeApplication.wallpaperJustSet = true;
            videoPath = this.VideoPath;
            this.preferences2.preferences.edit().putString("video_wallpaper", videoPath).commit();
            AnimeApplication.setWallpaperSetType(AnimeApplication.typeLive);
            Toast.makeText(this, "Wallpaper Set successfully.", Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_CANCELED) {
            WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
            // A null info means no live wallpaper is installed, so nothing was applied.
            if (info == null) {
                return;
            }
            // Returns when the class is unchanged from the one recorded in onCreate, or when the
            // new one is not VideoWallpaperService.
            if ((currentWallpaper != null && currentWallpaper.getComponent().getClassName().equals(info.getComponent().getClassName())) || !info.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName())) {
                return;
            }
            videoPath = this.VideoPath;
            AnimeApplication.wallpaperJustSet = true;
            this.preferences2.preferences.edit().putString("video_wallpaper", videoPath).commit();
            AnimeApplication.setWallpaperSetType(AnimeApplication.typeLive);
            Toast.makeText(this, "Wallpaper Set successfully.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public final void onBackPressed() {
        // While AnimeApplication.wallpaperJustSet is set, the stored setting is overridden, so an ad
        // is considered on every back press.
        String adsEverytime = preferences2.getString("video_back_press_ads_everytime");
        if (AnimeApplication.wallpaperJustSet){
            adsEverytime = "1";
        }
        // An ad is considered only after at least one counted click and when the setting reads
        // true. If an ad is loaded, the click count and last-ad time are reset and it is shown
        // without calling finish here; otherwise the activity finishes.
        if (CustomAdsHelper.clickCount != 0  && (AppUtils.isTrueString(adsEverytime))) {
            if (CustomAdsHelper.getInstance(this).isAdLoaded()) {
                CustomAdsHelper.resetAdClick();
                CustomAdsHelper.lastAdTime = 0L;
                CustomAdsHelper.showAdNow(this, null, true);

            } else {
                if (CustomAdsHelper.getInstance(this).isAdLoaded()) {
                    CustomAdsHelper.increaseClick();
                }
                finish();
            }
        }else {
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab_set_wallpaper) {
            // The service counts as active if it was the live wallpaper when onCreate ran or if
            // its static instance is currently set.
            boolean serviceActive = currentWallpaper != null &&
                    currentWallpaper.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName());
            serviceActive = serviceActive || VideoWallpaperService.instance != null;
            // When active, a confirmation dialog wired to OkListener and DialogDismissListener2 is
            // shown instead of the system picker.
            if (serviceActive) {
                try {
                    this.setWallpaperDialog = new ConfirmationDialog(this, new OkListener(this));
                    this.setWallpaperDialog.setCancelable(true);
                    this.setWallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    this.setWallpaperDialog.show();
                    this.setWallpaperDialog.setOnDismissListener(new DialogDismissListener2(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Otherwise the system live-wallpaper picker opens preselected on
                // VideoWallpaperService with request code 200, and
                // CustomAppOpenManager.skipNextStart is set right after launching it; a failure to
                // start the picker is only logged.
                try {
                    final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new
                            ComponentName(this, VideoWallpaperService.class));
                    startActivityForResult(intent, 200);
                    CustomAppOpenManager.skipNextStart = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Streams the item's video URL into the file at VideoPath on a background thread and reports
     * progress as integer strings. Success is judged in onPostExecute by whether the output file
     * exists; as an inner class it reads VideoPath and calls back into the activity directly.
     */
    public final class DownloadTask extends AsyncTask<String, String, String> {
        public File outputFile;
        public String url;

        public DownloadTask(final String url) {
            this.url = url;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(final String... params) {
            Log.i("Info: path", this.url);
            try {
                final URL url = new URL(this.url);
                final URLConnection openConnection = url.openConnection();
                openConnection.connect();
                openConnection.getContentLength();
                // Read at run time from the activity, so it is the path downloadVideo set just
                // before starting this task.
                final String path = VideoPath;
                outputFile = new File(path);
                // The file exists before the first byte is written, so even a response with no
                // body leaves an empty file that onPostExecute treats as success.
                outputFile.createNewFile();
                Log.e("file_path_new : ", "" + outputFile.getAbsolutePath());
                final OutputStream outputStream = new FileOutputStream(outputFile);
                final InputStream inputStream = openConnection.getInputStream();
                final byte[] buffer = new byte[512];
                int total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += read;
                    outputStream.write(buffer, 0, read);
                    // progress is estimated against a fixed length of 2000000 bytes and held below 100%
                    int capped = 1999000;
                    if (total < 1999000) {
                        capped = total;
                    }
                    // Example: 1,000,000 bytes read gives 1,000,000*100/2,000,000 = 50; from
                    // 1,999,000 bytes on, the cap gives 199,900,000/2,000,000 = 99 after integer
                    // division, and the product stays well inside int range.
                    int percent = capped * 100 / 2000000;
                    this.publishProgress(new String[]{"" + percent});
                    Log.i("Info", "Progress:::: file_length : " + 2000000 + " :: total : " + total + " :: TempCount : " + (percent + 1));
                }
                inputStream.close();
                outputStream.close();
                Log.i("Info", "file_length: " + Integer.toString(2000000));
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // Removing the partial file makes onPostExecute see a failure and take the retry
                // path.
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(String... values) {
            try {
                ActivityVideoDetail.updateProgress(ActivityVideoDetail.this, Integer.parseInt(values[0]) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onPostExecute(String s) {
            final File outputFile = this.outputFile;
            if (outputFile != null && outputFile.exists()) {
                try {
                    if (ActivityVideoDetail.this.isFinishing()) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    ActivityVideoDetail.updateProgress(ActivityVideoDetail.this, "100%");
                } catch (Exception ex) {
                }
            } else {
                try {
                    if (!ActivityVideoDetail.this.isFinishing()) {
                        ActivityVideoDetail.this.dismissProgressDialog();
                        if (++ActivityVideoDetail.this.retryCount >= 2) {
                            AppUtils.showToast(ActivityVideoDetail.this, "Error in downloading Live Wallpaper", false);
                            ActivityVideoDetail.this.finish();
                            return;
                        }
                        try {
                            boolean networkAvailable = AppUtils.isNetworkAvailable(ActivityVideoDetail.this);
                            if (!networkAvailable) {
                                Toast.makeText(ActivityVideoDetail.this, "Network not available", Toast.LENGTH_SHORT).show();
                                ActivityVideoDetail.this.finish();
                                return;
                            }
                            // Clears the file at VideoPath because downloadVideo plays any
                            // existing file, and a fresh download is wanted instead.
                            if (!videoReady) {
                                File file = new File(ActivityVideoDetail.this.VideoPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        ActivityVideoDetail.this.downloadVideo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the absolute path of the app's cache directory, trying to create it when absent; a
     * failed mkdirs is only logged and the path is still returned.
     */
    public static String getCachePath(final Context context) {
        File cacheDir = new File(context.getCacheDir().getAbsolutePath());
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
        }
        return cacheDir.getAbsolutePath();
    }

    public DownloadTask downloadTask;
    public SuccessDialog loadingDialog;

    public final void downloadVideo() {
        // Also guards direct callers, so no third attempt starts once two downloads have failed.
        if (retryCount >= 2) {
            AppUtils.showToast(ActivityVideoDetail.this, "Error in downloading Live Wallpaper", false);
            ActivityVideoDetail.this.finish();
            return;
        }

        // Example: an item id of "42" gives cacheDir/42.mp4, so each item maps to one cache file
        // reused across visits.
        this.VideoPath = (getCachePath(this) + "/" + this.videoItem.getId()) + ".mp4";

        try {
            File file = new File(this.VideoPath);
            // An existing file is played without downloading; onDestroy keeps a file only after
            // playback has begun.
            if (file.exists()) {
                this.playVideo();
            } else {
                showProgressDialog();
                findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                String downUrl = videoItem.videoUrl;
                try {
                    // Any earlier task is cancelled before a new one replaces it, so only the
                    // newest task is referenced.
                    if (downloadTask != null && !downloadTask.isCancelled()) {
                        downloadTask.cancel(true);
                    }
                } catch (Exception e) {
                }
                downloadTask = new DownloadTask(downUrl);
                // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
                // on the shared serial executor.
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(this, "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Called from downloadVideo for an existing file and from onResume whenever a VideoView is
     * held, so each resume sets the URI again and restarts playback. videoReady is set first, so
     * the file survives onDestroy even if a later step throws.
     */
    public final void playVideo() {
        this.videoReady = true;

        try {

            findViewById(R.id.rl_progress).setVisibility(View.GONE);
            findViewById(R.id.fab_set_wallpaper).setVisibility(View.VISIBLE);
            // From here on, showNativeAd places ads at once; an ad that arrived earlier was held
            // in nativeAd and is shown now.
            adsReady = true;
            if (nativeAd != null) {
                showNativeAd(nativeAd);
            } else {
                TemplateView1 adPlaceholder = findViewById(R.id.fl_adplaceholder);
                if (adPlaceholder.getVisibility() != View.VISIBLE) {
                    findViewById(R.id.tvLoadingAds).setVisibility(View.VISIBLE);
                }
            }
            bannerImage.setVisibility(View.GONE);
            videoView = findViewById(R.id.videoView1);
            videoView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(VideoPath)) {
                VideoPath = getCachePath(this) + "/" + this.videoItem.getId() + ".mp4";
            }
            Uri videoUri = Uri.parse(VideoPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ApiCompat.configureVideoView(videoView);
            }
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();

            // muted looping playback, scaled to fill the view
            videoView.setOnPreparedListener(player -> {
                player.setVolume(0f, 0f);
                player.setLooping(true);
                try {
                    // Zero dimensions mean the video size is unknown, so scaling is skipped.
                    if (player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
                        float videoProportion = (float) player.getVideoWidth() / (float) player.getVideoHeight();
                        float screenProportion = (float) videoView.getWidth() / (float) videoView.getHeight();
                        // The axis whose proportion is too small is stretched. Example: a
                        // 1920x1080 video (1.78) in a 720x1280 view (0.5625) gives 3.16 and a
                        // horizontal stretch, while a 720x1600 video (0.45) in the same view gives
                        // 0.8, so the height is scaled by 1.25.
                        float scale = videoProportion / screenProportion;
                        if (scale >= 1f) {
                            videoView.setScaleX(scale);
                        } else {
                            videoView.setScaleY(1f / scale);
                        }
                    }
                } catch (Exception | java.lang.Error ignore) {
                }
            });

            videoView.start();

            // The playing path is stored under "video_wallpaper_temp", apart from
            // "video_wallpaper", which onActivityResult writes only once the wallpaper is applied.
            this.preferences2.preferences.edit().putString("video_wallpaper_temp", this.VideoPath).commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Becomes true in playVideo; until then showNativeAd holds the ad instead of displaying it.
     */
    public boolean adsReady = false;
    /**
     * Ad received before the video was ready, shown later by playVideo.
     */
    public NativeAd nativeAd;

    /**
     * A null ad is ignored, and nothing happens while the activity is finishing.
     */
    public final void showNativeAd(NativeAd adNativeM) {
        if (isFinishing()) {
            return;
        }
        if (null == adNativeM) {
        } else if (adsReady) {
            try {
                findViewById(R.id.tvLoadingAds).setVisibility(View.GONE);
                TemplateView1 fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
                fl_adplaceholder.setVisibility(View.VISIBLE);
                fl_adplaceholder.setNativeAd(adNativeM);
                Log.i("ShowNativeAds", "Show Native Ads Done");
            } catch (Exception | java.lang.Error ignored) {
            }

        } else {
            Log.i("ShowNativeAds", "Show Native Ads Waiting");
            nativeAd = adNativeM;
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (this.videoView != null) {
                this.videoView.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (this.videoView != null) {
                this.playVideo();
            }
        } catch (IllegalStateException e) {
        }
        // After a wallpaper was applied, the first resume that finds no ad pending marks one
        // pending, then either schedules the rate prompt or posts the success dialog. Later
        // resumes increment resumeCount and post the dialog only while it stays below 2 and it is
        // not yet posted: from 0 the first such resume gives 1 and may post, while after the rate
        // prompt set 1 the next gives 2 and posts nothing.
        if (AnimeApplication.wallpaperJustSet) {
            AnimeApplication application = AnimeApplication.instance;
            if (application != null && !application.adPending) {
                AnimeApplication.setAdPending(true);
                try {
                    // With no stored review key, the rate prompt is shown after 100 ms. Otherwise
                    // the dialog runnable is posted, guarded by successDialogPosted.
                    boolean isReview = TextUtils.isEmpty(this.preferences2.getString("key_set_review"));
                    if (isReview) {
                        AnimeApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Checked when the delayed runnable fires, since the activity
                                    // may have finished in the 100 ms after posting.
                                    if (ActivityVideoDetail.this.isFinishing()) {

                                        return;
                                    }

                                    ActivityVideoDetail.this.resumeCount = 1;
                                    AnimeApplication.setAdPending(true);
                                    AppUtils.rateApp(false, ActivityVideoDetail.this);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 100);
                    } else if (!ActivityVideoDetail.this.isFinishing() && !AnimeApplication.successDialogPosted) {
                        AnimeApplication.successDialogPosted = true;
                        AnimeApplication.mainHandler.post(new VideoDetailShowDialogRunnable(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (++this.resumeCount < 2 && !isFinishing() && !AnimeApplication.successDialogPosted) {
                AnimeApplication.successDialogPosted = true;
                AnimeApplication.mainHandler.post(new VideoDetailShowDialogRunnable(this));
            }
        }
    }
}
