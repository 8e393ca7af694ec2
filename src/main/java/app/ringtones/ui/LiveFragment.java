/*
 * Shows wallpapers in a three-column grid. onViewCreated builds the grid, span lookup and adapter,
 * and registers a LiveRefreshListener with NativeAdManager. After a restore it replays the static
 * lastData; otherwise it starts a WallpaperViewModel load, and pageData reaches applyData through
 * LiveDataObserver. applyData rebuilds the shared items list: an optional header row comes first,
 * then the page's wallpapers with native ads inserted. The adapter, LiveSpanSizeLookup and
 * LiveRefreshListener all read that same list, so the order of its rows decides the view types and
 * column widths.
 */
package app.ringtones.ui;

import com.bumptech.glide.Glide;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityVideoDetail;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;

import java.util.ArrayList;

import ads.CustomAdsHelper;
import app.review.DismissClickListener;
import listeners.DeleteConfirmListener;
import models.ItemPage;
import models.Wallpaper;
import ads.nativead.NativeAdHelper;
import ads.nativead.NativeAdManager;
import prefs.PrefsManager;
import viewmodels.WallpaperViewModel;
import app.review.BannerAdViewHolder;
import app.review.CustomAlertDialog;
import app.review.WallpaperViewHolder;

public class LiveFragment extends Fragment {
    /**
     * Static, so it outlives any one fragment instance; it is set only at the end of a successful
     * applyData and replayed when a restored fragment builds its view.
     */
    public static ItemPage lastData;
    public LiveAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * True when onCreate received saved state; onViewCreated uses it to decide whether lastData is
     * reused instead of starting a new load.
     */
    public boolean restored = false;
    /**
     * Backing rows for the adapter, shared with LiveSpanSizeLookup and LiveRefreshListener; row 0
     * may be a header row rather than a wallpaper.
     */
    public ArrayList<Wallpaper> items = new ArrayList<>();
    public LiveRefreshListener refreshListener = null;
    /**
     * Records whether the last applyData added ad rows; LiveRefreshListener skips its rebuild
     * while this is true.
     */
    public boolean hasNewAds = false;

    /**
     * True only when the stored string is exactly "1"; a missing value, an empty value or any
     * other text gives false.
     */
    public static boolean isQurekaAdsActive(FragmentActivity activity) {
        PrefsManager manager = PrefsManager.getInstance(activity);
        String adsActive = manager.getString("qureka_ads_active");
        return !TextUtils.isEmpty(adsActive) && adsActive.equals("1");
    }

    /**
     * Same exact-"1" test as isQurekaAdsActive, applied to a different preference key.
     */
    public static boolean isDoubleWallEnabled(FragmentActivity activity) {
        PrefsManager mPrefs = PrefsManager.getInstance(activity);
        String doubleWall = mPrefs.getString("double_wall_enable");
        return !TextUtils.isEmpty(doubleWall) && doubleWall.equals("1");
    }

