/*
 * Static helpers used across the app: storage folders in app or public Pictures storage, screen,
 * navigation bar and network state, a blocking form POST through OkHttp with a hashed key,
 * hashing, Glide image loading, opening links, and the rating path. The rating path goes from
 * rateApp to either the feedback dialog or requestInAppReview, and ReviewFlowListener and
 * ReviewSuccessListener finish the Play review task. Several methods read flags through
 * PrefsManager, and the folder helpers use AnimeApplication.instance, falling back to public
 * Pictures storage.
 */
package app.review;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.belrotra.livewallpaper.video.wally.Background.AnimeApplication;
import app.belrotra.livewallpaper.video.wally.Background.R;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PrefsManager;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class AppUtils {
    /**
     * One, three, six, twelve, twenty-four and forty-eight hours in milliseconds, in ascending
     * order; 3600000 is 60 × 60 × 1000.
     */
    public static final int[] intervalsMillis = {3600000, 10800000, 21600000, 43200000, 86400000, 172800000};

    /**
     * Empty marker type; ConfirmClickListener keeps an AutoWallDialog.ConfirmCallback in a field
     * of this type and casts it back before use.
     */
    public interface Action {
    }

    public interface Callback {
    }

    /**
     * Returns the AnimeLiveWallpapers folder inside the public folder of the given type and
     * creates it when missing, or returns null when external storage is not mounted; a failed
     * mkdirs is not checked.
     */
    public static File getPublicDirectory(String type) {
        File dir = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dir = new File(Environment.getExternalStoragePublicDirectory(type),
                    "AnimeLiveWallpapers");

            if (!dir.exists()) {
                dir.mkdirs();
            }

        }

        return dir;
    }

    /**
     * Capitalises the first letter of each run of ASCII letters and lowercases the rest of that
     * run, so "hELLO wORLD-foo" gives "Hello World-Foo"; null or empty input gives an empty
     * string.
     */
    public static String toTitleCase(String input) {
        try {
            if (TextUtils.isEmpty(input)) {
                return "";
            }

            StringBuffer titleCase = new StringBuffer();

            Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);

            // appendReplacement copies the text between matches and appendTail adds the text after
            // the last one, so digits, spaces and punctuation stay in place; the replacement holds
            // only letters, so it never contains $ or backslash.
            while (matcher.find()) {
                matcher.appendReplacement(titleCase, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
            }
            matcher.appendTail(titleCase);
            return titleCase.toString();
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the Auto folder under the app's external files folder and creates it if needed. If
     * that folder can't be read, for example when getExternalFilesDir returns null, it uses
     * getPicturesDirectory instead. A failed mkdirs is only logged.
     */
    public static String getAutoDirectory() {
        String p = null;
        try {
            p = AnimeApplication.instance.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            p = getPicturesDirectory();
        }

        File dataDir = new File(p, "Auto");
        if (!dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
            }
        }
        return dataDir.getAbsolutePath();
    }

    /**
     * Creates the public Pictures folder if it is missing, then returns the path of its
     * AnimeLiveWallpapers subfolder, or null when storage is not mounted.
     */
    public static String getPicturesDirectory() {
        String strPath = null;

        File picturesBase = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (!picturesBase.exists()) {
            picturesBase.mkdirs();
        }

        File temp = getPublicDirectory(Environment.DIRECTORY_PICTURES);
        if (temp != null) {
            strPath = temp.getAbsolutePath();
        } else {
            strPath = null;
        }

        return strPath;
    }

    /**
     * Follows the same steps as getAutoDirectory for a Temp subfolder, with the same fallback.
     */
    public static String getTempDirectory() {
        String p = null;
        try {
            p = AnimeApplication.instance.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            p = getPicturesDirectory();
        }

        File dataDir = new File(p, "Temp");
        if (!dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
            }
        }
        return dataDir.getAbsolutePath();
    }

    /**
     * Calls Display.getRealMetrics through reflection to get the full display height in pixels,
     * system bars included; any failure gives 0.
     */
    public static int getScreenHeight(Context context) {
        int screenHeight = 0;
        try {
            WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            try {
                Class c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(d, metrics);
                screenHeight = metrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return screenHeight;
    }

    /**
     * Returns the Base64 text of the SHA-1 digest of the first signing certificate, or null when
     * there are no signatures or a step fails; trim drops the newline that Base64.DEFAULT appends.
     */
    public static String getAppSignatureHash(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                // The name SHA selects SHA-1, so the digest is 20 bytes and encodes to 28
                // characters.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return new String(Base64.encode(md.digest(), Base64.DEFAULT)).trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return null;
    }

    /**
     * Returns the system navigation bar height only when the HAS_NAVIGATION_BAR preference is
     * true; otherwise, or when getIdentifier finds no such dimension and gives 0, it returns 0.
     */
    public static int getNavigationBarHeight(Context context) {
        boolean hasNavBar = PrefsManager.getInstance(context).preferences.getBoolean("HAS_NAVIGATION_BAR", false);
        if (hasNavBar) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * Sends a form POST and returns the response body, or an empty string on any failure. execute
     * blocks for up to 20 seconds to connect and 20 to read, so this must run off the main thread,
     * where Android rejects network calls.
     */
    public static String postRequest(Context context, String url) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        String referrerId = prefs.preferences.getString("ReferrerId", "");
        // A missing referrer is sent as NotAvailable.
        if (TextUtils.isEmpty(referrerId)) {
            referrerId = "NotAvailable";
        }
        FormBody.Builder postBodyBuilder = new FormBody.Builder();

        @SuppressLint("HardwareIds")
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        postBodyBuilder.add("user_device_serial_no", deviceId);

        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        postBodyBuilder.add("time_in_millis", timeInMillis + "");

        int versionCode = 0;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
        }
        postBodyBuilder.add("version_code", versionCode + "");
        postBodyBuilder.add("referrer_id", referrerId);


        // u_id is sent only when stored, so the form carries five or six fields.
        String uId = prefs.getString("u_id");
        if (!TextUtils.isEmpty(uId)) {
            postBodyBuilder.add("u_id", uId);
        }

        // Joins the timestamp and device id sent in this form with the signature hash; md5 turns
        // the result into 32 hex characters.
        String key = timeInMillis + deviceId + getAppSignatureHash(context);

        postBodyBuilder.add("app_secret_key", md5(key));

        FormBody postBody = postBodyBuilder.build();

        TimeUnit unit = TimeUnit.MILLISECONDS;
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20000, unit).readTimeout(20000, unit).build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("POST", postBody);

        Request request = requestBuilder.build();


        // try-with-resources closes the response after its body is read.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only when the recorded installer is the Play Store package; any other installer, none
     * at all, or a lookup failure gives false.
     */
    public static boolean isInstalledFromPlayStore(Context context) {
        boolean response = false;
        try {
            String installer = context.getPackageManager().getInstallerPackageName(
                    context.getPackageName());
            response = (installer != null && installer.equals("com.android.vending"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * True when networkMonitor has seen a network, without checking it now. Also true when the
     * connectivity check throws, so false only means no connected, available network was found.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            // A true flag returns at once; a false flag or a missing monitor falls through to
            // ConnectivityManager.
            if (AnimeApplication.instance.networkMonitor.connected) {
                return true;
            }
        } catch (Exception e) {
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();

            return ni != null && ni.isConnected() && ni.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /** True when the active network is a mobile (cellular) one. */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Reads loose boolean text: null, empty, "0" and "false" in any case give false, and anything
     * else is true, so "1", "yes" and even "no" give true.
     */
    public static boolean isTrueString(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        if (value.equals("0")) {
            return false;
        }

        return !value.toLowerCase().equals("false");
    }

    /**
     * Does nothing for a null or empty url; a url containing .gif in any case, such as one ending
     * .GIF?v=2, is loaded as an animated GIF.
     */
    public static void loadImage(Context context, String url, final ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().contains(".gif")) {
                Glide.with(context).asGif().load(url).into(imageView);
            } else {
                Glide.with(context).load(url).into(imageView);
            }
        }
    }

    /**
     * Returns the MD5 digest of the string's bytes in the default charset as 32 lowercase hex
     * characters, or an empty string if MD5 is unavailable.
     */
    public static String md5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            byte[] messageDigest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte digestByte : messageDigest) {
                // Masking with 0xFF maps a negative byte to 0–255, and the padding gives two
                // digits, so byte 10 becomes 0a, not a.
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & digestByte));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens uri in a Custom Tab tinted with the screen background colour; any Exception or Error,
     * such as having no browser, is swallowed.
     */
    public static void openCustomTab(Context context, String uri) {
        try {

            int id = R.color.screen_bg_color1;

            int res = context.getResources().getColor(id);
            // OR with 0xff000000 forces full alpha, so a translucent colour still gives an opaque
            // toolbar and navigation bar; the divider keeps the raw colour.
            int color = res | 0xff000000;

            Integer toolbarColor = color;
            Integer navigationBarColor = color;
            Integer navigationBarDividerColor = res;

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(toolbarColor)
                    .setNavigationBarColor(navigationBarColor)
                    .setNavigationBarDividerColor(navigationBarDividerColor)
                    .build());

            CustomTabsIntent customTabsIntent = builder.build();

            customTabsIntent.launchUrl(context, Uri.parse(uri));
        } catch (Exception | Error e) {
        }
    }

    /**
     * When openStore is false, the show_in_app_review_direct preference chooses the path: exactly
     * "1" goes straight to the in-app review, and any other value, or none, shows the feedback
     * dialog. Exceptions, such as having no app to open the store page, are swallowed.
     */
    public static void rateApp(boolean openStore, Activity activity) {
        try {
            if (openStore) {
                openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            } else {
                String directReview = PrefsManager.getInstance(activity).getString("show_in_app_review_direct");

                if (!TextUtils.isEmpty(directReview) && directReview.equals("1")) {
                    requestInAppReview(activity);
                } else {
                    showFeedbackDialog(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog with session 1 and a 4.0 threshold; the store url uses this app's package
     * name.
     */
    public static void showFeedbackDialog(final Activity activity) {
        RatingDialog.Builder builder = new RatingDialog.Builder(activity)
                .session(1)
                .threshold(4.0F)
                .ratingBarColor(R.color.black)
                .negativeButtonText("Maybe Later")
                .negativeButtonTextColor(R.color.black)
                .positiveButtonTextColor(R.color.black)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + activity.getPackageName())
                // The dialog closes itself on submit, then the in-app review request starts.
                .onRatingBarFormSumbit(feedback -> requestInAppReview(activity));

        builder.build().show();
    }

    /** Opens the url, such as the store page, in whatever app views it. */
    public static void openUrl(Activity activity, String url) {
        // startActivity throws ActivityNotFoundException when no app handles the url; rateApp
        // catches it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Renames the source file to the destination and, only when the rename succeeds and the
     * application instance exists, has the media scanner index the new path. A missing source or a
     * failed rename does nothing, and every Exception and Error is swallowed.
     */
    public static void renameAndScanFile(String sourcePath, String destinationPath) {
        try {
            File sourceFile = new File(sourcePath);

            if (sourceFile.exists()) {
                File destinationFile = new File(destinationPath);


                boolean rename = sourceFile.renameTo(destinationFile);

                if (rename) {
                    if (AnimeApplication.instance != null) {
                        scanMediaFile(AnimeApplication.instance, destinationFile.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * Scans one file with no MIME type given, so the scanner goes by its extension; the result
     * goes to NoOpScanListener, so callers get nothing back.
     */
    public static void scanMediaFile(final AnimeApplication applicationContext, String filePath) {
        try {
            MediaScannerConnection.scanFile(applicationContext,
                    new String[]{new File(filePath).getAbsolutePath()}, null,
                    new NoOpScanListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When show_in_app_review is exactly "0", it sets key_set_review to true and opens the store
     * page instead. Otherwise it requests a review flow, and ReviewFlowListener launches it.
     */
    public static void requestInAppReview(Activity activity) {
        PrefsManager prefs = PrefsManager.getInstance(activity);

        String requestInAppReview = prefs.getString("show_in_app_review");
        if (!TextUtils.isEmpty(requestInAppReview) && requestInAppReview.equals("0")) {
            prefs.putString("key_set_review", "true");
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        // Uses the application context when one exists and falls back to the activity.
        Context context = applicationContext == null ? activity : applicationContext;
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task task = manager.requestReviewFlow();
        // Without the Play Store the task fails, and ReviewFlowListener only logs it.
        task.addOnCompleteListener(new ReviewFlowListener(manager, activity, prefs));
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message, boolean longTime) {
        Toast.makeText(context, message, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the last path segment with any query and fragment removed, so /a/b.mp4?t=1#x gives
     * b.mp4; text with no slash is used whole, and a null url throws.
     */
    public static String getUrlFileName(String url) {

        String baseName = url.substring(url.lastIndexOf('/') + 1);
        String withoutQuery = baseName.split("\\?")[0];

        return withoutQuery.split("#")[0];
    }
}
