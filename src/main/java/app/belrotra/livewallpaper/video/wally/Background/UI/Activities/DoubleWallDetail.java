/*
 * Loads both images through Glide, with WallDetailBitmapCallback and
 * WallDetailSecondBitmapCallback as listeners; onBitmapsChanged shows whichever bitmap is set. The
 * confirm button runs apply, which shows a progress HUD the user cannot cancel. It then runs
 * DoubleWallApplyRunnable on a new thread before posting DoubleWallDialogRunnable back to the UI
 * thread.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;

import app.belrotra.ads.SlideInAnimationTask;
import app.belrotra.ads.WallDetailBitmapCallback;
import app.belrotra.ads.WallDetailSecondBitmapCallback;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import dialogs.SuccessDialog;
import model.WallpaperItem;

/**
 * A double wallpaper ("pkg"): its first image for the lock screen, its second for the home
 * screen. Apply sets both, then shows the success dialog.
 */
public class DoubleWallDetail extends LocalizedBaseActivity {
    /** Unused hint switch, read by SlideInAnimationTask. */
    public static boolean flag;

    public WallpaperItem item;
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public Bitmap lockBitmap;
    public Bitmap homeBitmap;
    public boolean animationStopped;
    public AnimatorSet animatorSet;
    public WeakReference<Activity> activityRef;
    public KProgressHUD progressHud;
    public SuccessDialog successDialog;

    /** Shows each image once it has arrived. */
    public static void onBitmapsChanged(DoubleWallDetail detail) {
        // Posted to the UI thread, so it can be called from a loader callback. A finishing
        // activity is left untouched, and a bitmap that has not arrived leaves its view as it is.
        detail.runOnUiThread(() -> {
            if (detail.isFinishing()) return;
            if (detail.firstBitmap != null) ((ImageView) detail.findViewById(R.id.img_1)).setImageBitmap(detail.firstBitmap);
            if (detail.secondBitmap != null) ((ImageView) detail.findViewById(R.id.img_2)).setImageBitmap(detail.secondBitmap);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguage();
        setContentView(R.layout.double_wall_detail);
        activityRef = new WeakReference<>(this);
        // The launching intent must carry the item under "pkg"; its two image URLs drive both
        // loads below.
        item = (WallpaperItem) getIntent().getSerializableExtra("pkg");

        // submit() starts loads that are not bound to any view, so the results reach the screen
        // only through the listeners.
        Glide.with(this).asBitmap().load(item.imageUrl1).listener(new WallDetailBitmapCallback(this)).submit();
        Glide.with(this).asBitmap().load(item.imageUrl2).listener(new WallDetailSecondBitmapCallback(this)).submit();

        findViewById(R.id.btn_confirm).setOnClickListener(v -> apply());
        // The slide-in of the main view starts one second after creation, on the app's main
        // handler.
        AnimeApplication.mainHandler.postDelayed(new SlideInAnimationTask(this, findViewById(R.id.viewMain), 0), 1000L);
    }

    /** Lock = first image, home = second, set off the UI thread; then the success dialog. */
    public void apply() {
        // Apply does nothing until both images have loaded, so a tap during loading is ignored.
        if (firstBitmap == null || secondBitmap == null) {
            return;
        }
        lockBitmap = firstBitmap;
        homeBitmap = secondBitmap;
        progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Applying Wallpaper...").setCancellable(false).show();
        // The dialog step is posted only after the apply runnable has returned on this thread, so
        // it never runs before the apply work ends.
        new Thread(() -> {
            new DoubleWallApplyRunnable(this).run();
            runOnUiThread(new DoubleWallDialogRunnable(this));
        }).start();
    }

    @Override
    public void onDestroy() {
        // animationStopped is raised for code that checks it, and any running animatorSet is
        // cancelled so it stops animating the closing screen.
        animationStopped = true;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDestroy();
    }
}
