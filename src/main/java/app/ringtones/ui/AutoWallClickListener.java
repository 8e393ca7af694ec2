package app.ringtones.ui;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.FragmentActivity;

import app.belrotra.livewallpaper.video.wally.Background.Services.AutoWallService;
import app.review.AppUtils;
import common.DialogCancelListener;
import common.DialogConfirmListener;

/**
 * Start button handler. It starts a fresh download when the auto changer is not in use; otherwise
 * it asks for confirmation first.
 */
public final class AutoWallClickListener implements View.OnClickListener {
    public final AutoWallFragment fragment;
    public final WallpaperManager wallpaperManager;

    public AutoWallClickListener(AutoWallFragment autoWallFragment, WallpaperManager wallpaperManager) {
        this.fragment = autoWallFragment;
        this.wallpaperManager = wallpaperManager;
    }

    @Override
    public final void onClick(View view) {
        AutoWallFragment autoWallFragment = this.fragment;
        // Re-read on every click and stored on the fragment, so onActivityResult compares against
        // the wallpaper that was set before the chooser opened.
        autoWallFragment.currentWallpaper = this.wallpaperManager.getWallpaperInfo();
        WallpaperInfo wallpaperInfo = autoWallFragment.currentWallpaper;
        boolean notAutoWallpaper = true;
        if (wallpaperInfo != null && wallpaperInfo.getComponent().getClassName().equals(AutoWallService.class.getCanonicalName())) {
            notAutoWallpaper = false;
        }
        // The changer counts as in use when the service has a live instance or is the current live
        // wallpaper.
        if ((AutoWallService.instance != null ? false : notAutoWallpaper)) {
            // false marks a first start, which ends in the live wallpaper chooser rather than an
            // in-place update.
            AutoWallFragment.startDownload(this.fragment, false);
            return;
        }
        // The changer is already in use: ask before updating its wallpaper.
        FragmentActivity activity = this.fragment.host;
        AppUtils.Callback callback = new AppUtils.Callback() {};
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        AlertController.b_2 params = builder.a;
        params.d = "Info";
        params.f = "Are you sure want to update Auto Wallpaper Changer?";
        DialogConfirmListener confirmListener = new DialogConfirmListener(callback);
        params.g = params.a.getText(android.R.string.yes);
        AlertController.b_2 positiveParams = builder.a;
        positiveParams.h = confirmListener;
        DialogCancelListener cancelListener = new DialogCancelListener();
        positiveParams.i = positiveParams.a.getText(android.R.string.no);
        AlertController.b_2 negativeParams = builder.a;
        negativeParams.j = cancelListener;
        builder.a().show();
    }
}
