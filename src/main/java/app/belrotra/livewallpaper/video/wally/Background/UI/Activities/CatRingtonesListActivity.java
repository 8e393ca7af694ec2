/*
 * Shows the ringtones of one category, read from a saved JSON response, in a list that mixes
 * ringtone rows with native ad rows, and lets the user preview a tone or open its detail screen.
 * onCreate reads the category from the intent, wires the adapter and starts LoadRingtonesTask.
 * That task filters the saved entries by category, shuffles them, adds ad rows and swaps them into
 * the shared ringtones list. Tapping a play icon builds a fresh ExoPlayer for that row's file and
 * shows a progress HUD; playingPosition records which row shows the pause icon, and onPause, row
 * taps and play toggles stop the player.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.review.AppUtils;
import ads.CustomAdsHelper;
import ads.nativead.NativeAdHelper;
import ads.nativead.NativeAdManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import models.CatPackage;
import models.Wallpaper;

import prefs.PrefsManager;

import java.lang.ref.WeakReference;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatRingtonesListActivity extends LocalizedBaseActivity {

    /**
     * Weak handle on this activity, checked by dismissProgress and the play handler so the HUD is
     * only created or dismissed while the activity is alive and not finishing.
     */
    public WeakReference<Activity> activityRef;
    public RecyclerView recyclerView;
    public RingtoneAdapter adapter;
    /**
     * Category whose entries are kept; onPostExecute compares each JSON cat_name to it with an
     * exact, case-sensitive equals.
     */
    public String catName="";
    /**
     * Backing list for the adapter, holding ringtone rows and ad rows (isAd) together;
     * onPostExecute refills it in place so the adapter keeps reading the same object.
     */
    public ArrayList<Wallpaper> ringtones = new ArrayList<>();
    /**
     * Replaced by a new instance on each play tap that starts a preview; the previous one is only
     * stopped.
     */
    public SimpleExoPlayer player;
    /**
     * Created once, on the first play tap, and added to every player built after that.
     */
    public EventLogger eventLogger;
    /**
     * Built lazily once and shared by all players and data sources, so bandwidth estimates carry
     * over between previews.
     */
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * Adapter position of the row being previewed, or -1 when none; onBindViewHolder compares it
     * with each row's position to pick the pause or play icon.
     */
    public int playingPosition = -1;
    public Handler handler = new Handler();
    /**
     * Set when a play tap shows the HUD; dismissProgress clears it after dismissing.
     */
    public KProgressHUD progressHud;

    static {
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);
        applyLanguage();
        setContentView(R.layout.cat_ringtones_list_screen);

        // Precondition: the launching intent must carry a CatPackage under "pkg", otherwise
        // reading pkg.name throws.
        CatPackage pkg = (CatPackage) getIntent().getSerializableExtra("pkg");
        catName = pkg.name;

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.rvmusic);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        adapter = new RingtoneAdapter();
        recyclerView.setAdapter(adapter);

        // The thread pool executor lets the task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new LoadRingtonesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        loadHighBanner(null);

    }

    @Override
    public final void onPause() {
        // Stop is wrapped so any exception from the player cannot keep super.onPause from running.
        try {
            if (player != null)
                player.stop();
        } catch (Exception ex) {
        }
        super.onPause();
    }


    /**
     * Returns early when the activity is gone or finishing. It dismisses only a HUD that is
     * showing, then nulls the field, so a repeated call does nothing.
     */
    public static void dismissProgress(CatRingtonesListActivity activity) {

        if (activity.activityRef == null || activity.activityRef.get() == null || activity.activityRef.get().isFinishing()) {
            return;
        }

        if (activity.progressHud != null && activity.progressHud.isShowing()) {
            activity.progressHud.dismiss();
            activity.progressHud = null;
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    public final class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public final int getItemViewType(int position) {
            // onCreateViewHolder treats only 400 and 500 as ad types, so
            // NativeAdHelper.getNativeAdViewType must return one of those for ad rows. Ringtone rows
            // always use 2.
            if (ringtones.get(position).isAd) {
                return NativeAdHelper.getNativeAdViewType(ringtones.get(position).adType);

            } else {
                return 2;
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The click listeners below capture this bind-time position and wallpaper as finals.
            final Wallpaper wallpaper = ringtones.get(position);
            if (holder instanceof RingtoneViewHolder) {
                final RingtoneViewHolder rh = (RingtoneViewHolder) holder;

                Log.i("Adapter", "onBindViewHolder :: " + position);

                if (playingPosition == position) {
                    rh.playIcon.setImageResource(R.drawable.ic_pause);
                } else {
                    rh.playIcon.setImageResource(R.drawable.ic_play);
                }

                AppUtils.loadImage(CatRingtonesListActivity.this, wallpaper.imagePath, rh.thumbnail);
                rh.nameText.setText(wallpaper.catName);
                // Title is the last path segment with ".ogg" removed and underscores turned to
                // spaces; for example "tones/rain_drops.ogg" gives "rain drops" before
                // title-casing. With no slash, lastIndexOf gives -1, so the whole path is used.
                // Other extensions stay in the title.
                String title = wallpaper.filePath.substring(wallpaper.filePath.lastIndexOf('/') + 1).replace(".ogg", "").replace("_", " ");
                title = AppUtils.toTitleCase(title);
                rh.titleText.setText(title);

                rh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The preview is stopped before moving to the detail screen so it does not
                        // keep playing behind it.
                        try {
                            if (player != null) {
                                player.stop();
                            }
                        } catch (Exception ex) {
                        }

                        Intent in = new Intent(CatRingtonesListActivity.this, ActivityRingtoneDetails.class);
                        // This is the adapter position, so it counts any ad rows above this
                        // ringtone.
                        in.putExtra("pos", position);
                        in.putExtra("pkg", wallpaper);

                        // The detail intent is handed to CustomAdsHelper instead of being started
                        // here directly.
                        CustomAdsHelper.showAd(CatRingtonesListActivity.this, in, false);

                    }
                });

                rh.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A second tap on the row already previewing stops playback and clears the
                        // selection.
                        if (playingPosition == position) {

                            try {
                                if (player != null) {
                                    player.stop();
                                }
                            } catch (Exception ex) {
                            }

                            // Rebinding runs on a later layout pass, after playingPosition is set
                            // to -1 below, so this row gets its play icon back.
                            RingtoneAdapter.this.notifyDataSetChanged();

                            playingPosition = -1;

                        } else {

                            playingPosition = position;
                            String ringtoneUrl = wallpaper.filePath;


                            try {
                                if (player != null)
                                    player.stop();
                            } catch (Exception ex) {
                            }

                            // Skips building a player once the activity is finishing.
                            if (!isFinishing()) {

                                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {

                                    Context activityContext = activityRef.get();
                                    // The HUD can be cancelled by the user and is stored in
                                    // progressHud so dismissProgress can close it later.
                                    KProgressHUD hud = new KProgressHUD(activityContext);
                                    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                                    hud.setCancellable(true);
                                    hud.setLabel("Loading...");
                                    progressHud = hud;
                                    hud.show();

                                }

                                if (bandwidthMeter == null)
                                    bandwidthMeter = new DefaultBandwidthMeter.Builder(CatRingtonesListActivity.this).build();
                                AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                                DefaultTrackSelector trackSelector = new DefaultTrackSelector(CatRingtonesListActivity.this, trackSelectionFactory);
                                // Each preview gets a new player; its allocator trims on reset and
                                // hands out 65536-byte buffer segments.
                                player = new SimpleExoPlayer.Builder(CatRingtonesListActivity.this).setTrackSelector(trackSelector)
                                        .setLoadControl(new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 65536)).build())
                                        .setBandwidthMeter(bandwidthMeter).build();
                                // With playWhenReady set, playback begins as soon as prepare has
                                // buffered enough, with no separate play call.
                                player.setPlayWhenReady(true);

                                Uri ringtoneUri = Uri.parse(ringtoneUrl);

                                if (eventLogger == null)
                                    eventLogger = new EventLogger(trackSelector);

                                // reject media types other than plain files
                                int type = Util.inferContentType(ringtoneUri.getLastPathSegment());
                                // inferContentType works from the file name, so names that look
                                // like DASH, HLS or SmoothStreaming end here with an
                                // IllegalStateException; only progressive files carry on.
                                if (type != C.TYPE_OTHER) {
                                    throw new IllegalStateException("Unsupported type: " + type);
                                }

                                // The bandwidth meter is the transfer listener so it measures the
                                // bytes of each download.
                                DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                                        .setUserAgent(Util.getUserAgent(CatRingtonesListActivity.this, "AnimeWallpapers")).setTransferListener(bandwidthMeter);

                                // This factory serves non-HTTP URIs itself and passes http and
                                // https URIs to the HTTP factory above.
                                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                                        CatRingtonesListActivity.this, bandwidthMeter, httpDataSourceFactory);

                                // A progressive source plays one whole file, using the default
                                // extractors to read its container format.
                                MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                                        .createMediaSource(MediaItem.fromUri(ringtoneUri));
                                player.addAnalyticsListener(eventLogger);

                                // The listener is added before setMediaSource and prepare, so it
                                // gets player events from the start of loading.
                                CatRingtonesListener listener = new CatRingtonesListener(CatRingtonesListActivity.this);
                                player.addListener(listener);
                                player.setMediaSource(mediaSource);
                                player.prepare();
                            }
                        }

                    }
                });
            } else {
                // Rows that are not ringtone holders are ad rows, bound from the same list entry.
                NativeAdHelper.bindNativeAd(holder, wallpaper);
            }
        }

        @Override
        public final int getItemCount() {
            return ringtones.size();
        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;
            // create a new view

            if (viewType == 400 || viewType == 500) {

                return NativeAdHelper.createNativeAdHolder(parent, viewType);

            } else {

                // attachToRoot is false because RecyclerView attaches item views itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);

                viewHolder = new RingtoneViewHolder(view);
            }

            return viewHolder;
        }

        // Provide a reference to the views for each data item
        public final class RingtoneViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail, playIcon;
            public TextView titleText, nameText;

            public RingtoneViewHolder(View v) {
                super(v);

                thumbnail = v.findViewById(R.id.ivMusicicon);
                playIcon = v.findViewById(R.id.ivPlayicon);
                titleText = v.findViewById(R.id.tvmusic_txt);
                nameText = v.findViewById(R.id.tvmusic_name);
            }
        }

    }

    public final class LoadRingtonesTask extends AsyncTask<String, Void, String> {

        /**
         * Set in doInBackground and read in onPostExecute in place of the result argument; it
         * stays null when reading the preference throws.
         */
        public String response;

        LoadRingtonesTask() {
            super();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... params) {
            // Any exception while reading the preference makes the result null, which
            // onPostExecute treats as an empty response.
            String result;
            try {
                // read the saved response
                result = PrefsManager.getInstance(CatRingtonesListActivity.this)
                        .getString("music_response");
                response = result;

            } catch (Exception ex) {
                result = null;
            }
            return result;
        }

        @Override
        public final void onPostExecute(String result) {

            // A null or empty response leaves the list unchanged, so the screen stays empty.
            if (!TextUtils.isEmpty(response)) {

                Log.i("response", "response ::: " + response);

                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    // Expects a root object whose "ringtone_list" array holds objects with string
                    // keys ringtone_file_path, tone_bg_img_path and cat_name; any missing key
                    // throws and drops the whole list.
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ringtone_list");

                    ArrayList<Wallpaper> fileList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String filepath = jsonObject.getString("ringtone_file_path");
                        String imgpath = jsonObject.getString("tone_bg_img_path");
                        String catName = jsonObject.getString("cat_name");

                        if (CatRingtonesListActivity.this.catName.equals(catName)) {

                            Wallpaper wallpaper = new Wallpaper();
                            wallpaper.filePath = filepath;
                            wallpaper.imagePath = imgpath;
                            wallpaper.catName = catName;
                            // The title is the category name here; the adapter builds the
                            // displayed title from filePath instead.
                            wallpaper.title = catName;
                            fileList.add(wallpaper);

                        }
                    }

                    // Shuffling gives a different order each time the screen loads.
                    Collections.shuffle(fileList);

                    NativeAdManager.getFrequencyCount();

                    // The returned rows may include ad entries marked isAd, which getItemViewType
                    // and onBindViewHolder route to NativeAdHelper.
                    ArrayList<Wallpaper> rows = NativeAdManager.insertDefaultAds(fileList);

                    // Clearing and refilling the existing list keeps the adapter's reference valid
                    // before notifyDataSetChanged.
                    ringtones.clear();
                    ringtones.addAll(rows);
                    adapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    // A parse failure is only logged, and the list keeps its previous contents.
                    Log.e("JSON Parser", "Error parsing data " + ex.toString());
                }
            }
        }

    }

}
