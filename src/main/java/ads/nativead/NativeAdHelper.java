/*
 * Turns the manager's ad type into a list view type, inflates the native ad layout for ad rows and
 * gives each ad row's NativeAd to its view.
 */
package ads.nativead;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.R;

import com.google.android.gms.ads.nativead.NativeAd;

import holder.NativeAdViewHolder;
import models.Wallpaper;

public final class NativeAdHelper {

    /**
     * Types 1 and 4 both map to view type 500; every other value maps to 400.
     */
    public static int getNativeAdViewType(int adType) {
        if (adType == 1 || adType == 4) {
            return 500;
        }
        return 400;
    }

    /**
     * Any view type besides 500 and 501 yields null, which the caller has to handle with its own
     * holder.
     */
    public static NativeAdViewHolder createNativeAdHolder(ViewGroup parent, int viewType) {
        if (viewType == 500 || viewType == 501) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_ad, parent, false);
            return new NativeAdViewHolder(view);
        }
        return null;
    }

    /**
     * Holders of other types are ignored; item.nativeAd must hold a NativeAd or the cast throws.
     */
    public static void bindNativeAd(RecyclerView.ViewHolder holder, Wallpaper item) {
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            adHolder.adView.setNativeAd((NativeAd) item.nativeAd);
        }
    }
}