    public void applyData(ItemPage page) {
        // Updates that arrive with no page, or after the host activity is gone or finishing, are
        // dropped, because later steps need the activity for preferences and the home lists.
        if (page != null && getActivity() != null && !getActivity().isFinishing()) {
            try {
                // Calling size() throws at once if the item list is null, so the catch below drops
                // the update before items is cleared.
                page.getItems().size();
                ArrayList<Wallpaper> newBatch = page.getItems();
                // The batch is handed over before any ads are inserted; if currentInstance is null
                // the call throws and the catch leaves items untouched.
                MainActivity.currentInstance.updateHomeLists(newBatch, null, 1);
                int newsize = newBatch.size();
                int frequency = NativeAdManager.getFrequencyCount();
                ArrayList<Wallpaper> insertedBatch = NativeAdManager.insertAds(frequency, newBatch);
                // A result longer than the batch is taken to mean ad rows went in; for example, 30
                // wallpapers that come back as 33 rows set hasNewAds to true.
                hasNewAds = (insertedBatch.size() > newsize);
                items.clear();
                // At most one header row is added: the banner flag wins over the double-wallpaper
                // flag, and with neither flag set the wallpapers start at row 0.
                if (isQurekaAdsActive(getActivity())) {
                    Wallpaper ad = new Wallpaper();
                    ad.isAd = true;
                    // adType 600 marks the top banner; getItemViewType, onCreateViewHolder and
                    // LiveRefreshListener all test for this same value.
                    ad.adType = 600;
                    items.add(ad);
                } else if (isDoubleWallEnabled(getActivity())) {
                    Wallpaper doubleButton = new Wallpaper();
                    doubleButton.isDoubleWallButton = true;
                    items.add(doubleButton);
                }
                items.addAll(insertedBatch);
                // A full refresh is used because the list was cleared and rebuilt rather than
                // edited in place.
                adapter.notifyDataSetChanged();
                // Any exception above is swallowed and skips this line, so lastData keeps the
                // previous page.
                lastData = page;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.freg_live_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener so the manager stops calling back into this fragment once its
        // view is gone; the null checks cover a missing manager or listener list.
        if (refreshListener != null && NativeAdManager.instance != null && NativeAdManager.instance.listeners != null) {
            NativeAdManager.instance.listeners.remove(refreshListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = getView().findViewById(R.id.rvmain);
        recyclerView.setHasFixedSize(true);
        // Three columns; LiveSpanSizeLookup stretches header and ad rows across all three.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        GridLayoutManager mainGridManager = (GridLayoutManager) mLayoutManager;
        mainGridManager.setSpanSizeLookup(new LiveSpanSizeLookup(this));

        adapter = new LiveAdapter();
        recyclerView.setAdapter(adapter);

        refreshListener = new LiveRefreshListener(this);
        // When the manager instance does not exist yet, registration is skipped and no ads-ready
        // rebuild will reach this view.
        if (NativeAdManager.instance != null) NativeAdManager.instance.listeners.add(refreshListener);

        // After a restore with cached data, the cached page is shown and no ViewModel load or
        // observer is started.
        if (restored && lastData != null) {
            applyData(lastData);
            return;
        }

        Application application = getActivity().getApplication();
        // Each pass that does not reuse lastData creates a fresh WallpaperViewModel and calls
        // load, with results delivered through pageData.
        WallpaperViewModel model = new WallpaperViewModel(application);
        model.load();
        // Observed against this view's lifecycle, so updates stop when the view is destroyed.
        model.pageData.observe(getViewLifecycleOwner(), new LiveDataObserver(this));
    }

    /**
     * The view type from getItemViewType picks the holder class, and onBindViewHolder then
     * dispatches on that class rather than on the view type.
     */
    public final class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LiveAdapter() {
        }

        // View types: 3 double wallpaper button, 600 top banner, 400/500 native ads, 2 wallpaper
        @Override
        public int getItemViewType(int position) {
            if (items.get(position).isDoubleWallButton) return 3;
            else if (items.get(position).isAd) {
                if (items.get(position).adType == 600) {
                    return 600;
                }
                // Other ad rows get their view type from NativeAdHelper; onCreateViewHolder
                // recognises only 400 and 500 from it, and any other value falls through to the
                // wallpaper layout.
                return NativeAdHelper.getNativeAdViewType(items.get(position).adType);
            } else return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_banner, parent, false);
                // The double-wallpaper button reuses the top-banner layout but gets a
                // WallpaperViewHolder, which onBindViewHolder treats as the button.
                return new WallpaperViewHolder(view);
            }
            if (viewType == 600) {
                View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_banner_q, parent, false);
                return new BannerAdViewHolder(bannerView, "LiveWallpaper");
            }
            if (viewType == 400 || viewType == 500) {
                return NativeAdHelper.createNativeAdHolder(parent, viewType);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final Wallpaper item = items.get(position);
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                String url = item.imageUrl;
                Log.i("Adapter", "onBindViewHolder :: " + position);
                Log.i("Adapter", "onBindViewHolder :: Value : " + url);
                FragmentActivity hostActivity = getActivity();
                // The image is loaded against the host activity and center-cropped into the cell's
                // icon.
                Glide.with(hostActivity).load(item.imageUrl).centerCrop().into(itemViewHolder.icon);

                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast assumes the host is MainActivity; its resume counter is bumped
                        // before the detail screen is requested.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).incrementResumeCount();
                        }
                        Intent intent = new Intent(getActivity(), ActivityVideoDetail.class);
                        // The whole Wallpaper object travels as the "pkg" extra, and
                        // CustomAdsHelper.showAd receives the intent to start.
                        intent.putExtra("pkg", item);
                        CustomAdsHelper.showAd(getActivity(), intent, false);
                    }
                });
                itemViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentActivity activity = getActivity();
                        CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
                        alertDialog.setTitleText("Alert");
                        TextView tv_alert_title = alertDialog.contentView.findViewById(R.id.tv_alert_title);
                        tv_alert_title.setText("Are you sure you want to delete?");
                        // -1 and -2 are DialogInterface's positive and negative button ids: Yes
                        // hands the item to DeleteConfirmListener and Cancel dismisses. The dialog
                        // cannot be closed by back or by an outside touch.
                        alertDialog.setButton(-1, "Yes", new DeleteConfirmListener(activity, item));
                        alertDialog.setButton(-2, "Cancel", new DismissClickListener());
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setView(null);
                        alertDialog.show();
                    }
                });
            } else if (holder instanceof WallpaperViewHolder) {
                WallpaperViewHolder doubleHolder = (WallpaperViewHolder) holder;
                PrefsManager.getInstance(getActivity());
                doubleHolder.icon.setImageResource(R.drawable.ic_cat_double);
                doubleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored once the activity is gone or finishing, because the tab
                        // switch needs a live MainActivity.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        ((MainActivity) getActivity()).incrementResumeCount();
                        MainActivity activity = (MainActivity) getActivity();
                        // Switches the main pager to the double-wallpaper tab instead of opening a
                        // detail screen.
                        activity.viewPager.setCurrentItem(activity.doubleWallpaperTabIndex);
                    }
                });
            } else if (!(holder instanceof BannerAdViewHolder)) {
                NativeAdHelper.bindNativeAd(holder, item);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Grid cell for one wallpaper; the constructor hides the delete icon and forces the play
         * icon visible.
         */
        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public ImageView deleteButton;

            public ItemViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.ivWallicon);
                deleteButton = itemView.findViewById(R.id.ivDelete);
                deleteButton.setVisibility(View.GONE);
                itemView.findViewById(R.id.ivPlay).setVisibility(View.VISIBLE);
            }
        }
    }
}
