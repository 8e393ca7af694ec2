/*
 * Shows a vertical, paged list of paired wallpapers loaded from a JSON response, and runs a
 * repeating hint animation on the centered page. onViewCreated connects the RecyclerViewPager to
 * the adapter, to a scroll listener that scales rows and saves the page, and to a page listener
 * that moves the hint between pages. It then starts LoadResponseTask, which fetches or reuses the
 * cached response, builds items and scrolls to the saved page. scheduleAnimation posts a
 * ShowAnimationRunnable on the app's main handler, which stores its AnimatorSet in animatorSet,
 * while lastView and lastPosition let onPause and onResume stop and restart it.
 */
package app.ringtones.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import analytics.AnalyticsLogger;
import api.ApiConfig;
import ads.CustomAdsHelper;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.CustomUIViews.RecyclerViewPager;
import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.DoubleWallDetail;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.MainActivity;
import app.review.AppUtils;
import com.airbnb.lottie.LottieAnimationView;
import prefs.PrefsManager;
import model.WallpaperItem;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoubleWallFragment extends Fragment {

    /**
     * Index of the first page; also reused as a zero padding value, and DEFAULT_INDEX - 1 (that
     * is, -1) marks no page in lastPosition.
     */
    public static final int DEFAULT_INDEX = 0;
    public RecyclerViewPager pager;
    public DoubleWallAdapter adapter;
    /**
     * Set when the arguments carry is_from_noti; then no ad entry is inserted and the list is
     * sorted by numeric name, highest first.
     */
    public boolean fromNotification = false;
    public PrefsManager prefs;
    /**
     * Makes the bind of position 0 schedule the hint only once per fragment instance, even when
     * that row is rebound.
     */
    public boolean firstItemAnimated = false;
    /**
     * The running hint animation, created by ShowAnimationRunnable; kept here so a new run can
     * cancel the old one and resetAnimation can end it.
     */
    public AnimatorSet animatorSet;
    /**
     * Position and row view of the last scheduled hint, reused by updateAnimation on pause and
     * resume; a lastPosition below 0 means none.
     */
    public int lastPosition;
    public View lastView;
    /**
     * True when the view is rebuilt from saved state; then the cached response and saved scroll
     * position are reused instead of a fresh request.
     */
    public boolean hasSavedState = false;
    public ArrayList<WallpaperItem> items = new ArrayList<>();
    /**
     * The pending delayed hint start, kept so scheduleAnimation can remove it before posting a new
     * one.
     */
    public ShowAnimationRunnable scrollRunnable;
    /**
     * Read by HintAnimatorListener to stop looping the hint while the fragment is paused.
     */
    public boolean paused = false;


    /**
     * Appends one ad entry built from a stored detail string of the form first#second#link, only
     * with network and a non-empty string. The first two parts serve as both full and thumb URLs,
     * and the adapter's ad branch tests thumbUrl1. Any failure, such as fewer than three parts, is
     * swallowed and adds nothing.
     */
    public static void addAdItem(DoubleWallFragment fragment, ArrayList<WallpaperItem> items) {
        try {
            if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
                String adDetails = PrefsManager.getInstance(fragment.getActivity())
                        .getString("qureka_double_ads_details");
                if (!TextUtils.isEmpty(adDetails)) {
                    String imageUrl1 = adDetails.split("#")[0];
                    String imageUrl2 = adDetails.split("#")[1];
                    String adLink = adDetails.split("#")[2];
                    WallpaperItem wallpaperItem = new WallpaperItem();
                    wallpaperItem.imageUrl1 = imageUrl1;
                    wallpaperItem.imageUrl2 = imageUrl2;
                    wallpaperItem.thumbUrl1 = imageUrl1;
                    wallpaperItem.thumbUrl2 = imageUrl2;
                    wallpaperItem.link = adLink;
                    items.add(wallpaperItem);
                }
            }
        } catch (Exception | Error e) {
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>(getActivity());
    }


    @Override
    public final void onDestroyView() {
        // Resets to -1 so updateAnimation ignores the stale row once the view hierarchy is gone.
        lastPosition = DEFAULT_INDEX - 1;
        lastView = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Set before updateAnimation(false) so the hint loop, whose end callback fires when
        // resetAnimation ends the set, sees the pause and does not restart.
        paused = true;
        updateAnimation(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        updateAnimation(true);
    }

    /**
     * On becoming visible, reschedules the hint for the remembered page and re-evaluates the
     * one-time Lottie hint when items exist. On becoming hidden, stops and restores the remembered
     * row. Both branches leave the row alone when lastPosition is -1.
     */
    public final void updateAnimation(boolean visible) {
        if (visible) {
            if (lastView != null) {
                if (lastPosition >= DEFAULT_INDEX) {
                    scheduleAnimation(lastPosition, lastView);
                }
            }
            if (this.items != null && this.items.size() > DEFAULT_INDEX) {
                showHint();
            }
        } else if (lastView != null && lastPosition >= DEFAULT_INDEX) {
            resetAnimation(lastView);
        }
    }

    /**
     * Shows the Lottie hint only until the double_hint_shown preference is set, and only while
     * this fragment's tab is selected; otherwise it cancels and hides it. Expects the view to
     * exist.
     */
    public final void showHint() {
        LottieAnimationView lottie = getView().findViewById(R.id.lottieAnimationView);

        if (!isOnCurrentTab()) {
            try {
                lottie.cancelAnimation();
                lottie.setVisibility(View.GONE);
            } catch (Exception | Error e) {
            }
            return;
        }

        if (!prefs.preferences.getBoolean("double_hint_shown", false)) {
            lottie.setVisibility(View.VISIBLE);
            lottie.playAnimation();
            // The flag is written as soon as the hint plays, so leaving early still counts as
            // shown.
            prefs.putBoolean("double_hint_shown", true);

            // Hide the animation after 4 seconds
            int DURATION = 4000;
            AnimeApplication.mainHandler.postDelayed(() -> {

                // The delayed hide may run after the activity is finishing; this check skips
                // touching the view then.
                if (isActivityGone()) return;

                try {
                    lottie.setVisibility(View.GONE);
                } catch (Exception | Error e) {
                }
            }, DURATION);
        } else {
            try {
                lottie.cancelAnimation();
                lottie.setVisibility(View.GONE);
            } catch (Exception | Error e) {
            }
        }
    }

    /**
     * Removes any pending start first, so only the latest page gets a hint; the new run fires
     * after 1000 ms and itself checks that the page is still current.
     */
    public final void scheduleAnimation(int position, View itemView) {
        if (AnimeApplication.mainHandler != null) {
            if (scrollRunnable != null) {
                AnimeApplication.mainHandler.removeCallbacks(scrollRunnable);
            }
        }

        lastView = itemView;
        lastPosition = position;

        scrollRunnable = new ShowAnimationRunnable(this, itemView, position);
        AnimeApplication.mainHandler.postDelayed(scrollRunnable, 1000);
    }


    /**
     * Stops the hint on a row. It ends the current set, which fires its end callback, puts the
     * image layout back at offset 0 and fades it in over 400 ms from fully transparent.
     */
    public final void resetAnimation(View itemView) {
        try {
            if (animatorSet != null) {
                animatorSet.end();
            }
            View textLayout = itemView.findViewById(R.id.ll_img1);
            textLayout.setTranslationY(0);
            ObjectAnimator animatorAlphaIn = ObjectAnimator.ofFloat(textLayout, "alpha", 0, 1).setDuration(400);
            animatorAlphaIn.start();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.frag_double_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tells LoadResponseTask whether to reuse the cached response and the saved scroll
        // position.
        hasSavedState = savedInstanceState != null;

        prefs = PrefsManager.getInstance(getActivity());
        this.pager = getView().findViewById(R.id.rvmain);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        pager.setLayoutManager(layoutManager);
        adapter = new DoubleWallAdapter();
        pager.setAdapter(adapter);
        pager.setHasFixedSize(true);
        pager.setLongClickable(true);
        // The scroll listener scales rows around the center and stores the settled page; the page
        // listener moves the hint from the old page to the new one.
        pager.addOnScrollListener(new SpotlightScrollListener(this));
        PagePositionListener pageListener = new PagePositionListener(this);
        // The pager's listener list may start out null, so it is created before adding.
        if (pager.onPageChangedListeners == null) {
            pager.onPageChangedListeners = new ArrayList<>();
        }
        pager.onPageChangedListeners.add(pageListener);

        AnimeApplication instance = AnimeApplication.instance;
        Bundle args = getArguments();
        // Only the presence of the key matters, not its value.
        if (args != null && args.containsKey("is_from_noti")) {
            fromNotification = true;

        }

        AnalyticsLogger.logEvent("DoubleWallpaper_Page", "Action", "Open");

        // Load the wallpaper list
        new LoadResponseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the pager's current page, or -1 when the view is gone or the pager reports a
     * negative position; the hint classes use -1 to abort.
     */
    public final int currentPagerPosition() {
        if (getView() == null) {
            return -1;
        }

        RecyclerViewPager pager = getView().findViewById(R.id.rvmain);

        if (this.items != null && pager != null && pager.getCurrentPosition() >= DEFAULT_INDEX) {
            return pager.getCurrentPosition();
        } else return -1;
    }

    /**
     * Opens the detail screen with the item as the pkg extra, then counts a click on the shared
     * ads helper only when an ad is already loaded.
     */
    public final void openDetail(WallpaperItem result) {
        Intent intent = new Intent(getActivity(), DoubleWallDetail.class);
        intent.putExtra("pkg", result);
        startActivity(intent);

        CustomAdsHelper adsHelper = CustomAdsHelper.getInstance(getActivity());
        if (adsHelper.isAdLoaded()) {
            CustomAdsHelper.increaseClick();
        }
    }


    /**
     * Binds items by position. Every row uses one layout showing two images, the current date
     * twice, the time and a confirm button.
     */
    public final class DoubleWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The type is constant, since onCreateViewHolder inflates the same layout for all
            // rows.
            return 2;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final WallpaperItem item = items.get(position);
            Log.i("Adapter", "onBindViewHolder :: " + position);
            if (holder instanceof DoubleWallViewHolder viewHolder) {
                viewHolder.confirmButton.setTag(position);

                // Date and time are taken at bind time, so they update only when a row is rebound.
                Calendar cal = Calendar.getInstance();

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String currentTime = sdf.format(cal.getTime());

                SimpleDateFormat sdf1 = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
                String currentDate = sdf1.format(cal.getTime());

                TextView textDate = viewHolder.itemView.findViewById(R.id.txt_date);
                TextView textTime = viewHolder.itemView.findViewById(R.id.txt_time);
                TextView textDate2 = viewHolder.itemView.findViewById(R.id.txt_date2);
                textDate.setText(currentDate);
                textDate2.setText(currentDate);
                textTime.setText(currentTime);

                String imageUrl1 = item.thumbUrl1;
                String imageUrl2 = item.thumbUrl2;

                // Rows whose first thumb URL contains the marker text, in any case, are shown as
                // ads: fitted images, no button or clock, and a tap on the photos opens the stored
                // link in a custom tab.
                if (imageUrl1.toLowerCase().contains("qureka")) {
                    viewHolder.image1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolder.image2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    AppUtils.loadImage(getActivity(), imageUrl1, viewHolder.image1);
                    AppUtils.loadImage(getActivity(), imageUrl2, viewHolder.image2);
                    viewHolder.confirmButton.setVisibility(View.GONE);

                    textDate.setVisibility(View.INVISIBLE);
                    textDate2.setVisibility(View.INVISIBLE);
                    textTime.setVisibility(View.INVISIBLE);
                    // Rows are recycled, so listeners left from an earlier wallpaper binding are
                    // cleared; otherwise a tap on an ad row could open the detail screen.
                    viewHolder.itemView.setOnClickListener(null);
                    viewHolder.confirmButton.setOnClickListener(null);
                    viewHolder.itemView.findViewById(R.id.rl_photos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openCustomTab(getActivity(), item.link);
                        }
                    });
                } else {
                    // Regular wallpaper rows get cropped images, a visible clock and button, and
                    // both the photo area and the button open the detail screen.
                    viewHolder.image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.image2.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    AppUtils.loadImage(getActivity(), imageUrl1, viewHolder.image1);
                    AppUtils.loadImage(getActivity(), imageUrl2, viewHolder.image2);

                    viewHolder.confirmButton.setVisibility(View.VISIBLE);

                    textDate.setVisibility(View.VISIBLE);
                    textDate2.setVisibility(View.VISIBLE);
                    textTime.setVisibility(View.VISIBLE);
                    viewHolder.itemView.findViewById(R.id.rl_photos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDetail(item);
                        }
                    });
                    viewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDetail(item);
                        }
                    });
                }

                // Starts the hint for the first page on its first bind only; later pages get it
                // from PagePositionListener.
                if (position == DEFAULT_INDEX) {
                    if (!firstItemAnimated) {
                        firstItemAnimated = true;
                        scheduleAnimation(DEFAULT_INDEX, viewHolder.itemView);
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int res = R.layout.item_double_wallpaper;
            View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);

            return new DoubleWallViewHolder(view);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);

            if (holder instanceof DoubleWallViewHolder) {
                Objects.toString(((DoubleWallViewHolder) holder).confirmButton.getTag());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final class DoubleWallViewHolder extends RecyclerView.ViewHolder {
            public ImageView image1;
            public ImageView image2;
            public ImageView confirmButton;

            public DoubleWallViewHolder(@NonNull View itemView) {
                super(itemView);

                confirmButton = itemView.findViewById(R.id.btn_confirm);
                image2 = itemView.findViewById(R.id.img_2);
                image1 = itemView.findViewById(R.id.img_1);
            }
        }
    }

    /**
     * Loads the list off the main thread, then builds items and updates the pager on the main
     * thread; the progress view is shown before and hidden after.
     */
    public final class LoadResponseTask extends AsyncTask<String, String, String> {
        public String response;

        @Override
        public final void onPreExecute() {
            getView().findViewById(R.id.pdLoading).setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... params) {
            try {
                // After a restore, uses the response cached by an earlier successful load, and
                // falls back to a network request when that is empty.
                if (hasSavedState) {
                    response = prefs.getString("dbl_wallpaper_response");
                }
                if (TextUtils.isEmpty(response)) {
                    response = AppUtils.postRequest(getActivity(), ApiConfig.getApiUrl());
                }
            } catch (Exception e) {
            }
            // Returns null or empty on failure, which onPostExecute treats as nothing to show.
            return response;
        }

        @Override
        public final void onPostExecute(String result) {
            // If the activity is finishing or this page's view is gone, the method returns early
            // and the loading indicator is left as it is.
            if (isActivityGone() || getView() == null) return;

            // Any JSON error stops the rebuild, and the items shown before stay in place.
            if (!TextUtils.isEmpty(response)) {
                Log.i("response", "response ::: " + response);
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("list");

                    ArrayList<WallpaperItem> wallArr = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Inserts the ad entry before the third wallpaper, so with five entries
                        // the order is 0, 1, ad, 2, 3, 4. Lists of two or fewer get no ad, and
                        // notification opens get none.
                        if (!fromNotification && i == 2) {
                            addAdItem(DoubleWallFragment.this, wallArr);
                        }

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String name = jsonObject.optString("name");
                        String imageUrl1 = jsonObject.optString("img1");
                        String imageUrl2 = jsonObject.optString("img2");
                        String thumbUrl1 = jsonObject.optString("thumb_img1");
                        String thumbUrl2 = jsonObject.optString("thumb_img2");

                        WallpaperItem wallpaperItem = new WallpaperItem();
                        wallpaperItem.imageUrl1 = imageUrl1;
                        wallpaperItem.imageUrl2 = imageUrl2;
                        wallpaperItem.thumbUrl1 = thumbUrl1;
                        wallpaperItem.thumbUrl2 = thumbUrl2;
                        wallpaperItem.name = name;
                        wallArr.add(wallpaperItem);
                    }

                    // Notification opens sort with ItemIdComparator; no ad entry exists in this
                    // case, so only JSON entries are compared.
                    if (fromNotification) {
                        Collections.sort(wallArr, new ItemIdComparator());
                    }

                    // Replaces the list in place, since the adapter reads this same list.
                    items.clear();
                    items.addAll(wallArr);

                    if (adapter != null) {
                        if (items.size() > DEFAULT_INDEX) {
                            adapter.notifyDataSetChanged();

                            int lastScrollPos = 0;
                            // Restores the page saved by SpotlightScrollListener only after a
                            // state restore; a fresh open starts at the top.
                            if (hasSavedState) {
                                lastScrollPos = prefs.preferences.getInt("last_scroll_pos", DEFAULT_INDEX);
                            }
                            pager.scrollToPosition(lastScrollPos);
                            // Caches the response only when it produced at least one item, so a
                            // later restore can skip the request.
                            prefs.putString("dbl_wallpaper_response", response);

                            showHint();
                        } else {
                            AppUtils.showShortToast(getActivity(), "Double Wallpaper not found. Please try again later.");
                        }
                    }

                    // Pad the list so a single item sits in the vertical center
                    View parentLayout = getView().findViewById(R.id.viewMain);
                    View itemView = getView().findViewById(R.id.viewItemHeight);
                    // Example: a parent 1000 px high and an item 600 px high give 200 px top and
                    // bottom, letting the first and last page sit in the middle.
                    int biggerPadding = (parentLayout.getHeight() - itemView.getHeight()) / 2;

                    RecyclerViewPager pager = getView().findViewById(R.id.rvmain);
                    pager.setPadding(DEFAULT_INDEX, biggerPadding, DEFAULT_INDEX, biggerPadding);

                } catch (JSONException e) {
                    Log.e("JSON Parser", "Error parsing data " + e.toString());
                }
            }

            // Reached on both success and parse failure, but not after the early return above.
            getView().findViewById(R.id.pdLoading).setVisibility(View.GONE);
        }
    }

    /**
     * True only when the host is a MainActivity whose tab pager shows the double wallpaper tab; a
     * finishing activity, another host type or any error gives false.
     */
    public final boolean isOnCurrentTab() {
        try {
            if (isActivityGone()) return false;

            MainActivity activity = (MainActivity) getActivity();
            ViewPager pager = activity.viewPager;
            return pager != null && pager.getCurrentItem() == activity.doubleWallpaperTabIndex;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * A null activity means the fragment is detached.
     */
    public final boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }
}
