/*
 * Shows a horizontal pager of wallpapers and native-ad entries taken from the application's shared
 * banner list, starting at the "pos" extra, with a twice-blurred copy of the current full image
 * behind it. Tapping an item's set button asks for storage permission, then reuses a file already
 * in the pictures directory or downloads one into the temp directory with downloadProgress
 * showing. showSetOptions then either asks for a review, opens a bottom sheet of apply choices, or
 * shows an ad on the way to WallpaperSetupActivity. The sheet's listeners pass one of the mode
 * fields as applyType, and applyAction routes on it. imageChanged and dismissApplyProgress are
 * static and take the activity as an argument, and activityRef must be set before any progress HUD
 * is built or dismissed.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import prefs.PrefsManager;
import android.view.LayoutInflater;
import app.belrotra.ads.ApplyBothClickListener;
import app.belrotra.ads.ApplyLockClickListener;
import app.belrotra.ads.ApplyHomeClickListener;
import app.belrotra.ads.SaveToGalleryClickListener;
import app.belrotra.ads.SetAsClickListener;
import app.belrotra.ads.SpotlightScrollListener;
import listeners.WallpaperApplyTarget;
import app.belrotra.ads.WallpaperDownloadListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kaopiz.kprogresshud.KProgressHUD;

import analytics.AnalyticsLogger;
import ads.CustomAdsHelper;
import ads.nativead.NativeAdHelper;
import androidx.core.content.FileProvider;
import app.review.AppUtils;
import app.review.DownloadHelper;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.CustomUIViews.RecyclerViewPager;



import holder.NativeAdViewHolder;

import models.Wallpaper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WallpaperDetailActivity extends LocalizedBaseActivity {
    /**
     * Set to each new instance in onCreate and set back to null in onDestroy, so it is null
     * whenever no detail screen has been created since the last destroy.
     */
    public static WallpaperDetailActivity current;
    /**
     * Index from the "pos" extra, default 0, used for the first scroll and for the first
     * background image.
     */
    public int position = 0;
    /**
     * In onCreate this becomes the application's banners list object itself rather than a copy, so
     * the adapter and this field both read that shared list.
     */
    public ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * The spinner shown while a wallpaper is applied; built in applyAction and set to null by
     * dismissApplyProgress once dismissed.
     */
    public KProgressHUD progressDialog;
    /**
     * Built once in onCreate and reused for every download; dismissDownloadProgress only hides it
     * and never clears it.
     */
    public KProgressHUD downloadProgress;
    /**
     * Mode codes passed as applyType: 1, 2 and 3 load and apply the bitmap, 4 opens the system
     * "Set as" chooser, and 5 only shows the saved toast.
     */
    public int modeBothScreens = 3;
    public int modeSetAs = 4;
    public int modeHomeScreen = 1;
    public int modeSaveToGallery = 5;
    public int modeLockScreen = 2;
    /**
     * Weak reference to this activity, checked before dialogs are shown or dismissed, so a
     * finishing screen is not touched.
     */
    public WeakReference<Activity> activityRef;

    /**
     * The bitmap must be non-null. If it has zero width or height, nothing is applied and only the
     * apply progress is closed. Applying runs on a new thread so it never blocks the UI thread.
     */
    public static void imageChanged(WallpaperDetailActivity activity, Bitmap bitmap, int applyType) {
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            new Thread(new WallpaperApplyRunnable(activity, applyType, bitmap)).start();
        } else {
            dismissApplyProgress(activity);
        }
    }

    /**
     * Dismisses the apply spinner only when the activity is alive and not finishing. Otherwise
     * progressDialog keeps its value, and the next apply replaces it.
     */
    public static void dismissApplyProgress(WallpaperDetailActivity activity) {
        WeakReference<Activity> weakReference = activity.activityRef;
        if (weakReference != null && weakReference.get() != null && !activity.activityRef.get().isFinishing()) {
            KProgressHUD kProgressHUD = activity.progressDialog;
            if (kProgressHUD != null && kProgressHUD.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        }
    }

    /**
     * Routes on applyType. For example, 4 opens an ATTACH_DATA chooser for the file, 5 only shows
     * a toast, and 1, 2 or 3 show a spinner and load the file as a screen-sized bitmap for
     * WallpaperApplyTarget.
     */
    public static void applyAction(WallpaperDetailActivity activity, String filePath, int applyType) {
        if (applyType != activity.modeHomeScreen && applyType != activity.modeLockScreen && applyType != activity.modeBothScreens) {
            if (applyType == activity.modeSetAs) {
                try {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // The first attempt uses a plain file URI and the same read and write grant
                    // flags as the retry below.
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, "Set as:"));
                    AnimeApplication.setWallpaperSetType(0);
                } catch (Exception e) {
                    // A plain file URI may be refused, so retry through the app's content provider
                    try {
                        // The authority is the package name plus ".provider", so a provider with
                        // that authority must be declared. If this retry throws too, the exception
                        // is swallowed and the user sees nothing.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(filePath));
                        Intent intent2 = new Intent("android.intent.action.ATTACH_DATA");
                        intent2.addCategory("android.intent.category.DEFAULT");
                        intent2.setDataAndType(uri, "image/*");
                        intent2.putExtra("mimeType", "image/*");
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(intent2, "Set as:"));
                        AnimeApplication.setWallpaperSetType(0);
                    } catch (Exception ignored) {
                    }
                }
            } else if (applyType == activity.modeSaveToGallery) {
                AppUtils.showShortToast(activity, "Wallpaper saved successfully.");
            }
        } else {
            WeakReference<Activity> weakReference = activity.activityRef;
            // The spinner is shown only for a live activity, but the bitmap load below runs either
            // way.
            if (!(weakReference == null || weakReference.get() == null || activity.activityRef.get().isFinishing())) {
                Context context = activity.activityRef.get();
                KProgressHUD hud = new KProgressHUD(context);
                hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.setCancellable(false);
                hud.setLabel("Applying Wallpaper...");
                activity.progressDialog = hud;
                hud.show();
            }
            // With no override, Glide loads the image at its own size. The override is used only
            // when the application instance exists and the screen is portrait.
            RequestOptions requestOptions = new RequestOptions();
            if (AnimeApplication.instance != null) {
                DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = AppUtils.getScreenHeight(activity);
                // A non-positive screen height falls back to the display height plus the
                // navigation bar. For example, with 1080 width, 2200 height and a 140 bar, the
                // request is override(1080, 2340), since 2340 > 1080.
                int height = screenHeight <= 0 ? displayMetrics.heightPixels + AppUtils.getNavigationBarHeight(activity.getApplicationContext()) : screenHeight;
                if (screenWidth > 0 && height > 0 && height > screenWidth) {
                    requestOptions = new RequestOptions().override(screenWidth, height);
                }
            }
            AnimeApplication.setWallpaperSetType(0);
            WallpaperApplyTarget wallpaperApplyTarget = new WallpaperApplyTarget(activity, applyType);
            // centerCrop fills the override size by cropping rather than by stretching. The
            // returned future is not kept, so the bitmap reaches the apply path only through the
            // listener.
            Glide.with(activity).asBitmap().load(filePath).apply(requestOptions).centerCrop().listener(wallpaperApplyTarget).submit();
        }
    }

    /**
     * A native-ad entry has no image. It only hides AdContainer1 as INVISIBLE and keeps its
     * space. A wallpaper entry restores the container only from INVISIBLE, so other visibility
     * states set elsewhere stay as they are.
     */
    public final void loadFullImage(Wallpaper imgpack) {
        if (imgpack.isAd) {
            if (!isFinishing()) {
                LinearLayout adView = findViewById(R.id.AdContainer1);
                adView.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        if (!isFinishing()) {
            LinearLayout adView = findViewById(R.id.AdContainer1);
            if (adView.getVisibility() == View.INVISIBLE) {
                adView.setVisibility(View.VISIBLE);
            }
        }
        ImageView imageView = findViewById(R.id.ivFullImg);
        Context context = getApplicationContext();
        // Loading with the application context ties the request to the application rather than to
        // this activity. The result is only consumed through ImageLoadListener.
        Glide.with(context).asBitmap().load(imgpack.fullUrl).listener(new ImageLoadListener(imageView)).submit();
    }

    /** Blurs the full image off the UI thread, then shows it in imageView behind the pager. */
    public final class ImageLoadListener implements RequestListener<Bitmap> {
        /**
         * The view that receives the blurred bitmap once it is posted to the UI thread.
         */
        public final ImageView imageView;

        public ImageLoadListener(ImageView imageView) {
            this.imageView = imageView;
        }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide finish its default failure handling, and the
                // background keeps whatever it showed before.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                try {
                    Context context = getApplicationContext();
                    // The width and height are unchanged, so the bitmap is not resized here. The
                    // second bitmap below serves as the blur output that copyTo overwrites.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                    Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
                    RenderScript rs = RenderScript.create(context);
                    ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    Allocation tmpIn = Allocation.createFromBitmap(rs, scaledBitmap);
                    Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
                    // 25 is the largest radius ScriptIntrinsicBlur accepts, so one pass cannot
                    // blur more than this.
                    theIntrinsic.setRadius(25f);
                    theIntrinsic.setInput(tmpIn);
                    theIntrinsic.forEach(tmpOut);
                    tmpOut.copyTo(outputBitmap);
                    // Each pass creates and destroys its own RenderScript context.
                    rs.destroy();
                    // Blur a second time for a softer background
                    if (outputBitmap != null) {
                        try {
                            if (outputBitmap.getWidth() > 0) {
                                Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(outputBitmap, outputBitmap.getWidth(), outputBitmap.getHeight(), false);
                                Bitmap outputBitmap2 = Bitmap.createBitmap(scaledBitmap2);
                                RenderScript rs2 = RenderScript.create(context);
                                ScriptIntrinsicBlur theIntrinsic2 = ScriptIntrinsicBlur.create(rs2, Element.U8_4(rs2));
                                Allocation tmpIn2 = Allocation.createFromBitmap(rs2, scaledBitmap2);
                                Allocation tmpOut2 = Allocation.createFromBitmap(rs2, outputBitmap2);
                                // The second pass blurs the already blurred output again with a
                                // slightly smaller radius.
                                theIntrinsic2.setRadius(20f);
                                theIntrinsic2.setInput(tmpIn2);
                                theIntrinsic2.forEach(tmpOut2);
                                tmpOut2.copyTo(outputBitmap2);
                                rs2.destroy();
                                outputBitmap = outputBitmap2;
                            }
                        } catch (Exception | Error e) {
                        }
                    }
                    // Views can only be changed on the UI thread, so the bitmap is handed to
                    // SetBitmapRunnable there.
                    WallpaperDetailActivity.this.runOnUiThread(new SetBitmapRunnable(this, outputBitmap));
                } catch (Exception e) {
                    try {
                        // When the first pass fails, only an empty runnable is posted and
                        // imageView keeps its old content.
                        WallpaperDetailActivity.this.runOnUiThread(new NoOpRunnable());
                        e.printStackTrace();
                    } catch (Exception | Error inner) {
                        inner.printStackTrace();
                    }
                } catch (Error e) {
                    e.printStackTrace();
                }
                return false;
            }
    }

    /**
     * Picks one of three paths. A pending review comes first, then the bottom sheet, then an ad
     * that leads to WallpaperSetupActivity. For example, a file that was already saved
     * (alreadySaved true) with the review already done opens the bottom sheet even when download
     * ads are on.
     */
    public final void showSetOptions(String filePath, Wallpaper imgpack, boolean alreadySaved) {
        boolean downloadAdEnabled;

        try {
            // Only the exact string "1" enables this, and any exception while reading counts as
            // disabled.
            downloadAdEnabled = PrefsManager.getInstance(AnimeApplication.instance).getString("download_ad_enable").equals("1");
        } catch (Exception e) {
            downloadAdEnabled = false;
        }
        boolean downloadAdForEvery;

        try {
            downloadAdForEvery = PrefsManager.getInstance(AnimeApplication.instance).getString("download_ad_enable_for_every").equals("1");
        } catch (Exception e) {
            downloadAdForEvery = false;
        }
        String reviewKey = PrefsManager.getInstance(AnimeApplication.instance).getString("key_set_review");
        // The review path needs a live MainActivity instance, an application instance, adPending
        // false and an empty review key. It then skips the set options for this tap.
        if (!(MainActivity.currentInstance == null || AnimeApplication.instance == null || AnimeApplication.instance.adPending || !TextUtils.isEmpty(reviewKey))) {
            AppUtils.showShortToast(this, "Wallpaper Download Successfully");
            // adPending now set to true blocks this branch on later taps for as long as the flag
            // stays true.
            AnimeApplication.setAdPending(true);
            AppUtils.rateApp(false, this);
        } else if (alreadySaved || !downloadAdEnabled || !CustomAdsHelper.getInstance(this).isAdLoaded()) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, 0);
            bottomSheetDialog.setContentView(R.layout.layout_bottom_sheet);
            final LinearLayout btnSaveToGallery = bottomSheetDialog.findViewById(R.id.llSaveToGallery);
            final LinearLayout btnHomeScreen = bottomSheetDialog.findViewById(R.id.llHomeScreen);
            final LinearLayout btnSystemDefault = bottomSheetDialog.findViewById(R.id.llSystemDefault);
            final LinearLayout btnHomeAndLockScreen = bottomSheetDialog.findViewById(R.id.llHomeAndLockScreen);
            LinearLayout btnLockScreen = bottomSheetDialog.findViewById(R.id.llLockScreen);
            btnHomeAndLockScreen.setOnClickListener(new ApplyBothClickListener(this, bottomSheetDialog, filePath));
            btnLockScreen.setOnClickListener(new ApplyLockClickListener(this, bottomSheetDialog, filePath));
            btnHomeScreen.setOnClickListener(new ApplyHomeClickListener(this, bottomSheetDialog, filePath));
            btnSaveToGallery.setOnClickListener(new SaveToGalleryClickListener(this, bottomSheetDialog, filePath));
            btnSystemDefault.setOnClickListener(new SetAsClickListener(this, bottomSheetDialog, filePath));
            // Lock and home are forced visible whatever the layout's starting visibility is.
            btnLockScreen.setVisibility(View.VISIBLE);
            btnHomeScreen.setVisibility(View.VISIBLE);
            bottomSheetDialog.show();
        } else {
            if (downloadAdForEvery) {
                // Only under the every-download flag are the click count and last ad time reset
                // before the ad; otherwise showAdNow sees them as they were.
                CustomAdsHelper.resetAdClick();
                CustomAdsHelper.lastAdTime = 0;
            }
            Intent intent = new Intent(this, WallpaperSetupActivity.class);
            // The wallpaper object travels to WallpaperSetupActivity under the "wallPkg" extra.
            intent.putExtra("wallPkg", imgpack);
            CustomAdsHelper.showAdNow(this, intent, false);
        }
    }

    /**
     * Without recorded ad clicks, or when the back-press ad flag is off, the screen closes
     * directly. A wallpaper just set forces the flag on. When an ad is loaded, it is shown instead
     * and the activity is not finished here.
     */
    @Override
    public final void onBackPressed() {
        boolean noClicks = true;
        String adsEverytime = PrefsManager.getInstance(AnimeApplication.instance).getString("wallpaper_back_press_ads_everytime");
        if (AnimeApplication.wallpaperJustSet) {
            adsEverytime = "1";
        }
        if (CustomAdsHelper.clickCount != 0) {
            noClicks = false;
        }
        // For example, with clickCount 2, the flag "1" and an ad loaded, forceShow runs and finish
        // is not called here.
        if (noClicks || !AppUtils.isTrueString(adsEverytime)) {
            finish();
        } else if (CustomAdsHelper.getInstance(this).isAdLoaded()) {
            CustomAdsHelper.forceShow(this);
        } else {
            if (CustomAdsHelper.getInstance(this).isAdLoaded()) {
                CustomAdsHelper.increaseClick();
            }
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ArrayList<Wallpaper> wallpaperList;
        super.onCreate(bundle);
        // The language is applied before setContentView, ahead of any inflation.
        applyLanguage();
        current = this;
        // The display stays awake while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.wall_detail);
        // Must come before the HUD setup below, which checks this reference.
        this.activityRef = new WeakReference<>(this);
        position = getIntent().getIntExtra("pos", 0);
        if (AnimeApplication.instance != null) {
            wallpaperList = AnimeApplication.instance.banners;
        } else {
            wallpaperList = new ArrayList<>();
        }
        wallpapers = wallpaperList;

        // An empty or missing list closes the screen before wallpapers.get(position) can be
        // reached.
        if (wallpapers == null || wallpapers.size() == 0) {
            finish();
            return;
        }
        RecyclerViewPager recyclerViewPager = findViewById(R.id.rvmain);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        recyclerViewPager.setLayoutManager(linearLayoutManager);
        recyclerViewPager.setAdapter(new WallpaperAdapter());
        recyclerViewPager.setHasFixedSize(true);
        recyclerViewPager.setLongClickable(true);
        // The pager scrolls to the starting item, and its background image is loaded directly
        // because no scroll has happened yet.
        recyclerViewPager.scrollToPosition(position);
        loadFullImage(wallpapers.get(position));

        recyclerViewPager.addOnScrollListener(new SpotlightScrollListener(this, recyclerViewPager));

        WeakReference<Activity> weakReference = this.activityRef;
        if (!(weakReference == null || weakReference.get() == null || this.activityRef.get().isFinishing())) {
            Context context = this.activityRef.get();
            KProgressHUD hud = new KProgressHUD(context);
            // A determinate bar out of 100. The download path sets 5 at once, so the bar shows
            // some progress before the first callback arrives.
            hud.setStyle(KProgressHUD.Style.BAR_DETERMINATE);
            hud.setDimAmount(0.5f);
            hud.setLabel(getResources().getString(R.string.txt_Downloading));
            hud.setCancellable(false);
            hud.setMaxProgress(100);
            this.downloadProgress = hud;
        }
        if (AppUtils.isTrueString(PrefsManager.getInstance(AnimeApplication.instance).getString("banner_ads_enable_for_detail"))) {
            loadHighBanner(null);
        }
        // The cutout mode exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // SHORT_EDGES lets the window draw into a display cutout on the short edges.
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        current = null;
    }

    /**
     * Hides the download bar without clearing it, so the same HUD is shown again for the next
     * download.
     */
    public final void dismissDownloadProgress() {
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null && weakReference.get() != null && !this.activityRef.get().isFinishing()) {
            KProgressHUD kProgressHUD = this.downloadProgress;
            if (kProgressHUD != null && kProgressHUD.isShowing()) {
                this.downloadProgress.dismiss();
            }
        }
    }

    /**
     * Native-ad entries take their view type from NativeAdHelper, and wallpapers use 2. Any type
     * other than 400 or 500 inflates item_full, and 400 and 500 inflate the full-size native ad
     * layout.
     */
    public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        WallpaperAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            if (wallpapers.get(position).isAd) {
                return NativeAdHelper.getNativeAdViewType(wallpapers.get(position).adType);
            }
            // Every wallpaper entry gets view type 2, which onCreateViewHolder turns into
            // item_full.
            return 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Wallpaper wallpaper = wallpapers.get(position);
            Log.i("Adapter", "onBindViewHolder :: " + position);
            if (holder instanceof WallpaperViewHolder) {
                final WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;

                // The pager item shows wallpaper.url, while the blurred background uses fullUrl.
                Glide.with(WallpaperDetailActivity.this).load(wallpaper.url).centerCrop().into(viewHolder.thumbView);
                viewHolder.setButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LocalizedBaseActivity.requestStoragePermissions(WallpaperDetailActivity.this, wallpaper, new LocalizedBaseActivity.PermissionCallback() {
                            @Override
                            public void onPermissionDenied() {
                                AppUtils.showToast(WallpaperDetailActivity.this, "Please allow permission to Save Wallpapers", false);
                            }

                            @Override
                            public void onPermissionGranted(Object data) {
                                // data is the wallpaper handed to requestStoragePermissions, and
                                // any other value does nothing.
                                if (data != null && (data instanceof Wallpaper)) {
                                    Wallpaper imgpack = (Wallpaper) data;
                                    try {
                                        File picturesDir = new File(AppUtils.getPicturesDirectory());
                                        // A failed mkdirs is only logged, and the code carries on
                                        // with the same path.
                                        if (!picturesDir.exists() && !picturesDir.mkdirs()) {
                                            Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
                                        }

                                        String outFile = picturesDir.getAbsolutePath() + "/" + imgpack.getFileName();
                                        // An existing file in the pictures directory skips the
                                        // download and opens the set options with alreadySaved
                                        // true.
                                        if (new File(outFile).exists()) {
                                            showSetOptions(outFile, imgpack, true);
                                            return;
                                        }
                                        File tempDir = new File(AppUtils.getTempDirectory());
                                        if (!tempDir.exists() && !tempDir.mkdirs()) {
                                            Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
                                        }
                                        String tmpFile = tempDir.getAbsolutePath() + "/" + imgpack.getFileName();
                                        AnalyticsLogger.logEvent("Detail_Page", "Action", "Downloaded");
                                        downloadProgress.show();
                                        downloadProgress.setProgress(5);
                                        // The file downloads into the temp directory under the
                                        // same name. WallpaperDownloadListener gets both the temp
                                        // path and the final pictures path.
                                        DownloadHelper.download(WallpaperDetailActivity.this, imgpack.url, tempDir.getAbsolutePath(), imgpack.getFileName(), new WallpaperDownloadListener(WallpaperDetailActivity.this, tmpFile, outFile, imgpack));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        try {
                                            Toast.makeText(WallpaperDetailActivity.this, "Unable to Download", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                // Any holder that is not a WallpaperViewHolder is treated as a native ad and bound
                // from the entry.
                NativeAdHelper.bindNativeAd(holder, wallpaper);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NativeAdViewHolder nativeAdViewHolder = null;
            if (viewType != 400 && viewType != 500) {
                return new WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_full, parent, false));
            }
            if (viewType == 400 || viewType == 500 || viewType == 501) {
                nativeAdViewHolder = new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_ad_full, parent, false));
            }
            return nativeAdViewHolder;
        }

        @Override
        public int getItemCount() {
            // The count includes ad entries, since they sit in the same list.
            return wallpapers.size();
        }

        public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
            public ImageView setButton;
            public ImageView thumbView;

            public WallpaperViewHolder(View itemView) {
                super(itemView);

                this.thumbView = itemView.findViewById(R.id.ivWallicon);
                this.setButton = itemView.findViewById(R.id.ivSetWallpaper);
            }
        }
    }
}
