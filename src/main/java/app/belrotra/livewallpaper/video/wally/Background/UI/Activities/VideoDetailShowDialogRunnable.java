/*
 * Shows the success dialog on the video detail screen and stores it in the screen's loadingDialog
 * field. Tapping its button dismisses it. Then, if an ad is loaded and the show_ads_after_set_live
 * preference reads as true, the button clears wallpaperJustSet, resets the ad click and time
 * state, and shows an ad.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.review.AppUtils;
import ads.CustomAdsHelper;
import dialogs.SuccessDialog;

public final class VideoDetailShowDialogRunnable implements Runnable {
    public final ActivityVideoDetail detail;

    public VideoDetailShowDialogRunnable(ActivityVideoDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        // Skipped when the screen is closing, because a dialog cannot be shown on a finishing
        // activity.
        if (detail.isFinishing()) {
            return;
        }

        detail.loadingDialog = new SuccessDialog(detail, v -> {
            detail.loadingDialog.dismiss();
            String showAdsAfterLive = detail.preferences2.getString("show_ads_after_set_live");
            if (CustomAdsHelper.getInstance(detail).isAdLoaded() && AppUtils.isTrueString(showAdsAfterLive)) {
                AnimeApplication.wallpaperJustSet = false;
                CustomAdsHelper.resetAdClick();
                CustomAdsHelper.lastAdTime = 0L;
                CustomAdsHelper.showAd(detail, null, true);
            }
        });

        detail.loadingDialog.setCancelable(true);
        detail.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detail.loadingDialog.show();

        // The listener runs on any dismissal, including a back-press cancel, so the field never
        // keeps a closed dialog.
        detail.loadingDialog.setOnDismissListener(dialog -> detail.loadingDialog = null);
    }
}
