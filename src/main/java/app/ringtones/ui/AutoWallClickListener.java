/*
 * Handles the start button of the auto wallpaper screen. It refreshes the fragment's record of the
 * current live wallpaper, then either starts the download-and-apply flow at once or, when the auto
 * wallpaper service is already alive or set, asks for confirmation first.
 */
package app.ringtones.ui;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.belrotra.livewallpaper.video.wally.Background.Services.AutoWallService;
import app.review.ConfirmClickListener;
import app.review.DismissClickListener;
import ui.AutoWallDialog;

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
        // Stored on the fragment because its onActivityResult later compares this value with the
        // wallpaper set after the system chooser closes.
        autoWallFragment.currentWallpaper = this.wallpaperManager.getWallpaperInfo();
        WallpaperInfo wallpaperInfo = autoWallFragment.currentWallpaper;
        boolean notAutoWallpaper = true;
        // A null info means no live wallpaper is set, which counts as not the auto wallpaper.
        if (wallpaperInfo != null && wallpaperInfo.getComponent().getClassName().equals(AutoWallService.class.getCanonicalName())) {
            notAutoWallpaper = false;
        }
        // Downloads directly only when no service instance exists and the set wallpaper is not the
        // service. Passing false to startDownload leads to the live wallpaper chooser rather than
        // an immediate update.
        if ((AutoWallService.instance != null ? false : notAutoWallpaper)) {
            AutoWallFragment.startDownload(this.fragment, false);
            return;
        }
        // The changer is already in use: ask before updating its wallpaper.
        FragmentActivity activity = this.fragment.host;
        // The positive button runs this callback; the negative button only dismisses the dialog.
        AutoWallDialog.ConfirmCallback callback = new AutoWallDialog.ConfirmCallback(new AutoWallDialog(this.fragment));
        new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle("Info")
                .setMessage("Are you sure want to update Auto Wallpaper Changer?")
                .setPositiveButton(android.R.string.yes, new ConfirmClickListener(callback))
                .setNegativeButton(android.R.string.no, new DismissClickListener())
                .create().show();
    }
}
