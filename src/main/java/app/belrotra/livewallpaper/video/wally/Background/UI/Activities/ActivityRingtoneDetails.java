/*
 * Shows one ringtone item received as a serialized Wallpaper, downloads its audio once storage
 * permission is granted, and wires the buttons for alarm, ringtone, notification, contact and
 * playback. System sounds reach applyRingtone through requestWriteSettings or onResume; it reads
 * ringtoneUri, ringtoneTitle and ringtoneType, sets the sound after a 1500 ms delay and then calls
 * showAdsThenExit. The contact path returns in onActivityResult with request code 999, scans
 * savedPath and continues in RingtoneScanListener, ContactRingtoneStarter and
 * ContactRingtoneApplier. showProgress and dismissProgress share progressDialog, and both check
 * activityRef against a finishing activity.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;

import app.belrotra.ads.AdLoadListener;
import app.belrotra.ads.DialogButtonsInvalidator;
import app.belrotra.ads.DownloadListener;
import app.belrotra.ads.PlayPauseClickListener;
import app.belrotra.ads.RingtoneDismissDialogListener;
import app.belrotra.ads.RingtoneResetDialogListener;
import app.belrotra.ads.SetAlarmClickListener;
import app.belrotra.ads.SetNotificationClickListener;
import app.belrotra.ads.SetRingtoneClickListener;

import analytics.AnalyticsLogger;

import ads.CustomAdsHelper;

import app.review.AppUtils;
import app.review.DownloadHelper;
import app.review.RingtoneUtils;


import prefs.PrefsManager;

import models.Wallpaper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.EventLogger;
import com.kaopiz.kprogresshud.KProgressHUD;

import androidx.appcompat.view.ContextThemeWrapper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class ActivityRingtoneDetails extends LocalizedBaseActivity {
    public static final int mode = 0;
    /**
     * Holds the write-settings prompt built by requestWriteSettings.
     */
    public AlertDialog alertDialog;
    /**
     * Checked by showProgress and dismissProgress, so the HUD of a finishing activity is never
     * shown or dismissed.
     */
    public WeakReference<Activity> activityRef;
    public AdManagerAdView adView2;
    /**
     * Set once showAdsThenExit has scheduled an ad; later calls then only dismiss the progress
     * HUD.
     */
    public boolean adShown = false;


    public EventLogger eventLogger;
    public SimpleExoPlayer player;
    /**
     * Last path segment of the item's filePath; it names both the downloaded temp file and
     * savedPath, and it gives the displayed title.
     */
    public String fileName;
    public TextView downloadStatus;
    public Handler handler = new Handler();
    /**
     * ringtoneUri, ringtoneType and ringtoneTitle are the inputs applyRingtone needs; ringtoneType
     * is compared with the RingtoneManager type constants.
     */
    public Uri ringtoneUri;
    public int ringtoneType;
    public String ringtoneTitle;
    public TextView songTitleView;
    /**
     * Public Music path plus fileName, set only when storage permission is granted;
     * onActivityResult scans this file.
     */
    public String savedPath;

    public ImageView playIcon;
    /**
     * The HUD currently tracked; dismissProgress sets it to null after closing it.
     */
    public KProgressHUD progressDialog;
    public DefaultBandwidthMeter bandwidthMeter;

    static {
        // The manager is only created with this policy; it is not installed as the default.
        new CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    // Applies the pending ringtone, or first asks the user to grant permission to modify system settings.
    public static void requestWriteSettings(ActivityRingtoneDetails details) {
        // When the permission is already granted, the ringtone is applied at once and no dialog
        // appears.
        if (Settings.System.canWrite(details.getApplicationContext())) {
            details.applyRingtone();
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(details, R.style.AlertDialogCustom));
                // Both buttons get listeners that hold this activity; the dialog can also be
                // cancelled with back.
                builder.setPositiveButton("OK", new RingtoneResetDialogListener(details));
                builder.setNegativeButton("CANCEL", new RingtoneDismissDialogListener(details));
                details.alertDialog = builder.create();
                details.alertDialog.setTitle("Allow Permission");
                details.alertDialog.setMessage("Please enable permission to modify system settings in the next screen, This is required by this app for setting your edited music as a Ringtone or Notification or Alarm");
                details.alertDialog.setCancelable(true);
                details.alertDialog.setOnShowListener(new DialogButtonsInvalidator());
                details.alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguage();
        setContentView(R.layout.ringtones_details);
        // The screen stays on while this page is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.playIcon = findViewById(R.id.ivPlayicon_det);
        // Created before any step that can show or dismiss the progress HUD.
        this.activityRef = new WeakReference<>(this);
        AnalyticsLogger.logEvent("Ringtone_Detail_Page", "Action", "Open");
        // Must carry a Wallpaper under "pkg"; its filePath is dereferenced below without a null check.
        Wallpaper ringtoneModel = (Wallpaper) getIntent().getSerializableExtra("pkg");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRingtoneDetails.this.onBackPressed();
            }
        });
        this.downloadStatus = findViewById(R.id.tvDownloadingStatus);

        String ringtoneUrl = ringtoneModel.filePath;
        // For example "sounds/my_song.ogg" gives "my_song.ogg"; a path without a slash is kept
        // whole because lastIndexOf returns -1.
        this.fileName = ringtoneUrl.substring(ringtoneUrl.lastIndexOf('/') + 1);
        // The download, the ad and every action button are set up only after storage permission is
        // granted; denial shows a toast and finishes the activity. The model is passed as the tag
        // and checked again in the callback.
        LocalizedBaseActivity.requestStoragePermissions(this, ringtoneModel, new PermissionCallback() {
            @Override
            public void onPermissionGranted(Object tag) {
                if (tag != null && (tag instanceof Wallpaper)) {
                    Wallpaper ringtoneModel = (Wallpaper) tag;
                    // Two directories are prepared: the system public Music folder and the one
                    // from AppUtils.getPublicDirectory; failing to create the second is only
                    // logged.
                    File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                    if (!musicDir.exists()) {
                        musicDir.mkdirs();
                    }
                    File publicMusicDir = AppUtils.getPublicDirectory(Environment.DIRECTORY_MUSIC);
                    if (!publicMusicDir.exists() && !publicMusicDir.mkdirs()) {
                        Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
                    }
                    ActivityRingtoneDetails.this.savedPath = publicMusicDir.getAbsolutePath() + "/" + ActivityRingtoneDetails.this.fileName;
                    File tempDir = new File(AppUtils.getTempDirectory());
                    if (!tempDir.exists() && !tempDir.mkdirs()) {
                        Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
                    }
                    // The download target directory plus fileName gives this path, which
                    // DownloadListener receives.
                    String cachedPath = tempDir.getAbsolutePath() + "/" + ActivityRingtoneDetails.this.fileName;
                    ActivityRingtoneDetails.this.findViewById(R.id.llDownloadStatus).setVisibility(View.VISIBLE);
                    ActivityRingtoneDetails.this.downloadStatus.setText("0% Downloading");
                    // Only spaces are encoded, so "my song.ogg" becomes "my%20song.ogg"; other
                    // characters pass unchanged.
                    DownloadHelper.download(ActivityRingtoneDetails.this, ringtoneModel.filePath.replaceAll(" ", "%20"), tempDir.getAbsolutePath(), ActivityRingtoneDetails.this.fileName, new DownloadListener(ActivityRingtoneDetails.this, cachedPath));
                    // When the rectangle banner is disabled its container is hidden; otherwise a
                    // medium rectangle ad view, with the unit id from the "adx_banner_id" setting,
                    // is placed in AdContainer and loaded, and AdLoadListener receives the
                    // outcome.
                    if (!AnimeApplication.isRectBannerAdEnabled()) {
                        ActivityRingtoneDetails.this.findViewById(R.id.rlRectangleMain).setVisibility(View.GONE);
                    } else {
                        String adUnitId = PrefsManager.getInstance(ActivityRingtoneDetails.this).getString("adx_banner_id");
                        ActivityRingtoneDetails.this.adView2 = new AdManagerAdView(ActivityRingtoneDetails.this);
                        ActivityRingtoneDetails.this.adView2.setAdUnitId(adUnitId);
                        ActivityRingtoneDetails.this.adView2.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        ActivityRingtoneDetails.this.findViewById(R.id.tvLoadingAds).setVisibility(View.VISIBLE);
                        FrameLayout adContainer = ActivityRingtoneDetails.this.findViewById(R.id.AdContainer);
                        // Clearing first keeps a single ad view in the container.
                        adContainer.removeAllViews();
                        adContainer.addView(ActivityRingtoneDetails.this.adView2);
                        ActivityRingtoneDetails.this.adView2.setAdListener(new AdLoadListener(ActivityRingtoneDetails.this));
                        ActivityRingtoneDetails.this.adView2.loadAd(new AdRequest.Builder().build());
                    }
                    // The alarm, ringtone, contact, notification and play listeners all hold this
                    // activity; the play listener also gets the model.
                    ActivityRingtoneDetails.this.findViewById(R.id.ll_alarm).setOnClickListener(new SetAlarmClickListener(ActivityRingtoneDetails.this));
                    ActivityRingtoneDetails.this.findViewById(R.id.Call).setOnClickListener(new SetRingtoneClickListener(ActivityRingtoneDetails.this));
                    ActivityRingtoneDetails.this.findViewById(R.id.Conctact).setOnClickListener(new ContactPickClickListener(ActivityRingtoneDetails.this));
                    ActivityRingtoneDetails.this.findViewById(R.id.Notifications).setOnClickListener(new SetNotificationClickListener(ActivityRingtoneDetails.this));
                    ActivityRingtoneDetails.this.playIcon.setOnClickListener(new PlayPauseClickListener(ActivityRingtoneDetails.this, ringtoneModel));
                }
            }

            @Override
            public void onPermissionDenied() {
                AppUtils.showToast(ActivityRingtoneDetails.this, "Please allow permission to set Ringtone", true);
                ActivityRingtoneDetails.this.finish();
            }
        });
        ImageView ringtoneImageView = findViewById(R.id.ivMusicicon_det);
        // The image and titles are filled in immediately, whatever the permission outcome.
        AppUtils.loadImage(this, ringtoneModel.imagePath, ringtoneImageView);
        this.songTitleView = findViewById(R.id.tvmusic_txt_det);
        ((TextView) findViewById(R.id.tvmusic_name_det)).setText(ringtoneModel.title);
        // Only ".ogg" is stripped and underscores become spaces, so "my_song.ogg" becomes "my
        // song" before AppUtils.toTitleCase.
        String finalTitle = AppUtils.toTitleCase(this.fileName.replace(".ogg", "").replace("_", " "));
        this.songTitleView.setText(finalTitle);
    }

    /**
     * Either schedules an interstitial and finishes the activity when it closes, or only dismisses
     * the HUD, in which case the activity stays open.
     */
    public final void showAdsThenExit() {
        boolean showAds = false;
        try {
            // Only the value "1" enables ads; an exception while reading, for example from a null
            // value, leaves them off.
            showAds = PrefsManager.getInstance(AnimeApplication.instance).getString("ads_enable_for_ringtone_set").equals("1");
        } catch (Exception e) {
        }
        // Skipped when an ad was already shown here, when ads are off for this action, or when
        // none is loaded.
        if (this.adShown || !showAds || !CustomAdsHelper.getInstance(this).isAdLoaded()) {
            dismissProgress();
        } else {
            if (this.progressDialog != null) {
                this.progressDialog.setLabel("Showing Ads");
            }
            // The HUD shows "Showing Ads" for 1000 ms and is dismissed right before the ad.
            AnimeApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityRingtoneDetails.this.dismissProgress();
                    // On close the listener removes itself before finishing, so a later ad close
                    // does not reach this activity; the isFinishing check avoids a second finish.
                    CustomAdsHelper.getInstance(ActivityRingtoneDetails.this).closeListener = new CustomAdsHelper.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            CustomAdsHelper.getInstance(ActivityRingtoneDetails.this).closeListener = null;
                            if (!ActivityRingtoneDetails.this.isFinishing()) {
                                ActivityRingtoneDetails.this.finish();
                            }
                        }
                    };
                    CustomAdsHelper.resetAdClick();
                    CustomAdsHelper.lastAdTime = 0L;
                    CustomAdsHelper.showAd(ActivityRingtoneDetails.this, null, false);
                    // Set after showAd, so any further call takes the dismiss-only branch.
                    ActivityRingtoneDetails.this.adShown = true;
                }
            }, 1000L);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 999 must match the request code of the activity started for a result.
        // Scanning savedPath leads into the contact flow via RingtoneScanListener.
        if (resultCode == RESULT_OK && requestCode == 999) {
            try {
                // The file is handed on so ContactRingtoneApplier can check that it still exists,
                // and data carries the picked contact uri.
                File file = new File(this.savedPath);
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(new File(this.savedPath)));
                // Passing null mime types leaves the type to the scanner.
                MediaScannerConnection.scanFile(this, new String[]{new File(this.savedPath).getAbsolutePath()}, null, new RingtoneScanListener(this, data, file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With the setting on and an ad loaded, forceShow runs and this method does not finish the
        // activity; in every other case back finishes it.
        if (AppUtils.isTrueString(PrefsManager.getInstance(AnimeApplication.instance).getString("ringtone_back_press_ads_everytime"))) {
            if (CustomAdsHelper.getInstance(this).isAdLoaded()) {
                CustomAdsHelper.forceShow(this);
            } else if (CustomAdsHelper.getInstance(this).isAdLoaded()) {
                CustomAdsHelper.increaseClick();
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    public final void onResume() {
        // The banner resumes with the activity; it is paused in onPause and destroyed in
        // onDestroy.
        if (this.adView2 != null) {
            this.adView2.resume();
        }
        // The flag is cleared on the first resume after it was set; the ringtone is applied only
        // if write permission is granted by then, otherwise the request is dropped.
        if (RingtoneUtils.writeSettingsRequested) {
            RingtoneUtils.writeSettingsRequested = false;
            if (Settings.System.canWrite(getApplicationContext())) {
                applyRingtone();
            }
        }
        super.onResume();
    }

    public final void dismissProgress() {
        // All five checks must hold; otherwise progressDialog keeps its reference.
        if (this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing() && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    public final void applyRingtone() {
        // Needs both a title and a uri. Any positive type other than alarm and notification is
        // ringtone. 0 or below, as mode, does nothing.
        if (TextUtils.isEmpty(this.ringtoneTitle) || this.ringtoneUri == null) {
            return;
        }
        if (this.ringtoneType > 0) {
            // Type 4 (alarm) and type 2 (notification) each pick their own label; every other
            // positive type is labelled as a ringtone.
            showProgress(this.ringtoneType == RingtoneManager.TYPE_ALARM ? "Setting Alarm Ringtone" : this.ringtoneType == RingtoneManager.TYPE_NOTIFICATION ? "Setting Notification Ringtone" : "Setting Ringtone");
            // The HUD is shown first, and setRingtone then runs on mainHandler 1500 ms later with
            // the field values read at that time.
            AnimeApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingtoneUtils.setRingtone(ActivityRingtoneDetails.this, ActivityRingtoneDetails.this.ringtoneTitle, ActivityRingtoneDetails.this.ringtoneUri, ActivityRingtoneDetails.this.ringtoneType);
                    ActivityRingtoneDetails.this.showAdsThenExit();
                }
            }, 1500L);
        }
    }

    @Override
    public final void onPause() {
        try {
            // Playback stops when the screen is left; any exception from stop is ignored.
            if (this.player != null) {
                this.player.stop();
            }
        } catch (Exception e) {
        }
        if (this.adView2 != null) {

            this.adView2.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (this.adView2 != null) {
            this.adView2.destroy();
        }
        super.onDestroy();
    }

    public final void showProgress(String message) {
        // Nothing is shown when the activity is gone or finishing.
        if (!(this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isFinishing())) {
            Context context = this.activityRef.get();
            KProgressHUD hud = new KProgressHUD(context);
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            // The user can cancel the HUD, and it dims the screen behind it by half.
            hud.setCancellable(true);
            hud.setDimAmount(0.5f);
            hud.setLabel(message);
            // The new HUD replaces progressDialog; a previous one is not dismissed here.
            this.progressDialog = hud;
            hud.show();
        }
    }
}
