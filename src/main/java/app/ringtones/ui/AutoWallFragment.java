/*
 * Runs the screen that sets up the auto wallpaper changer: a duration spinner, an animated banner
 * and a battery reading, plus a start action that fetches the latest wallpaper from the server.
 * startDownload shows a blocking progress dialog, stores the chosen duration under a temporary
 * key, and launches DownloadTask. The task posts the request in the background, parses the first
 * list entry on the UI thread, and hands it to DownloadThread. The image is saved as AutoTemp.jpg
 * in the auto directory. It is then applied at once for an update, or after the user picks the
 * live wallpaper in the system chooser, which returns to onActivityResult. Applying renames the
 * temp file to Auto.jpg and copies the temporary duration into the saved one.
 */
package app.ringtones.ui;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.belrotra.livewallpaper.video.wally.Background.R;
import app.belrotra.livewallpaper.video.wally.Background.Services.AutoWallService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

import app.review.AppUtils;
import api.ApiConfig;
import models.Wallpaper;
import prefs.PrefsManager;

public class AutoWallFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    public static final int DEFAULT_DURATION_INDEX = 0;
    /**
     * The live wallpaper seen before the chooser opens, or null when none is set. It is refreshed
     * on view creation and on each start click.
     */
    public WallpaperInfo currentWallpaper;
    /**
     * Spinner position last picked, initialized from the saved duration index.
     */
    public int selectedIndex = -1;
    public PrefsManager prefs;
    public FragmentActivity host;
    public Spinner durationSpinner;
    /**
     * True when the view is recreated with saved state; the banner animation is started only in
     * that case.
     */
    public boolean restored = false;
    public View startButton = null;
    /**
     * Weak reference, so the dialog code can check whether the activity still exists without
     * keeping it alive.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set by startDownload and set back to null by dismissProgressDialog.
     */
    public ProgressDialog progressDialog;

    /**
     * Deletes any previous temp file first, then writes the bitmap at quality 90. Returns the
     * absolute path, or null when opening or writing the file throws.
     */
    public static String saveBitmap(AutoWallFragment autoWallFragment, Bitmap bitmap) {
        File file = new File(AppUtils.getAutoDirectory() + "/AutoTemp.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Dismisses only when the activity is still referenced and not finishing and a dialog is
     * actually showing; otherwise the field keeps its value.
     */
    public static void dismissProgressDialog(AutoWallFragment autoWallFragment) {
        Reference<Activity> reference = autoWallFragment.activityRef;
        if (reference != null && reference.get() != null && !autoWallFragment.activityRef.get().isFinishing() && autoWallFragment.progressDialog != null && autoWallFragment.progressDialog.isShowing()) {
            autoWallFragment.progressDialog.dismiss();
            autoWallFragment.progressDialog = null;
        }
    }

    /**
     * When the activity is gone the dialog is skipped, but the download still starts. The spinner
     * position goes to a temporary key and becomes the saved duration only once a wallpaper is
     * actually applied.
     */
    public static void startDownload(AutoWallFragment autoWallFragment, boolean isUpdate) {
        Reference<Activity> reference = autoWallFragment.activityRef;
        if (reference != null && reference.get() != null) {
            autoWallFragment.progressDialog = new ProgressDialog(autoWallFragment.activityRef.get(), AlertDialog.THEME_HOLO_LIGHT);
            autoWallFragment.progressDialog.setMessage(autoWallFragment.getResources().getString(R.string.txt_downloading_wallpaper));
            autoWallFragment.progressDialog.setCancelable(false);
            autoWallFragment.progressDialog.show();
        }
        // commit writes the value before returning.
        autoWallFragment.prefs.preferences.edit().putInt("time_duration_index_temp", autoWallFragment.durationSpinner.getSelectedItemPosition()).commit();
        // THREAD_POOL_EXECUTOR runs this task alongside other AsyncTasks instead of queuing it on
        // the serial default executor.
        autoWallFragment.new DownloadTask(isUpdate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    // Moves the downloaded temp image into place as the current auto wallpaper.
    public final void applyDownloadedWallpaper() {
        // Does nothing when no temp file exists, so calling this again after a successful rename
        // changes nothing.
        File file = new File(AppUtils.getAutoDirectory() + "/AutoTemp.jpg");
        if (file.exists()) {
            String autoPath = AppUtils.getAutoDirectory() + "/Auto.jpg";
            File autoFile = new File(autoPath);
            if (autoFile.exists()) {
                autoFile.delete();
            }
            // The images preference is updated only when the rename succeeded and the target file
            // exists.
            if (file.renameTo(autoFile) && autoFile.exists()) {
                this.prefs.preferences.edit().putString("images", autoPath).commit();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean applied;
        super.onActivityResult(requestCode, resultCode, intent);
        // 2000: the live wallpaper chooser opened by DownloadThread
        if (requestCode == 2000) {
            FragmentActivity activity = this.host;
            // Any code other than OK and CANCELED counts as not applied.
            if (resultCode == Activity.RESULT_OK) {
                applied = true;
            } else if (resultCode != Activity.RESULT_CANCELED) {
                applied = false;
            } else {
                // A canceled result still counts as applied when the live wallpaper now set is the
                // auto service and differs from the one recorded before. When nothing was recorded
                // before, any live wallpaper now set counts.
                WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(activity).getWallpaperInfo();
                if (wallpaperInfo != null) {
                    WallpaperInfo previousWallpaper = this.currentWallpaper;
                    applied = !(previousWallpaper != null && (previousWallpaper.getComponent().getClassName().equals(wallpaperInfo.getComponent().getClassName()) || !wallpaperInfo.getComponent().getClassName().equals(AutoWallService.class.getCanonicalName())));
                } else {
                    // No live wallpaper after a cancel means nothing was applied.
                    applied = false;
                }
            }
            if (applied) {
                // The duration chosen before the download is read here and saved only after the
                // file has been moved into place and the state marked applied.
                int durationIndex = this.prefs.preferences.getInt("time_duration_index_temp", 0);
                applyDownloadedWallpaper();
                this.prefs.markApplied();
                this.prefs.setDurationIndex(durationIndex);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activityRef = new WeakReference<>(getActivity());
        this.host = getActivity();
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.selectedIndex != position) {
            this.selectedIndex = position;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (bundle != null) {
            this.restored = true;
        }

        // Six labels in a fixed order; the saved duration index selects among them from 0 to 5.
        String[] stringArray = {getResources().getString(R.string.txt_auto_duration_1_hour), getResources().getString(R.string.txt_auto_duration_3_hours), getResources().getString(R.string.txt_auto_duration_6_hours), getResources().getString(R.string.txt_auto_duration_12_hours), getResources().getString(R.string.txt_auto_duration_1_day), getResources().getString(R.string.txt_auto_duration_2_days)};
        WallpaperManager instance = WallpaperManager.getInstance(this.host);
        this.currentWallpaper = instance.getWallpaperInfo();
        this.prefs = PrefsManager.getInstance(this.host);
        this.selectedIndex = this.prefs.preferences.getInt("time_duration_index", 0);
        this.durationSpinner = (Spinner) getView().findViewById(R.id.spinner_frame_duration);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.host, R.layout.item_spinner, stringArray);
        this.startButton = getView().findViewById(R.id.btnStartAuto);
        RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.rlDetailMain);
        // The literal "window" service name returns the WindowManager whose default display
        // supplies the screen metrics.
        Display display = ((WindowManager) this.host.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        // Sizes the preview frame from the screen width.
        if (widthPixels > 0) {
            double screenWidth = (double) widthPixels;
            // Width is the screen width minus a 1.6th of it, and height is 2.4 times that width
            // minus the navigation bar. Example: for 1080 px, 1080 - 675 = 405 wide and 972 minus
            // the navigation bar high.
            int frameWidth = (int) (screenWidth - (screenWidth / 1.6d));
            int height = ((int) (((double) frameWidth) * 2.4d)) - AppUtils.getNavigationBarHeight(this.host);
            relativeLayout.getLayoutParams().height = height;
            relativeLayout.getLayoutParams().width = frameWidth;
        }
        // Any failure while reading the battery leaves the label unchanged. The property value is
        // shown with a percent sign only when it is positive.
        try {
            TextView textView = (TextView) getView().findViewById(R.id.tvBetteryPercentage);
            BatteryManager batteryManager = (BatteryManager) this.host.getSystemService("batterymanager");
            int intProperty = batteryManager.getIntProperty(4);
            if (intProperty > 0) {
                textView.setText(intProperty + "%");
            }
        } catch (Exception ignored) {
        }
        this.durationSpinner.setAdapter(arrayAdapter);
        this.durationSpinner.setOnItemSelectedListener(this);
        this.durationSpinner.setSelection(this.prefs.preferences.getInt("time_duration_index", 0));
        this.durationSpinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        if (this.restored) {
            startImageAnimation();
        }
        // The listener gets the same WallpaperManager so it can read the current wallpaper again
        // at click time.
        this.startButton.setOnClickListener(new AutoWallClickListener(this, instance));
    }

    public final void startImageAnimation() {
        FragmentActivity activity = this.host;
        // Skips the animation when the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Animation fadeOutAnim = AnimationUtils.loadAnimation(this.host, R.anim.fade_out);
        Animation fadeInAnim = AnimationUtils.loadAnimation(this.host, R.anim.fade_in);
        ImageView bannerView = (ImageView) getView().findViewById(R.id.img_banner);
        // Cycles the banner through three images, fading each one in and out.
        Animation.AnimationListener bannerListener = new Animation.AnimationListener() {
            // Counts completed fade-outs: 1 shows the second image and 2 the third. Any other
            // value resets the count to 0 and shows the first, so the images repeat 1, 2, 3, 1.
            public int frameIndex = 0;

            @Override
            public final void onAnimationEnd(Animation animation) {
                // One listener serves both animations, so the animation instance tells which phase
                // ended. The end of a fade-in starts the fade-out on the same image.
                if (animation == fadeInAnim) {
                    bannerView.startAnimation(fadeOutAnim);
                } else if (animation == fadeOutAnim) {
                    this.frameIndex++;
                    FragmentActivity currentHost = AutoWallFragment.this.host;
                    // Once the activity is gone, no new animation is started, so the cycle stops.
                    if (currentHost != null && !currentHost.isFinishing()) {
                        int index = this.frameIndex;
                        if (index == 1) {
                            bannerView.setImageResource(R.mipmap.auto_img_2);
                            bannerView.startAnimation(fadeInAnim);
                        } else if (index != 2) {
                            this.frameIndex = 0;
                            bannerView.setImageResource(R.mipmap.auto_img_1);
                            bannerView.startAnimation(fadeInAnim);
                        } else {
                            bannerView.setImageResource(R.mipmap.auto_img_3);
                            bannerView.startAnimation(fadeInAnim);
                        }
                    }
                }
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }
        };
        // Both animations must have the listener before the first fade-in starts; without it the
        // cycle would stop after the first phase.
        fadeInAnim.setAnimationListener(bannerListener);
        fadeOutAnim.setAnimationListener(bannerListener);
        bannerView.setImageResource(R.mipmap.auto_img_1);
        bannerView.startAnimation(fadeInAnim);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return (ViewGroup) layoutInflater.inflate(R.layout.frag_auto_wall_changer, viewGroup, false);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Fetches the latest wallpaper list off the UI thread. isUpdate later decides whether the
     * image is applied at once or through the system chooser. As an inner class it reaches its
     * fragment through getFragment.
     */
    public final class DownloadTask extends AsyncTask {
        public String response;
        public boolean isUpdate;


        public DownloadTask(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        AutoWallFragment getFragment() {
            return AutoWallFragment.this;
        }

        /**
         * Called from DownloadThread rather than the UI thread, because submit().get() blocks
         * until Glide has loaded the bitmap. A URL that is empty or lacks the http prefix is
         * replaced with an empty string before loading. On success the temp path is also stored
         * under images_temp. Any exception, including an interrupted wait, is printed and yields
         * null.
         */
        public static String downloadImage(DownloadTask task, Wallpaper wallpaper) {
            try {
                String url = "";
                String fullImageUrl = wallpaper.fullImageUrl;
                if (!TextUtils.isEmpty(fullImageUrl) && fullImageUrl.startsWith("http")) {
                    url = fullImageUrl;
                }

                Bitmap bitmap = Glide.with(task.getFragment()).asBitmap().load(url).submit().get();
                AutoWallFragment fragment = task.getFragment();
                wallpaper.markDownloaded();
                String savedPath = AutoWallFragment.saveBitmap(fragment, bitmap);
                if (!TextUtils.isEmpty(savedPath)) {
                    PrefsManager prefsManager = task.getFragment().prefs;
                    prefsManager.preferences.edit().putString("images_temp", savedPath).commit();
                }
                return savedPath;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Stores the body in response as well as returning it, and onPostExecute reads the field
         * rather than its argument. Any exception yields null, which onPostExecute treats like an
         * empty response.
         */
        @Override
        public final Object doInBackground(Object[] params) {
            try {
                String result = AppUtils.postRequest(getFragment().host, ApiConfig.getLatestWallpaperUrl());
                this.response = result;
                return result;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public final void onPostExecute(Object obj) {
            if (!TextUtils.isEmpty(this.response)) {
                Log.i("response", "response ::: " + this.response);
                try {
                    // Only the first entry of list is used; an empty list or a missing key throws
                    // and goes to the error branch.
                    JSONArray jsonArray = new JSONObject(this.response).getJSONArray("list");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String fullImage = jsonObject.getString("full_img");
                    String thumbImage = jsonObject.getString("thumb_img");
                    Log.i("latest", "img path full" + fullImage);
                    Log.i("latest", "img path thumb" + thumbImage);
                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.fullImageUrl = fullImage;
                    wallpaper.thumbImageUrl = thumbImage;
                    // The image is fetched on a separate thread because downloadImage blocks. The
                    // progress dialog stays up until that thread reports back.
                    new DownloadThread(this, wallpaper).start();
                } catch (Exception e) {
                    // Both failure paths show the same message and close the dialog opened by
                    // startDownload.
                    AppUtils.showShortToast(AutoWallFragment.this.host, "Error in downloading wallpapers. Please try again.");
                    AutoWallFragment.dismissProgressDialog(getFragment());
                }
            } else {
                AppUtils.showShortToast(AutoWallFragment.this.host, "Error in downloading wallpapers. Please try again.");
                AutoWallFragment.dismissProgressDialog(getFragment());
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }
}
