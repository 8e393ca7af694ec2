/*
 * Shows ringtones as a vertical list and their categories as a horizontal strip, both filled from
 * one JSON response that holds a category array and a ringtone array. The response comes from one
 * of two places: the copy cached in preferences when the fragment is recreated from saved state,
 * or a network request whose result reaches a QueryObserver through LiveData. loadMusicFromJson
 * parses it, splices in square ad tiles and one rectangle banner, replaces both backing lists and
 * notifies both adapters. The two inner adapters read the fragment's lists and playingPosition
 * directly, and taps on rows or tiles reset playingPosition before opening a detail screen.
 * Lifecycle callbacks pause and resume ad-manager banners held in the ringtone list, and a
 * NativeAdManager listener stays registered while the view exists.
 */
package app.ringtones.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.CustomAdsHelper;
import ads.nativead.NativeAdHelper;
import ads.nativead.NativeAdManager;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.ActivityRingtoneDetails;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.network.WallListLiveDataCallback;
import app.network.WallListRequester;
import app.review.AdViewHolder;
import app.review.AppUtils;
import app.review.BannerAdViewHolder;
import viewmodels.WallpaperViewModel;
import prefs.PrefsManager;
import models.CatPackage;
import models.Wallpaper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.lang.ref.WeakReference;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicListFragment extends Fragment {

    static {
        new CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Backing list of RingtoneAdapter, mixing ringtone rows with entries flagged isAd. It is
     * refilled in place, so the adapter always reads the same list object.
     */
    public ArrayList<Wallpaper> ringtones = new ArrayList<>();
    public ResultsRefreshListener adListener;
    /**
     * True when the last parse inserted a rectangle ad, found by comparing the ringtone count
     * before and after addRectangleAd.
     */
    public boolean hasNewAds = false;


    /**
     * Points at this fragment from onCreateView until onDestroyView clears it; null at other
     * times.
     */
    public static MusicListFragment instance;


    public RingtoneAdapter ringtoneAdapter;

    /**
     * Backing list of CategoryAdapter: the parsed categories with square ad tiles spliced in,
     * unlike the list handed to MainActivity.
     */
    public ArrayList<CatPackage> categories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;

    /**
     * Applies a lifecycle state to each ad-manager banner in the list: 1 resumes, 2 pauses, 3
     * destroys, and any other value does nothing. Non-ad entries, entries without a view and
     * banners of other ad types are skipped. Nothing happens when ads are disabled or the list is
     * null or empty.
     */
    public static void updateAdState(int state, ArrayList<Wallpaper> ringtones) {
        if (AnimeApplication.isAdsEnabled()) {
            if (ringtones != null && ringtones.size() > 0) {
                for (int i = 0; i < ringtones.size(); i++) {
                    if (ringtones.get(i).isAd && ringtones.get(i).adView != null &&
                            ringtones.get(i).adView instanceof AdManagerAdView) {
                        if (state == 1) {
                            ((AdManagerAdView) ringtones.get(i).adView).resume();
                        } else if (state == 2) {
                            ((AdManagerAdView) ringtones.get(i).adView).pause();
                        } else if (state == 3) {
                            ((AdManagerAdView) ringtones.get(i).adView).destroy();
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one square ad tile to the category list when the device has a network and the
     * preference for the requested slot is non-empty. Slots 1 and 2 read different preference
     * keys, and any other number adds nothing.
     */
    public void addSquareAdCategory(int number) {
        boolean hasInternet = AppUtils.isNetworkAvailable(getActivity());
        PrefsManager prefsManager = PrefsManager.getInstance(getActivity());
        if (hasInternet) {
            if (number == 1) {
                String qurekaDetails = prefsManager.get("qureka_square_ads_details");
                if (!TextUtils.isEmpty(qurekaDetails)) {
                    CatPackage qurekaPackage = new CatPackage();
                    qurekaPackage.isAd = true;
                    qurekaPackage.adDetails = qurekaDetails;
                    categories.add(qurekaPackage);
                }
            } else if (number == 2) {
                String qurekaDetails = prefsManager.get("qureka_square_ads_details2");
                if (!TextUtils.isEmpty(qurekaDetails)) {
                    CatPackage qurekaPackage = new CatPackage();
                    qurekaPackage.isAd = true;
                    qurekaPackage.adDetails = qurekaDetails;
                    categories.add(qurekaPackage);
                }
            }
        }
    }

    /**
     * Inserts at most one medium-rectangle banner, taking the first non-empty unit in this order:
     * admob_rect_banner_id, adx_banner_id, applovin_rect_banner_id. The AppLovin unit is used only
     * once that SDK reports it is initialized. The banner is only created here; its load is
     * requested when its row is bound.
     */
    public void addRectangleAd(ArrayList<Wallpaper> wallpapers) {
        if (AnimeApplication.isAdsEnabled()) {
            PrefsManager prefsManager = PrefsManager.getInstance(getActivity());
            String adxID = prefsManager.get("adx_banner_id");
            String rectAdmobID = prefsManager.get("admob_rect_banner_id");
            String rectAlId = prefsManager.get("applovin_rect_banner_id");

            if (!TextUtils.isEmpty(rectAdmobID)) {
                AdView adView = new AdView(getActivity());
                adView.setAdUnitId(rectAdmobID);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                Wallpaper rectViewWallpaper = new Wallpaper();
                rectViewWallpaper.rank = 10;
                // RingtoneAdapter gives every isAd entry view type 10, which inflates the
                // rectangle-banner row.
                rectViewWallpaper.isAd = true;
                rectViewWallpaper.adView = adView;

                // Inserted at index 6, so it shows as the seventh row. A shorter list gets it last.
                wallpapers.add(Math.min(6, wallpapers.size()), rectViewWallpaper);
            } else if (!TextUtils.isEmpty(adxID)) {
                AdManagerAdView adView = new AdManagerAdView(getActivity());
                adView.setAdUnitId(adxID);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                Wallpaper rectViewWallpaper = new Wallpaper();
                rectViewWallpaper.rank = 10;
                rectViewWallpaper.isAd = true;
                rectViewWallpaper.adView = adView;

                wallpapers.add(Math.min(6, wallpapers.size()), rectViewWallpaper);
            } else if (!TextUtils.isEmpty(rectAlId)) {
                // Without an initialized SDK no banner is added, so the list keeps its size and
                // hasNewAds comes out false.
                if (AppLovinSdk.getInstance(getActivity()).isInitialized()) {
                    MaxAdView mrecAd = new MaxAdView(rectAlId, MaxAdFormat.MREC, getActivity());
                    Wallpaper rectViewWallpaper = new Wallpaper();
                    rectViewWallpaper.rank = 10;
                    rectViewWallpaper.isAd = true;
                    rectViewWallpaper.adView = mrecAd;

                    wallpapers.add(Math.min(6, wallpapers.size()), rectViewWallpaper);
                }
            }
        }
    }

    /**
     * Parses the cat_list and ringtone_list arrays, rebuilds both adapter lists and caches the raw
     * text under music_response. An empty or null response is ignored. Any parse failure, such as
     * a missing key or field, is logged and ends the method, so the cache is written only after a
     * fully successful parse.
     */
    public void loadMusicFromJson(String response) {

        if (!TextUtils.isEmpty(response)) {
            Log.i("response", "response ::: " + response);
            String KEY_CATEGORIES = "cat_list";
            String KEY_RINGTONE_LIST = "ringtone_list";
            try {
                JSONObject jsonObject = new JSONObject(response);
                // cat_list is read before the clear, so a response without it leaves the current
                // categories untouched.
                JSONArray result = jsonObject.getJSONArray(KEY_CATEGORIES);
                ArrayList<CatPackage> categoryList = new ArrayList<>();
                // A reload replaces the strip rather than appending to it.
                categories.clear();
                for (int i = 0; i < result.length(); i++) {
                    JSONObject jsonObject1 = result.getJSONObject(i);
                    String catIcon = jsonObject1.getString("cat_icon_path");
                    String catName = jsonObject1.getString("cat_name");
                    // Square ad slot 1 goes just before the third category and slot 2 just before
                    // the last. With five categories c0..c4 the strip becomes c0, c1, ad1, c2, c3,
                    // ad2, c4. Because of the else-if, three categories get only ad1, and one or
                    // two categories get only ad2, placed before the last.
                    if (i == 2) {
                        addSquareAdCategory(1);
                    } else if (i == result.length() - 1) {
                        addSquareAdCategory(2);
                    }
                    CatPackage categoryModel = new CatPackage();
                    categoryModel.name = catName;
                    categoryModel.iconPath = catIcon;
                    categories.add(categoryModel);
                    categoryList.add(categoryModel);
                }
                // MainActivity.currentInstance receives the categories without any ad tiles.
                MainActivity.currentInstance.updateHomeLists(null, categoryList, 6);

                ArrayList<Wallpaper> ringtones = new ArrayList<>();
                JSONArray ringtoneJsonArray = jsonObject.getJSONArray(KEY_RINGTONE_LIST);

                for (int i = 0; i < ringtoneJsonArray.length(); i++) {
                    JSONObject object = ringtoneJsonArray.getJSONObject(i);
                    String ringtonePath = object.getString("ringtone_file_path");
                    String ringtoneBgImg = object.getString("tone_bg_img_path");
                    // Each row's title comes from the ringtone's cat_name field.
                    String title = object.getString("cat_name");

                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.filePath = ringtonePath;
                    wallpaper.imagePath = ringtoneBgImg;
                    wallpaper.title = title;

                    ringtones.add(wallpaper);
                }

                int sz = ringtones.size();
                addRectangleAd(ringtones);
                hasNewAds = ringtones.size() > sz;

                // Clearing and refilling keeps the object the adapter reads, so one
                // notifyDataSetChanged per adapter refreshes both views.
                this.ringtones.clear();
                this.ringtones.addAll(ringtones);
                ringtoneAdapter.notifyDataSetChanged();
                categoryAdapter.notifyDataSetChanged();

                // The cached copy lets a recreated fragment rebuild the screen in onViewCreated
                // without a new request.
                PrefsManager prefsManager = PrefsManager.getInstance(getActivity());
                prefsManager.put("music_response", response);
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.freg_music_list, container, false);
        // Publishes the static instance; onDestroyView clears it.
        instance = this;
        return view;
    }

    private WeakReference<Activity> referenceActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        referenceActivity = new WeakReference<>(getActivity());
        // Non-null saved state marks a recreation, which onViewCreated uses to prefer the cached
        // response.
        restored = savedInstanceState != null;
    }

    public boolean restored = false;
    public RecyclerView musicRecycler, categoryRecycler;

    /**
     * Clears the playing row and rebinds every ringtone row, so each shows the play icon. It is
     * skipped when the activity is gone or finishing, or before the adapter exists.
     */
    public void resetPlayingState() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (ringtoneAdapter != null) {
            playingPosition = -1;
            ringtoneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        musicRecycler = getView().findViewById(R.id.rvmusic);
        musicRecycler.setHasFixedSize(true);
        musicRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        ringtoneAdapter = new RingtoneAdapter();
        musicRecycler.setAdapter(ringtoneAdapter);

        categoryRecycler = getView().findViewById(R.id.rvmusic_cat);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false));
        categoryAdapter = new CategoryAdapter();
        categoryRecycler.setAdapter(categoryAdapter);

        String response = PrefsManager.getInstance(getActivity()).get("music_response");
        // The cached response is used only when restoring from saved state. A fresh creation, or a
        // restore with an empty cache, goes to the network.
        if (restored && !TextUtils.isEmpty(response)) {
            loadMusicFromJson(response);
        } else {
            WallpaperViewModel viewModel = new WallpaperViewModel(getActivity().getApplication());
            // Creates the shared WallListRequester on first use.
            if (WallListRequester.instance == null) {
                WallListRequester.instance = new WallListRequester();
            }
            WallListRequester wallListRequester = WallListRequester.instance;
            Context context = viewModel.getApplication().getApplicationContext();
            MutableLiveData<String> liveData = new MutableLiveData<>();
            // use the configured endpoint only when it looks like a URL
            AnimeApplication application = AnimeApplication.instance;
            String url;
            // The assignment inside the condition runs only when the application instance exists.
            // A null instance, an empty preference, or a value without http selects the fallback
            // URL.
            if (application == null
                    || TextUtils.isEmpty(url = PrefsManager.getInstance(application).get("get_ringtone"))
                    || !url.contains("http")) {
                url = "https://ringtones.example/AnimeWallpapers/APIs/v1/get_ringtone.php";
            }
            // The callback is built around liveData, which the observer below watches with the
            // activity as its lifecycle owner.
            wallListRequester.requestWallList(context, url, new WallListLiveDataCallback(liveData));
            liveData.observe(getActivity(), new QueryObserver(this));
        }

        // Registered only if NativeAdManager's instance exists; onDestroyView removes this same
        // listener object.
        adListener = new ResultsRefreshListener(this);
        if (NativeAdManager.instance != null)
            NativeAdManager.instance.listeners.add(adListener);
    }

    @Override
    public void onResume() {
        // Resumes ad-manager banners before the base call; onPause pauses them and also clears the
        // playing row.
        updateAdState(1, ringtones);
        super.onResume();
    }

    @Override
    public void onPause() {
        updateAdState(2, ringtones);
        resetPlayingState();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        resetPlayingState();
        // The static reference is cleared and the ad listener unregistered here, matching their
        // setup in onCreateView and onViewCreated.
        instance = null;
        if (NativeAdManager.instance != null && adListener != null &&
                NativeAdManager.instance.listeners != null)
            NativeAdManager.instance.listeners.remove(adListener);
        super.onDestroyView();
    }


    /**
     * Adapter position of the row that shows the pause icon; -1 means none.
     */
    public int playingPosition = -1;

    public class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // Type 10 gets the rectangle-banner row, and 400 and 500 get native ad holders from
            // NativeAdHelper. Every other type, including the 2 used for ringtones, gets a
            // ringtone row.
            if (viewType == 10) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_rectangle_banner_ads, parent, false);
                viewHolder = new AdViewHolder(v);
            } else if (viewType == 400) {
                viewHolder = NativeAdHelper.createNativeAdHolder(parent, viewType);
            } else if (viewType == 500) {
                viewHolder = NativeAdHelper.createNativeAdHolder(parent, viewType);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
                viewHolder = new RingtoneViewHolder(v);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // position indexes ringtones directly, so the list and adapter must stay in step. The
            // listeners below capture this position and wallpaper at bind time.
            final Wallpaper wallpaper = ringtones.get(position);
            if (holder instanceof RingtoneViewHolder) {
                RingtoneViewHolder viewHolder = ((RingtoneViewHolder) holder);
                Log.i("Adapter", "onBindViewHolder :: " + position);
                if (playingPosition == position) {
                    viewHolder.playIcon.setImageResource(R.drawable.ic_pause);
                } else {
                    viewHolder.playIcon.setImageResource(R.drawable.ic_play);
                }

                AppUtils.loadImage(getActivity(), wallpaper.imagePath, viewHolder.icon);

                viewHolder.titleText.setText(wallpaper.title);
                // The subtitle comes from the file path. For sounds/happy_tune.ogg, the part after
                // the last slash is happy_tune.ogg; removing .ogg gives happy_tune, and replacing
                // underscores gives happy tune before AppUtils.toTitleCase. A path without a slash
                // is used whole, since lastIndexOf returns -1.
                String filename = wallpaper.filePath;
                filename = filename.substring(filename.lastIndexOf('/') + 1);
                filename = filename.replace(".ogg", "");
                filename = filename.replace("_", " ");
                filename = AppUtils.toTitleCase(filename);
                viewHolder.subtitleText.setText(filename);

                if (filename.toLowerCase().contains("iphone")) {
                    Log.i("Adapter", "RingtoneName :: " + filename);
                }

                // Row taps and play-icon taps do the same thing: they bump the resume count, clear
                // the playing row, and hand the detail intent, carrying position and wallpaper, to
                // CustomAdsHelper.showAd.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).incrementResumeCount();
                        }

                        resetPlayingState();
                        Intent intent = new Intent(getActivity(), ActivityRingtoneDetails.class);
                        intent.putExtra("pos", position);
                        intent.putExtra("pkg", wallpaper);
                        CustomAdsHelper.showAd(getActivity(), intent, false);
                    }
                });

                viewHolder.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).incrementResumeCount();
                        }
                        resetPlayingState();
                        Intent intent = new Intent(getActivity(), ActivityRingtoneDetails.class);
                        intent.putExtra("pos", position);
                        intent.putExtra("pkg", wallpaper);
                        CustomAdsHelper.showAd(getActivity(), intent, false);
                    }
                });
            } else if (holder instanceof AdViewHolder) {
                AdViewHolder viewHolder = (AdViewHolder) holder;
                // The ad view is attached and its load requested only while the container is
                // empty, so rebinding a holder that already shows a banner does neither.
                if (viewHolder.adContainer.getChildCount() == 0) {
                    if (wallpaper.adView instanceof AdView) {
                        AdView adView = (AdView) wallpaper.adView;
                        viewHolder.adContainer.removeAllViews();
                        viewHolder.adContainer.addView(adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    } else if (wallpaper.adView instanceof AdManagerAdView) {
                        AdManagerAdView adView = (AdManagerAdView) wallpaper.adView;
                        viewHolder.adContainer.removeAllViews();
                        viewHolder.adContainer.addView(adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    } else if (wallpaper.adView instanceof MaxAdView) {
                        MaxAdView mrecAdView = (MaxAdView) wallpaper.adView;
                        // The MREC view is sized 300 by 250 dp, converted to pixels for its layout
                        // params.
                        int widthPx = AppLovinSdkUtils.dpToPx(getActivity(), 300);
                        int heightPx = AppLovinSdkUtils.dpToPx(getActivity(), 250);

                        mrecAdView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
                        viewHolder.adContainer.removeAllViews();
                        viewHolder.adContainer.addView(mrecAdView);
                        mrecAdView.loadAd();
                    }
                }
            } else {
                // Any other holder type is bound as a native ad.
                NativeAdHelper.bindNativeAd(holder, wallpaper);
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Only two types come from here: 10 for any entry flagged isAd, and 2 for the rest.
            if (ringtones.get(position).isAd) {
                return 10;
            }

            return 2;
        }

        @Override
        public int getItemCount() {
            return ringtones.size();
        }


        public class RingtoneViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public ImageView playIcon;
            public TextView subtitleText;
            public TextView titleText;


            public RingtoneViewHolder(View v) {
                super(v);
                icon = v.findViewById(R.id.ivMusicicon);
                playIcon = v.findViewById(R.id.ivPlayicon);
                titleText = v.findViewById(R.id.tvmusic_name);
                subtitleText = v.findViewById(R.id.tvmusic_txt);
            }
        }
    }

    /**
     * Adapter for the category strip. Ad tiles and category tiles share one layout and view holder
     * and differ only in how they are bound.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ringtone_cat, parent, false);
            viewHolder = new CategoryViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            final CatPackage category = categories.get(position);
            // A recycled tile drops the category listener of its last binding.
            viewHolder.itemView.setOnClickListener(null);

            if (category.isAd) {
                // An ad tile uses its own adDetails and falls back to the slot-1 preference when
                // that is empty; it gets no click listener.
                PrefsManager prefsManager = PrefsManager.getInstance(getActivity());
                String qurekaDetails = prefsManager.get("qureka_square_ads_details");

                if (!TextUtils.isEmpty(category.adDetails))
                    qurekaDetails = category.adDetails;

                BannerAdViewHolder.loadBanner(getActivity(), viewHolder.icon, qurekaDetails, "RingtoneCat");
            } else {
                Log.i("Adapter", "onBindViewHolder :: " + position);
                String url = category.iconPath;
                AppUtils.loadImage(getActivity(), url, viewHolder.icon);


                // The listener keeps this adapter, the bind-time position and the category, and
                // reaches the fragment through getFragment.
                viewHolder.itemView.setOnClickListener(new CategoryClickListener(this, position, category));

            }

        }


        /**
         * Lets CategoryClickListener reach the outer fragment for its activity, its playing-state
         * reset and startActivity.
         */
        public MusicListFragment getFragment() {
            return MusicListFragment.this;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }


        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;


            public CategoryViewHolder(View v) {
                super(v);
                icon = v.findViewById(R.id.ivMusicicon);
            }
        }
    }


}
