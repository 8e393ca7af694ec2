/*
 * Shows the server's wallpaper list as a grid. A fragment recreated from saved state reuses the
 * static lastPage; otherwise the list is requested anew, and the parsed page arrives through a
 * MutableLiveData that RingtoneObserver watches. showPage rebuilds the wallpapers list, with
 * native ad rows mixed in, and ItemAdapter and openDetail both index into that same list.
 * RefreshCallback is registered with NativeAdManager while the view lives and removed in
 * onDestroyView. openDetail copies the rows into AnimeApplication.instance.banners before handing
 * the detail intent to CustomAdsHelper.
 */
package app.ringtones.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ads.CustomAdsHelper;
import ads.nativead.NativeAdHelper;
import ads.nativead.NativeAdManager;
import api.ApiConfig;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperDetailActivity;
import app.network.ParsedWallListCallback;
import app.network.WallListRequester;
import app.review.BannerAdViewHolder;
import app.review.WallpaperViewHolder;
import models.ItemPage;
import models.Wallpaper;

/**
 * The 4K tab: a 3-column grid of the server's static wallpapers, with native ad rows when ads
 * load. A tap opens WallpaperDetailActivity at that wallpaper.
 */
public class InterstitialAdHolder extends Fragment {

    /** The last page shown, reused when the tab is recreated. */
    public static ItemPage lastPage;

    /**
     * The rows exactly as shown, ad rows included, so adapter positions and openDetail's index
     * point at the same item.
     */
    public final ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    public ItemAdapter adapter;
    public RecyclerView recyclerView;
    public RefreshCallback refreshListener;
    /**
     * True from the list request until showPage runs, whatever the outcome, since showPage clears
     * it before any check.
     */
    public boolean refreshing;
    /**
     * True only when onCreate received saved state, meaning the fragment is being rebuilt.
     */
    public boolean restored;
    public int targetIndex = -1;

    /** Brings the item at index into view. */
    public static void scrollToItem(InterstitialAdHolder fragment, int index, Wallpaper wallpaper, boolean smooth) {
        // Does nothing before the view exists or for an index past the end of the rows.
        if (fragment.recyclerView == null || index >= fragment.wallpapers.size()) {
            return;
        }
        if (smooth) {
            fragment.recyclerView.smoothScrollToPosition(index);
        } else {
            fragment.recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.freg_live_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rvmain);
        // Three columns; RingtoneSpanLookup decides how many columns each row spans.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new RingtoneSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);

        refreshListener = new RefreshCallback(this);
        // Registered only when the ad manager exists; onDestroyView removes it so the manager does
        // not keep a listener for a view that is gone.
        if (NativeAdManager.instance != null) NativeAdManager.instance.listeners.add(refreshListener);

        // A fresh start always requests the list, even if a page is cached; only a restored
        // fragment reuses lastPage.
        if (restored && lastPage != null) {
            showPage(lastPage);
            return;
        }
        refreshing = true;
        MutableLiveData<ItemPage> pageData = new MutableLiveData<>();
        // Observed with the view's lifecycle owner, so deliveries stop once the view is destroyed.
        pageData.observe(getViewLifecycleOwner(), new RingtoneObserver(this));
        WallListRequester.requestWallList(requireContext(), ApiConfig.getWallpapersUrl(), new ParsedWallListCallback(pageData));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (NativeAdManager.instance != null && NativeAdManager.instance.listeners != null) {
            NativeAdManager.instance.listeners.remove(refreshListener);
        }
    }

    /** Shows the page's wallpapers, with ad rows when ads are ready, and feeds the home tab's Trending row. */
    public void showPage(ItemPage page) {
        refreshing = false;
        // Returns for a missing page or item list, or when the host is gone or finishing; lastPage
        // then keeps its old value.
        if (page == null || page.getItems() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (MainActivity.currentInstance != null) {
            // Hands on the raw items, before any ad rows are inserted.
            MainActivity.currentInstance.updateHomeLists(page.getItems(), null, 2);
        }
        wallpapers.clear();
        // The rows are replaced wholesale by the items with ad rows spaced at the frequency the ad
        // manager reports.
        wallpapers.addAll(NativeAdManager.insertAds(NativeAdManager.getFrequencyCount(), page.getItems()));
        adapter.notifyDataSetChanged();
        // Saved only after a page was actually shown, so a restored tab redraws the last good
        // page.
        lastPage = page;
    }

    public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // View types: 3 double wallpaper shortcut, 600 top banner, 400/500 native ads, 2 wallpaper
        @Override
        public int getItemViewType(int position) {
            Wallpaper item = wallpapers.get(position);
            if (item.isHeader) return 3;
            // A rank of 600 marks the top banner ad; every other ad takes the view type
            // NativeAdHelper gives for its adType.
            if (item.isAd) return item.rank == 600 ? 600 : NativeAdHelper.getNativeAdViewType(item.adType);
            return 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 3) {
                return new WallpaperViewHolder(inflater.inflate(R.layout.item_top_banner, parent, false));
            }
            if (viewType == 600) {
                return new BannerAdViewHolder(inflater.inflate(R.layout.item_top_banner_q, parent, false), "Wallpaper");
            }
            if (viewType == 400 || viewType == 500) {
                return NativeAdHelper.createNativeAdHolder(parent, viewType);
            }
            // Every type not matched above, 2 included, gets a plain wallpaper tile.
            return new WallpaperViewHolder(inflater.inflate(R.layout.item_main, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Wallpaper item = wallpapers.get(position);
            // Header rows reuse the wallpaper holder but show the double wallpaper icon and open
            // the menu listener instead of the detail screen.
            if (item.isHeader) {
                ((WallpaperViewHolder) holder).icon.setImageResource(R.drawable.ic_cat_double);
                holder.itemView.setOnClickListener(new MainMenuClickListener(InterstitialAdHolder.this));
            } else if (holder instanceof WallpaperViewHolder) {
                Glide.with(InterstitialAdHolder.this).load(item.url).centerCrop().into(((WallpaperViewHolder) holder).icon);
                // Reads the holder's position at click time rather than the bound one, so it stays
                // right after rows shift; openDetail drops the -1 of a detached row.
                holder.itemView.setOnClickListener(v -> openDetail(holder.getAdapterPosition()));
            } else if (!(holder instanceof BannerAdViewHolder)) {
                NativeAdHelper.bindNativeAd(holder, item);
            }
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }

    /** The detail screen pages through this grid's rows, starting at the tapped one. */
    void openDetail(int position) {
        // Leaves when detached or when the position is -1 (no position).
        if (getActivity() == null || position < 0) {
            return;
        }
        ((MainActivity) getActivity()).incrementResumeCount();
        // A copy, so later changes to this grid do not move the detail screen's rows; pos indexes
        // this copy, ad rows included.
        AnimeApplication.instance.banners = new ArrayList<>(wallpapers);
        Intent intent = new Intent(getActivity(), WallpaperDetailActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("pkg", wallpapers.get(position));
        // The intent goes to CustomAdsHelper.showAd instead of being started here.
        CustomAdsHelper.showAd(getActivity(), intent, false);
    }
}
