/*
 * Helps the user take the app out of battery optimization. onCreate hides the battery section when
 * the app is already exempt, then calls updateBatteryButton. That method either disables the
 * button or wires it to open a manufacturer screen when one resolves, or else the system exemption
 * request, both with request code 1113. onActivityResult checks the status again for 1113: when
 * still not exempt it shows a dialog for 3 seconds before refreshing the button, and otherwise it
 * refreshes at once. The static ignoreNextResult flag makes one result be skipped.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.review.AppUtils;
import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class WallpaperNotWorkingActivity extends LocalizedBaseActivity {
    /**
     * Set to true only when launching the manufacturer screen throws. The system request then
     * opens, and its 1113 result is skipped once before the flag is cleared.
     */
    public static boolean ignoreNextResult;
    public PowerManager powerManager;
    public Button disableButton;
    public WeakReference<Activity> activityRef;
    /**
     * The "Checking Option..." dialog shown after a non-exempt result; it is cleared once
     * dismissed.
     */
    public ProgressDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguage();
        setContentView(R.layout.wallpaper_not_working_screen);
        disableButton = findViewById(R.id.btnDisableOptimization);
        activityRef = new WeakReference<>(this);
        findViewById(R.id.ivBackArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The section's visibility is decided only here; later results update only the button.
        if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            findViewById(R.id.llBatteryOptimization).setVisibility(View.GONE);
        }
        updateBatteryButton();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult","onActivityResult : Step 1");
        if(requestCode == 1113){
            if(!ignoreNextResult){
                if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())){
                    if(activityRef!=null && activityRef.get() != null)
                    {
                        // The dialog is built only while the activity is still referenced;
                        // otherwise only the delayed refresh runs.
                        dialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
                        dialog.setMessage("Checking Option...");
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    // Give the system time to apply the setting before checking again
                    AnimeApplication.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is touched only while the activity is still there and not destroyed.
                            if(activityRef!=null && activityRef.get() != null && !isDestroyed())
                            {
                                if(dialog!=null && dialog.isShowing())
                                {
                                    dialog.dismiss();
                                    dialog =  null;
                                }
                            }
                            if(requestCode == 1113) {
                                updateBatteryButton();
                            }
                        }
                    },3000);
                    Log.i("onActivityResult","onActivityResult : Step 5 Optimize OFF");
                }else{
                    Log.i("onActivityResult","onActivityResult : Step 6 Optimize ON");
                    if(requestCode == 1113) {
                        updateBatteryButton();
                    }
                }
            }else{
                ignoreNextResult = false;
            }
        }
    }

    public final void updateBatteryButton(){
        // Once exempt, the listener is removed and the button disabled, so it no longer reacts to
        // taps.
        if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            disableButton.setText(getResources().getString(R.string.txt_Battery_Optimization_Disabled));
            disableButton.setEnabled(false);
            disableButton.setOnClickListener(null);
            Log.i("onActivityResult","onActivityResult : Step 5 Optimize ON");
        }else{
            Log.i("onActivityResult","onActivityResult : Step 6 Optimize OFF");
            disableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean miuiScreenOpened = false ;
                    // Cleared on every tap, so only a failure during this tap can cause a result
                    // to be skipped.
                    ignoreNextResult = false;
                    // Xiaomi devices have their own background restriction screen
                    if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))){
                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                            intent.putExtra("package_name", getPackageName());
                            intent.putExtra("package_label", getResources().getText(R.string.app_name_display));
                            // If no activity handles the Xiaomi screen, miuiScreenOpened stays
                            // false and the system request below runs instead.
                            if(intent.resolveActivity(getPackageManager())!=null) {
                                startActivityForResult(intent, 1113);
                                AppUtils.showToast(WallpaperNotWorkingActivity.this,"Select First Option 'No Restrictions'",true);
                                ignoreNextResult = false;
                                miuiScreenOpened = true;
                            }
                        }catch (Exception e){
                            ignoreNextResult = true;
                            e.printStackTrace();
                        }
                    }
                    if(!miuiScreenOpened) {
                        Intent intent= new Intent() ;
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        // This action expects the "package:" URI of the app being exempted.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1113);
                    }
                }
            });
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
