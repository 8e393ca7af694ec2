/*
 * Lets the user download a wallpaper file and apply it as home, lock or both screens, hand it to
 * the system chooser, or keep it in the gallery. A tap on the set button reuses a copy already in
 * the pictures folder or downloads into the temp folder with a determinate progress dialog, with
 * DownloadCallback receiving the result. onDownloadRequested then decides between a rating prompt,
 * an interstitial followed by the options sheet, or the sheet alone. Each sheet choice calls
 * applyWallpaper with one of the target codes, and for screen targets Glide decodes a bitmap sized
 * to the display, whose result goes to a WallpaperTarget listener. The static helpers reach the
 * screen through activityRef and close the apply dialog only while the screen is alive.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import androidx.core.content.FileProvider;
import prefs.PrefsManager;
import com.bumptech.glide.Glide;
import callbacks.DownloadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;
import callbacks.WallpaperTarget;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.review.AppUtils;
import app.review.DownloadHelper;
import analytics.AnalyticsLogger;
import ads.CustomAdsHelper;
import imageoptions.ImageOptions;
import models.Wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WallpaperSetupActivity extends LocalizedBaseActivity {

    // Targets chosen in the bottom sheet
    public int targetBoth = 3;
    /**
     * applyWallpaper compares its argument against these fields, so the five codes must stay
     * distinct; changing one changes which branch a sheet choice takes.
     */
    public int targetSystemDefault = 4;
    public int targetHome = 1;
    public int targetGallery = 5;
    public int targetLock = 2;
    public static final int UNUSED_FLAG = 0;
    /**
     * Spinner shown while a screen wallpaper is applied; nulled once dismissed, so a second
     * dismiss does nothing.
     */
    public KProgressHUD applyProgress;
    /**
     * Built once in onCreate and reused for every download, since dismissing it does not null it.
     */
    public KProgressHUD downloadProgress;
    /**
     * Weak reference to this same activity, checked by the static helpers before touching dialogs
     * so they do nothing once the screen is gone or finishing.
     */
    public WeakReference<Activity> activityRef;


    public Wallpaper wallpaper;


    /**
     * Applying runs on a new background thread. A bitmap with zero width or height is dropped, and
     * only the apply progress is closed.
     */
    public static void applyBitmap(final WallpaperSetupActivity activity, final Bitmap bitmap, final int target) {
        // Decode results with no width or height cannot be applied, so only the spinner is closed
        // and no thread starts.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            dismissApplyProgress(activity);
            return;
        }
        new Thread(new WallpaperSetupApplyRunnable(activity, target, bitmap)).start();
    }

    public static void dismissApplyProgress(WallpaperSetupActivity activity) {
        // The dialog is dismissed only while the screen is alive and the dialog is showing; the
        // field is then cleared.
        if (activity.activityRef != null && activity.activityRef.get() != null && !activity.activityRef.get().isFinishing() && activity.applyProgress != null && activity.applyProgress.isShowing()) {
            activity.applyProgress.dismiss();
            activity.applyProgress = null;
        }
    }

    public static void applyWallpaper(WallpaperSetupActivity activity, String filePath, int target) {
        // Codes 1, 2 and 3 all take the decode path; the target is passed on to WallpaperTarget.
        if (target == activity.targetHome || target == activity.targetLock || target == activity.targetBoth) {
            if (activity.activityRef != null && activity.activityRef.get() != null && !activity.activityRef.get().isFinishing()) {
                Context context = activity.activityRef.get();
                KProgressHUD hud = new KProgressHUD(context);
                hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.setCancellable(false);
                hud.setLabel("Applying Wallpaper...");
                activity.applyProgress = hud;
                hud.show();
            }
            ImageOptions imageOptions = new ImageOptions();
            Context ctx = AnimeApplication.instance;
            if (ctx != null) {
                // Screen size comes from the display metrics width and a helper height; a
                // non-positive helper height falls back to metrics height plus navigation bar
                // height.
                DisplayMetrics metrics = activity.getApplicationContext().getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                int screenHeight = AppUtils.getScreenHeight(activity);
                if (screenHeight <= 0) {
                    screenHeight = metrics.heightPixels + AppUtils.getNavigationBarHeight(activity.getApplicationContext());
                }
                // Only a portrait size is applied: 1080 by 2340 gives withSize(1080, 2340), while
                // 2340 by 1080 keeps the default options.
                if (screenWidth > 0 && screenHeight > 0 && screenHeight > screenWidth) {
                    imageOptions = new ImageOptions()
                            .withSize(screenWidth, screenHeight);
                }
            }

            AnimeApplication.setWallpaperSetType(0);
            // Decode the file as a bitmap and hand it to the listener
            WallpaperTarget wallpaperTarget = new WallpaperTarget(activity, target);
            // submit starts the load without binding to a view; the listener gets the decoded
            // bitmap or the failure.
            Glide.with(activity).asBitmap().load(filePath).apply(imageOptions).centerCrop().listener(wallpaperTarget).submit();
        } else if (target == activity.targetSystemDefault) {
            try {
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);


                attachIntent.addCategory(Intent.CATEGORY_DEFAULT);


                // A plain file URI is tried first; on newer platform versions passing one in an
                // intent can throw, which sends control to the content URI branch below.
                Uri imageUri = Uri.fromFile(new File(filePath));
                attachIntent.setDataAndType(imageUri, "image/*");
                attachIntent.putExtra("mimeType", "image/*");


                attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                Intent chooserIntent = Intent.createChooser(attachIntent, "Set as:");
                activity.startActivity(chooserIntent);
                AnimeApplication.setWallpaperSetType(0);
            } catch (Exception ignored) {
                // Fall back to a content URI from the app's provider
                try {
                    // The authority must match the FileProvider declared in the manifest, or
                    // getUriForFile throws and the chooser is silently skipped.
                    String authority = activity.getPackageName() + ".provider";
                    Uri imageUri = FileProvider.getUriForFile(activity, authority, new File(filePath));

                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    attachIntent.setDataAndType(imageUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(attachIntent, "Set as:");
                    activity.startActivity(chooserIntent);
                    AnimeApplication.setWallpaperSetType(0);
                } catch (Exception ignored1) {
                }
            }
        } else if (target == activity.targetGallery) {
            // The gallery choice only shows a toast; no file is written here.
            AppUtils.showShortToast(activity, "Wallpaper saved successfully.");
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguage();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.wall_setup_activity);
        activityRef = new WeakReference<>(this);
        wallpaper = (Wallpaper) getIntent().getSerializableExtra("wallPkg");
        // The download dialog is built once with a 0 to 100 range so the download callback can
        // update it.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            Context context = activityRef.get();
            KProgressHUD hud = new KProgressHUD(context);
            hud.setStyle(KProgressHUD.Style.BAR_DETERMINATE);
            hud.setDimAmount(0.5F);
            hud.setLabel(getResources().getString(R.string.txt_Downloading));
            hud.setCancellable(false);
            hud.setMaxProgress(100);
            downloadProgress = hud;
        }
        String pkgDetailBanner = PrefsManager.getInstance(AnimeApplication.instance).getString("banner_ads_enable_for_detail");
        // The detail banner loads only when its stored flag reads as true.
        if (AppUtils.isTrueString(pkgDetailBanner)) {
            loadHighBanner(null);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // On API 28 and later content may extend into the display cutout along the short
                // edges; the try block keeps this from breaking older or unusual devices.
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception ignored) {
        }
        findViewById(R.id.btnSetWallpaper).setOnClickListener(v -> {

            try {
                File destFolder = new File(AppUtils.getPicturesDirectory());
                if (!destFolder.exists()) {
                    // A failed mkdirs is only logged; the path is still built, and a later write
                    // into it may then fail.
                    if (!destFolder.mkdirs()) {
                        Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
                    }
                }
                String receivedPath = destFolder.getAbsolutePath() + "/" + wallpaper.getFileName();
                // A copy already in the pictures folder skips the download and is passed on as
                // cached, so no download ad is shown for it.
                if (new File(receivedPath).exists()) {


                    onDownloadRequested(receivedPath, wallpaper, true);
                } else {
                    File tempFolder = new File(AppUtils.getTempDirectory());
                    if (!tempFolder.exists()) {
                        if (!tempFolder.mkdirs()) {
                            Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
                        }
                    }
                    // The download goes into the temp folder; both the temp path and the final
                    // pictures path go to DownloadCallback.
                    String fileName = tempFolder.getAbsolutePath() + "/" + wallpaper.getFileName();

                    AnalyticsLogger.logEvent("Detail_Page", "Action", "Downloaded");
                    downloadProgress.show();
                    // Starting at 5 shows the bar moving before the first real progress arrives.
                    downloadProgress.setProgress(5);
                    DownloadHelper.download(this, wallpaper.downloadUrl,
                            tempFolder.getAbsolutePath(),
                            wallpaper.getFileName(),
                            new DownloadCallback(this, fileName, receivedPath, wallpaper));
                }

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Toast.makeText(this, "Unable to Download", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }


            }
        });


        // The preview reads the copy in the pictures folder, not the temp download, so it shows
        // only once that file exists.
        String previewPath = new File(AppUtils.getPicturesDirectory()).getAbsolutePath() + "/" + wallpaper.getFileName();
        ImageView imgWallpaper = findViewById(R.id.ivWallpaper);
        Glide.with(this).load(previewPath).centerCrop().apply(new ImageOptions().forPreview()).into(imgWallpaper);
    }


    /**
     * Picks what follows a finished or cached download: a first-time rating prompt, an
     * interstitial followed by the options sheet, or the sheet directly.
     */
    public final void onDownloadRequested(String receivedPath, Wallpaper pkg, boolean isCache) {
        boolean downloadAds = false;
        try {
            // equals throws on a missing value, so the catch leaves the flag false.
            downloadAds = PrefsManager.getInstance(AnimeApplication.instance).getString("download_ad_enable").equals("1");
        } catch (Exception ignored) {
        }

        boolean downloadAdEveryTime = false;
        try {
            downloadAdEveryTime = PrefsManager.getInstance(AnimeApplication.instance).getString("download_ad_enable_for_every").equals("1");
        } catch (Exception ignored) {
        }

        String setReview = PrefsManager.getInstance(AnimeApplication.instance).getString("key_set_review");
        // The rating branch runs only while the main screen instance exists, no ad is pending and
        // no review key is stored; it marks an ad pending and opens the rating flow instead of the
        // options sheet.
        if (MainActivity.currentInstance != null &&
                (AnimeApplication.instance != null && !AnimeApplication.instance.adPending) &&
                TextUtils.isEmpty(setReview)
        ) {
            AppUtils.showShortToast(this, "Wallpaper Download Successfully");
            AnimeApplication.setAdPending(true);
            AppUtils.rateApp(false, this);
        } else {
            // An interstitial is shown only for fresh downloads, when download ads are enabled and
            // one is already loaded.
            if (!isCache && downloadAds && CustomAdsHelper.getInstance(this).isAdLoaded()) {
                CustomAdsHelper.getInstance(this).closeListener = new CustomAdsHelper.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        // The listener clears itself before opening the sheet so later ad closes
                        // elsewhere do not reopen it.
                        CustomAdsHelper.getInstance(WallpaperSetupActivity.this).closeListener = null;
                        showSetOptionsSheet(pkg, receivedPath);
                    }
                };
                if (downloadAdEveryTime) {
                    // With the every-time flag the helper's click count and last ad time are reset
                    // before the ad is shown.
                    CustomAdsHelper.resetAdClick();
                    CustomAdsHelper.lastAdTime = 0;
                }
                CustomAdsHelper.showAdNow(this, null, false);
            } else {
                showSetOptionsSheet(pkg, receivedPath);
            }
        }
    }

    /**
     * Builds the five-option bottom sheet; each option closes the sheet before calling
     * applyWallpaper with its target code and the file path.
     */
    public final void showSetOptionsSheet(Wallpaper pkg, String receivedPath) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, 0);
        bottomSheetDialog.setContentView(R.layout.layout_bottom_sheet);
        LinearLayout llSystemDefault, llHome, llSaveToGallery, llHomeAndLock, llLockScreen;
        llSaveToGallery = bottomSheetDialog.findViewById(R.id.llSaveToGallery);
        llHome = bottomSheetDialog.findViewById(R.id.llHomeScreen);

        llSystemDefault = bottomSheetDialog.findViewById(R.id.llSystemDefault);
        llHomeAndLock = bottomSheetDialog.findViewById(R.id.llHomeAndLockScreen);
        llLockScreen = bottomSheetDialog.findViewById(R.id.llLockScreen);


        llHomeAndLock.setOnClickListener(view -> {
            bottomSheetDialog.cancel();
            applyWallpaper(this, receivedPath, targetBoth);
        });
        llLockScreen.setOnClickListener(view -> {
            bottomSheetDialog.cancel();
            applyWallpaper(this, receivedPath, targetLock);
        });
        llHome.setOnClickListener(view -> {
            bottomSheetDialog.cancel();
            applyWallpaper(this, receivedPath, targetHome);
        });

        llSaveToGallery.setOnClickListener(view -> {
            bottomSheetDialog.cancel();
            applyWallpaper(this, receivedPath, targetGallery);
        });

        llSystemDefault.setOnClickListener(view -> {
            bottomSheetDialog.cancel();
            applyWallpaper(this, receivedPath, targetSystemDefault);
        });
        // Lock and home options are forced visible whatever the layout sets.
        llLockScreen.setVisibility(View.VISIBLE);
        llHome.setVisibility(View.VISIBLE);
        bottomSheetDialog.show();
    }


    public final void dismissDownloadProgress() {
        // Dismisses only while the screen is alive and the dialog showing; the dialog object is
        // kept for reuse.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && downloadProgress != null && downloadProgress.isShowing()) {
            downloadProgress.dismiss();
        }
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

}
