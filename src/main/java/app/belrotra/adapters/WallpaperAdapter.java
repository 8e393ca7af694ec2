/*
 * Fills one horizontal home strip with wallpaper tiles followed by a single view-all tile.
 * listType 1 marks a live strip, whose tiles show a play icon and open the video detail. Any other
 * listType opens the image detail and first publishes the strip's wallpapers to
 * AnimeApplication.banners for paging. Both detail screens are launched by handing the intent to
 * CustomAdsHelper.showAd, and the view-all tile turns the main screen's pager to the live or the
 * plain wallpaper tab. Every click acts only while MainActivity.currentInstance is set.
 */
package app.belrotra.adapters;

import android.view.LayoutInflater;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityVideoDetail;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperDetailActivity;


import app.review.AppUtils;

import ads.CustomAdsHelper;

import models.Wallpaper;

import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept apart from the 2 and 6 returned for wallpapers, so the view-all tile gets its own
     * layout.
     */
    public int viewAllType = 1000;
    public Activity activity;
    public ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * 1 for a live strip; every other value is treated as plain wallpapers.
     */
    public int listType;

    public WallpaperAdapter(Activity activity, ArrayList<Wallpaper> items, int type) {
        this.activity = activity;
        this.wallpapers = items;
        this.listType = type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the view-all type is singled out; types 2 and 6 inflate the same tile layout.
        if (viewType == viewAllType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_view_all, parent, false);
            return new ViewAllViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_home, parent, false);
            return new WallpaperViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof WallpaperViewHolder) {
            // Only wallpaper holders index the list; the view-all position is one past its end.
            final Wallpaper wallpaper = wallpapers.get(position);
            final WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
            final String url = wallpaper.url;

            // Set before the url check, so a tile with no url still shows the play icon that
            // matches its strip.
            if (listType == 1) {
                viewHolder.playIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.playIcon.setVisibility(View.GONE);
            }

            // Cleared first, so a reused tile whose new item has an empty url keeps no click
            // target from its earlier binding.
            viewHolder.itemView.setOnClickListener(null);
            // An empty url leaves the tile with no image load and no click.
            if (!TextUtils.isEmpty(url)) {
                Log.i("Adapter", "onBindViewHolder :: " + position);
                Log.i("Adapter", "onBindViewHolder :: Value : " + url);

                AppUtils.loadImage(activity, wallpaper.url, viewHolder.iconView);

                if (listType == 1) {
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainActivity ma = MainActivity.currentInstance;
                            if (ma != null) {
                                ma.incrementResumeCount();
                                Intent intent = new Intent(WallpaperAdapter.this.activity, ActivityVideoDetail.class);
                                intent.putExtra("pkg", wallpaper);
                                // The intent goes to showAd rather than to startActivity directly.
                                CustomAdsHelper.showAd(WallpaperAdapter.this.activity, intent, false);
                            }
                        }
                    });
                }
                else {
                    viewHolder.playIcon.setVisibility(View.GONE);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainActivity ma = MainActivity.currentInstance;
                            if (ma != null) {
                                ma.incrementResumeCount();

                                // The detail pages through this strip's wallpapers, so "pos" is the tapped one.
                                ArrayList<Wallpaper> list = new ArrayList<>(wallpapers);
                                // Drop a leading entry that has no id
                                if (list.size() > 0) {
                                    // Example: the strip [entry without id, A, B] becomes [A, B];
                                    // only the first entry is checked, so an entry without id
                                    // further along stays.
                                    Wallpaper openedWallpaper = list.get(0);
                                    if (TextUtils.isEmpty(openedWallpaper.id)) {
                                        list.remove(0);
                                    }
                                }

                                // The detail screen pages through this application-wide field. A
                                // copy is stored, so later changes to the adapter's list do not
                                // reach it.
                                if (AnimeApplication.instance != null) {
                                    AnimeApplication.instance.banners = new ArrayList<>(list);
                                }

                                Activity activity = WallpaperAdapter.this.activity;
                                Intent intent = new Intent(activity, WallpaperDetailActivity.class);
                                // position is the adapter position, counted before any leading
                                // entry was dropped from the copy.
                                intent.putExtra("pos", position);
                                intent.putExtra("pkg", wallpaper);
                                CustomAdsHelper.showAd(WallpaperAdapter.this.activity, intent, false);
                            }
                        }
                    });
                }
            }
        }
        else if (holder instanceof ViewAllViewHolder) {
            ((ViewAllViewHolder) holder).iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity ma = MainActivity.currentInstance;
                    if (ma == null) return;

                    // Live strips lead to the live-wallpaper tab and all others to the wallpaper
                    // tab.
                    if (WallpaperAdapter.this.listType == 1) {
                        ma.viewPager.setCurrentItem(ma.liveWallpaperTabIndex);
                    } else {
                        ma.viewPager.setCurrentItem(ma.wallpaperTabIndex);
                    }
                }
            });
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The position just past the last wallpaper is the "view all" tile
        if (position > 0 && wallpapers.size() == position) {
            // With 3 wallpapers, positions 0 to 2 are tiles and position 3 returns this view-all
            // type.
            return viewAllType;
        }

        Wallpaper item = wallpapers.get(position);
        if (item.isLive) {
            return 6;
        } else {
            return 2;
        }
    }

    @Override
    public final int getItemCount() {
        // A non-empty list gives its size plus one for the view-all tile, so 5 wallpapers give 6
        // items. A null or empty list gives 0, so no view-all tile appears.
        int count = 0;
        ArrayList<Wallpaper> list = wallpapers;
        if (list != null && list.size() > 0) {
            count += wallpapers.size();
            count++;
        }
        return count;
    }

    public final class ViewAllViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;

        public ViewAllViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivWallicon);
        }
    }

    public final class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        /**
         * Made visible only in live strips.
         */
        public View playIcon;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivWallicon);
            playIcon = itemView.findViewById(R.id.ivPlay);
        }
    }
}
