/*
 * Receives the native ad loaded for the exit sheet and shows it in the given TemplateView, hiding
 * the placeholder view. The activity is read from the shared ExitDialogHolder at delivery time,
 * because the load finishes asynchronously and the screen may have changed meanwhile.
 */
package dialogs;

import android.app.Activity;
import android.view.View;

import analytics.AnalyticsLogger;
import app.belrotra.livewallpaper.video.wally.AdsModule.NativeAds.TemplateView;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final ExitDialogHolder holder;
    public final TemplateView templateView;
    public final View placeholderView;

    public NativeAdLoadListener(ExitDialogHolder exitDialogHolder, TemplateView templateView, View view) {
        this.holder = exitDialogHolder;
        this.templateView = templateView;
        this.placeholderView = view;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        try {
            Activity activity = this.holder.activity;
            // The ad can arrive after the user has left. In that case no view is touched, the ad
            // is released and a separate event is logged.
            if (activity == null || activity.isFinishing()) {
                AnalyticsLogger.logEvent("ExitNative", "ExitNative", "NativeLoadedButFinish");
                nativeAd.destroy();
                return;
            }
            AnalyticsLogger.logEvent("ExitNative", "ExitNative", "NativeLoaded");
            // The template takes the visible slot and the placeholder is removed from layout with
            // GONE, so it no longer takes up space; then the ad is bound to the template.
            this.templateView.setVisibility(View.VISIBLE);
            this.placeholderView.setVisibility(View.GONE);
            this.templateView.setNativeAd(nativeAd);
        } catch (Exception e) {
        }
    }
}
