/*
 * Drives the home screen's vertical list with one item per HomeSection, and each section's
 * viewType picks the holder: a horizontal row of wallpapers or ringtone categories, a rectangle
 * banner ad, or a double-banner shortcut tile. The adapter owns three lists that the rows read.
 * Each starts as five placeholders and may be reassigned from outside, so onBindViewHolder hands
 * every row the current lists again instead of relying on what it got at creation. Row holders
 * build a fresh inner WallpaperAdapter or RingtoneAdapter when they show a strip, while ad holders
 * take the section's prebuilt ad view and load it once. Tab switching goes through
 * MainActivity.currentInstance via the click listener classes.
 */
package app.belrotra.adapters;

import android.view.LayoutInflater;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

import app.review.AdViewHolder;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import models.CatPackage;
import models.HomeSection;
import models.Wallpaper;

import java.util.ArrayList;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sections in display order: list index i is adapter position i, and that section's viewType
     * decides the holder built for it.
     */
    public ArrayList<HomeSection> sections = new ArrayList<>();
    /**
     * Passed by onBindViewHolder to every row whose type is not 1, including the type-6 ringtone
     * row, which shows its strip only while this list is non-empty.
     */
    public ArrayList<Wallpaper> wallpaperRowItems = new ArrayList<>();
    /**
     * Read only by type-1 rows.
     */
    public ArrayList<Wallpaper> featuredWallpaperItems = new ArrayList<>();
    /**
     * Categories for the type-6 ringtone strip; every row receives this list but only type 6
     * builds an adapter from it.
     */
    public ArrayList<CatPackage> ringtoneItems = new ArrayList<>();
    public Activity activity;

    public HomeAdapter(FragmentActivity fa, ArrayList<HomeSection> sectionsIn) {
        // The section list is kept by reference, so later changes to it reach this adapter once it
        // is notified.
        this.activity = fa;
        this.sections = sectionsIn;

        // Placeholder items so each row shows its list before real data arrives
        ArrayList<Wallpaper> rowItems = new ArrayList<>();
        int i = 0;
        while (i < 5) {
            rowItems.add(new Wallpaper());
            ++i;
        }
        // Each field gets its own list holding the same five placeholder objects, so reassigning
        // one field later leaves the other still on placeholders.
        this.wallpaperRowItems = new ArrayList<>(rowItems);
        this.featuredWallpaperItems = new ArrayList<>(rowItems);

        ArrayList<CatPackage> tmpRingtoneItems = new ArrayList<>();
        for (i = 0; i < 5; ++i) {
            tmpRingtoneItems.add(new CatPackage());
        }
        this.ringtoneItems = tmpRingtoneItems;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 uses the featured list, 2 and 6 the general wallpaper list, 3 a banner ad, and 4
        // and 5 a shared double-banner layout told apart by type. Any other value becomes a type-0
        // row with null lists, whose view-all button is hidden and whose strip bind hides when the
        // layout has a category container.
        switch (viewType) {
            case 1:
                return new HomeRowViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false),
                        viewType, featuredWallpaperItems, ringtoneItems);
            case 2:
                return new HomeRowViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false),
                        viewType, wallpaperRowItems, ringtoneItems);
            case 3:
                return new AdViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.include_rectangle_banner_ads, parent, false));
            case 4:
            case 5:
                return new DoubleBannerViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_double_auto_banner, parent, false),
                        viewType);
            case 6:
                return new HomeRowViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false),
                        viewType, wallpaperRowItems, ringtoneItems);
            default:
                return new HomeRowViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false), 0, null, null);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched for every holder type, though the double-banner branch reads nothing from it.
        HomeSection section = sections.get(position);

        if (holder instanceof HomeRowViewHolder) {
            HomeRowViewHolder row = (HomeRowViewHolder) holder;
            String title = section.title;
            TextView tv = row.titleView;
            if (tv != null) {
                tv.setText(title);
            }
            // The row shows the lists as they are now, not the placeholders it was created with.
            row.bind(row.viewType == 1 ? featuredWallpaperItems : wallpaperRowItems, ringtoneItems);
        }
        else if (holder instanceof AdViewHolder) {
            AdViewHolder ad = (AdViewHolder) holder;
            // A holder that already shows an ad keeps it and skips loading, so each holder
            // attaches and loads an ad only once; a recycled holder bound to another ad section
            // keeps the ad it first received.
            if (ad.adContainer.getChildCount() != 0) return;
            ViewGroup adObj = section.adView;
            // Both Google banner classes load with a default AdRequest; only the AppLovin view
            // below is given explicit layout size first.
            if (adObj instanceof AdView) {
                AdView banner = (AdView) adObj;
                ad.adContainer.removeAllViews();
                ad.adContainer.addView(banner);
                banner.loadAd(new AdRequest.Builder().build());
                return;
            }
            if (adObj instanceof AdManagerAdView) {
                AdManagerAdView banner = (AdManagerAdView) adObj;
                ad.adContainer.removeAllViews();
                ad.adContainer.addView(banner);
                banner.loadAd(new AdRequest.Builder().build());
                return;
            }
            if (adObj instanceof MaxAdView) {
                MaxAdView banner = (MaxAdView) adObj;
                // Converts 300 by 250 dp, the medium-rectangle size, to pixels for this screen; at
                // density 2.0 that is 600 by 500 px.
                int w = AppLovinSdkUtils.dpToPx(activity, 300);
                int h = AppLovinSdkUtils.dpToPx(activity, 250);
                banner.setLayoutParams(new FrameLayout.LayoutParams(w, h));
                ad.adContainer.removeAllViews();
                ad.adContainer.addView(banner);
                // An ad view of any other type leaves the container empty, so the next bind of
                // this holder checks the section again.
                banner.loadAd();
            }
        }
        else if (holder instanceof DoubleBannerViewHolder) {
        }
    }

    @Override
    public final int getItemCount() {
        // One item per section; the placeholder lists do not affect the count.
        return sections.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Passes the section's own type through unchanged, so values the switch in
        // onCreateViewHolder does not list fall to its default type-0 row.
        return sections.get(position).viewType;
    }

    /**
     * Shortcut tile for types 4 and 5. Its preview image and click target are fixed at creation,
     * and onBindViewHolder leaves it untouched.
     */
    public final class DoubleBannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        /**
         * Looked up only when a main screen instance exists; otherwise it stays null.
         */
        public View bannerView;

        public DoubleBannerViewHolder(View itemView, int viewType) {
            super(itemView);

            iconView = itemView.findViewById(R.id.ivWallicon);

            MainActivity ma = MainActivity.currentInstance;
            // Without a main screen the tile gets no image and no listener, and since binding
            // never revisits it, a reused tile stays that way.
            if (ma == null) return;

            bannerView = itemView.findViewById(R.id.view_banner);
            // Type 4 leads to the double-wallpaper tab and type 5 to the auto-wallpaper tab,
            // through the two listener classes.
            if (viewType == 4) {
                Glide.with(activity).load(R.drawable.ic_double_wall_preview).into(iconView);
                iconView.setOnClickListener(new DoubleBannerFirstClickListener());
            } else if (viewType == 5) {
                Glide.with(activity).load(R.drawable.ic_auto_wallpaper_changer_preview1).into(iconView);
                iconView.setOnClickListener(new DoubleBannerSecondClickListener());
            }
        }
    }

    /**
     * The strip's layout manager is set once here; bind gives the strip the list it is handed, at
     * creation and again on every onBindViewHolder, so lists reassigned later reach the row.
     */
    public final class HomeRowViewHolder extends RecyclerView.ViewHolder {

        /**
         * Made visible only when the layout has no category container.
         */
        public ProgressBar progressBar;
        public TextView titleView;
        public LinearLayout categoryContainer;
        public View viewAllButton;
        public RecyclerView recyclerView;
        /**
         * Fixed at creation. It picks the inner adapter, the view-all target and which wallpaper
         * list onBindViewHolder passes back in.
         */
        public int viewType;

        public HomeRowViewHolder(View view, int type,
                                 ArrayList<Wallpaper> bannerItems,
                                 ArrayList<CatPackage> catPackages) {
            super(view);
            this.viewType = type;

            recyclerView = view.findViewById(R.id.rvList);
            viewAllButton = view.findViewById(R.id.llViewAll);
            progressBar = view.findViewById(R.id.pb);
            titleView = view.findViewById(R.id.tvName);
            categoryContainer = view.findViewById(R.id.llStockCategoryParent);
            // At creation this binds the placeholder lists the adapter held then; onBindViewHolder
            // binds again with the current ones.
            bind(bannerItems, catPackages);

            if (viewAllButton != null) {
                // Type 2 rows open the wallpaper tab and type 1 rows the live-wallpaper tab; every
                // other type hides the button.
                if (this.viewType == 2) {
                    viewAllButton.setVisibility(View.VISIBLE);
                    viewAllButton.setOnClickListener(new ViewAllClickListener());
                } else if (this.viewType == 1) {
                    viewAllButton.setVisibility(View.VISIBLE);
                    viewAllButton.setOnClickListener(new ViewAllCategoryClickListener());
                } else {
                    viewAllButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Visibility depends on bannerItems alone, even for ringtone rows, so a type-6 row whose
         * wallpaper list is empty hides its categories. Each call that shows the strip installs a
         * new inner adapter built on the lists passed in.
         */
        public void bind(ArrayList<Wallpaper> bannerItems, ArrayList<CatPackage> catPackages) {
            if (categoryContainer == null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            else if (bannerItems != null && bannerItems.size() > 0) {
                progressBar.setVisibility(View.GONE);
                categoryContainer.setVisibility(View.VISIBLE);

                // The null check keeps the horizontal manager made on the first visible bind for
                // all later binds.
                if (recyclerView.getLayoutManager() == null) {
                    LinearLayoutManager lm =
                            new LinearLayoutManager(
                                    categoryContainer.getContext(),
                                    LinearLayoutManager.HORIZONTAL,
                                    false);
                    recyclerView.setLayoutManager(lm);
                }
                // Types other than 1, 2 and 6 reach here with a non-empty list, show the container
                // and get no inner adapter.
                if (viewType == 6) {
                    RingtoneAdapter adapter = new RingtoneAdapter(activity, catPackages);
                    recyclerView.setAdapter(adapter);
                } else if (viewType == 1 || viewType == 2) {
                    // The row type is passed on as the strip's listType: 1 makes a live strip with
                    // play icons and video detail, and 2 makes a plain one.
                    WallpaperAdapter adapter = new WallpaperAdapter(activity, bannerItems, this.viewType);
                    recyclerView.setAdapter(adapter);
                }
            } else {
                categoryContainer.setVisibility(View.GONE);
            }
        }
    }
}
