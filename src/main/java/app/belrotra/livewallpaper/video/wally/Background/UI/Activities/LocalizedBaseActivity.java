/*
 * Base activity for screens that need app preferences, a saved language override and a
 * storage-permission check before handling a wallpaper. The permission request passes its result
 * to a PermissionCallback through PermissionsCheckedListener. On newer systems it skips the
 * request and reports success directly.
 */
package app.belrotra.livewallpaper.video.wally.Background.UI.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.karumi.dexter.Dexter;

import java.util.Locale;

import app.belrotra.ads.BaseAdsActivity;
import android.content.Context;
import prefs.PrefsManager;
import models.Wallpaper;

public class LocalizedBaseActivity extends BaseAdsActivity {
  /**
   * Set in onCreate and null until then.
   */
  public PrefsManager preferences;

  /**
   * On API 33 and above no storage permission is requested. The callback fires at once, on the
   * calling thread.
   */
  public static void requestStoragePermissions(Context context, Wallpaper wallpaper, PermissionCallback callback) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      callback.onPermissionGranted(wallpaper);
    } else {
      String[] permissions = new String[]{
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
      };

      // Below API 33, both read and write storage must be granted before onPermissionGranted runs.
      Dexter.withContext(context).withPermissions(
        permissions
      ).withListener(new PermissionsCheckedListener(callback, wallpaper)).check();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferences = PrefsManager.get(this);
  }

  /**
   * Reads lang_code from preferences and falls back to en when it is null or empty. It then writes
   * that locale into this activity's resources, so only text loaded afterwards uses the new
   * language.
   */
  public void applyLanguage() {
    PrefsManager prefsManager = PrefsManager.get(this);
    String langCode = prefsManager.getString("lang_code");
    if (TextUtils.isEmpty(langCode)) {
      langCode = "en";
    }
    Locale locale = new Locale(langCode);
    Resources resources = getResources();
    DisplayMetrics dm = resources.getDisplayMetrics();
    Configuration config = resources.getConfiguration();
    // Changes the Configuration object held by these resources, which updateConfiguration then
    // applies.
    config.locale = locale;
    resources.updateConfiguration(config, dm);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * onPermissionGranted receives the wallpaper passed to requestStoragePermissions, typed as
   * Object.
   */
  public interface PermissionCallback {
    void onPermissionDenied();

    void onPermissionGranted(Object wallpaper);
  }
}
