/*
 * Fills a horizontal strip with ringtone category tiles from a list of CatPackage items, one tile
 * per item, all in one layout. An item flagged as an ad gets a banner loaded into its icon, using
 * the item's own ad details or, if those are empty, a value stored in PrefsManager. Other items
 * load their icon from iconPath and open the category list through RingtoneClickListener.
 */
package app.belrotra.adapters;

import android.view.LayoutInflater;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.R;

import app.review.AppUtils;
import app.review.BannerAdViewHolder;

import models.CatPackage;

import java.util.ArrayList;

import prefs.PrefsManager;

public final class RingtoneAdapter extends RecyclerView.Adapter {

    public Activity activity;
    /**
     * Held by reference; items are read by index at bind time and the count follows the list's
     * size.
     */
    public ArrayList<CatPackage> ringtones;

    public RingtoneAdapter(Activity activity, ArrayList<CatPackage> ringtones) {
        this.activity = activity;
        this.ringtones = ringtones;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so ad and category tiles share one layout and one holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ringtone_cat, parent, false);
        return new RingtoneViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RingtoneViewHolder viewHolder = (RingtoneViewHolder) holder;

        CatPackage ringtone = ringtones.get(position);
        // A recycled tile drops the category listener of its last binding.
        viewHolder.itemView.setOnClickListener(null);

        if (ringtone.isAd) {

            PrefsManager prefs = PrefsManager.getInstance(activity);
            String key = "qureka_square_ads_details";
            String defaultAdDetails = prefs.getString(key);

            // The item's own ad details win over the stored default
            String adDetails = ringtone.adDetails;
            if (TextUtils.isEmpty(adDetails)) {
                adDetails = defaultAdDetails;
            }

            // The ad tile stays without a click listener, since it was cleared above.
            BannerAdViewHolder.loadBanner(activity, viewHolder.iconView, adDetails, "RingtoneCat");

        } else {
            Log.i("Adapter", "onBindViewHolder :: " + position);
            // A category with an empty icon path loads no image and gets no click listener.
            if (!TextUtils.isEmpty(ringtone.iconPath)) {
                AppUtils.loadImage(activity, ringtone.iconPath, viewHolder.iconView);
                // The listener captures this position and item at bind time.
                viewHolder.itemView.setOnClickListener(new RingtoneClickListener(this, position, ringtone));
            }
        }
    }

    @Override
    public final int getItemCount() {
        return ringtones.size();
    }

    public final class RingtoneViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;

        public RingtoneViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.ivMusicicon);
        }
    }
}
