/*
 * Holds a list row whose root view must itself be a TemplateView.
 */
package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.AdsModule.NativeAds.TemplateView;

/** A list row showing a native ad: its view is the ad's TemplateView. */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final TemplateView adView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
        // The cast happens at construction, so any other kind of view fails at once with
        // ClassCastException.
        this.adView = (TemplateView) itemView;
    }
}
