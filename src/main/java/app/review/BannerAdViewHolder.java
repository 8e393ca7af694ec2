/*
 * Shows an image banner ad in a list row and opens its link when the banner is tapped. The
 * constructor reads the "qureka_banner_ads_details2" preference and hands it to loadBanner.
 * loadBanner falls back to "qureka_banner_ads_details" when that value is empty, then loads the
 * image and attaches the click handler.
 */
package app.review;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import app.belrotra.livewallpaper.video.wally.Background.R;
import prefs.PrefsManager;

public final class BannerAdViewHolder extends RecyclerView.ViewHolder {

   public ImageView banner;

   public BannerAdViewHolder(final View view, final String label) {
      super(view);
      this.banner = (ImageView)view.findViewById(R.id.ivWallicon);
      BannerAdViewHolder.loadBanner(this.banner.getContext(), this.banner, PrefsManager.getInstance(this.banner.getContext()).getString("qureka_banner_ads_details2"), label);
   }

   public static void loadBanner(final Context context, final ImageView view, String details, final String label) {
      PrefsManager prefs = PrefsManager.getInstance(context);
      if(TextUtils.isEmpty(details)) {
         details = prefs.getString("qureka_banner_ads_details");
      }
      // Details are stored as "imageUrl#clickUrl"; without them the slot stays empty.
      if (TextUtils.isEmpty(details) || details.split("#").length < 2) {
         // Clearing the listener drops any click target set earlier on this view, while the image
         // it already shows is left unchanged.
         view.setOnClickListener(null);
         return;
      }
      // Only the first two '#' parts are used: for "a#b#c", a is loaded as the image and b is
      // opened on click.
      String imageUrl = details.split("#")[0];
      final String clickUrl = details.split("#")[1];
      AppUtils.loadImage(context, imageUrl, view);
      view.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(final View clicked) {

            // A click is logged to analytics only when a non-empty label was given; the link opens
            // either way.
            if (!TextUtils.isEmpty(label)) {
               AnalyticsLogger.logEvent("Qureka", "Click", label);
            }

            AppUtils.openCustomTab(context, clickUrl);
         }
      });
   }
}
