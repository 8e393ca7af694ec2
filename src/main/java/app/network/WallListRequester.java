/*
 * Sends an asynchronous form POST with the device id, current time, app version code, install
 * referrer and an MD5 signature over the time, device id and app signature hash. A fresh client
 * with 20-second timeouts sends it, and only a successful response's body text reaches the
 * callback, on OkHttp's thread. Network failures end silently, and non-success responses throw
 * instead of calling back.
 */
package app.network;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;



import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;


import prefs.PrefsManager;
import app.review.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class WallListRequester {
    public static WallListRequester instance;

    public interface ResponseCallback {
        void onResponse(String responseBody);
    }

    public static void requestWallList(Context context, String url, ResponseCallback callback) {
        // A missing or empty stored referrer becomes "NotAvailable", so the referrer_id field
        // always has a value.
        String referrer = PrefsManager.getInstance(context).preferences.getString("ReferrerId", "");
        if (TextUtils.isEmpty(referrer)) referrer = "NotAvailable";

        FormBody.Builder formBuilder = new FormBody.Builder();
        String deviceSerial = Settings.Secure.getString(context.getContentResolver(), "android_id");
        formBuilder.add("user_device_serial_no", deviceSerial);
        // The same timestamp goes both into the form and into the signed secret, so the two always
        // match.
        long time = Calendar.getInstance().getTimeInMillis();
        formBuilder.add("time_in_millis", String.valueOf(time));

        // Stays 0 if the package lookup fails for any reason.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
        }
        formBuilder.add("version_code", String.valueOf(versionCode));
        formBuilder.add("referrer_id", referrer);

        // For a time of 1000 and device id "abc", this is "1000abc" followed by the signature
        // hash; only its MD5 is sent.
        String secret = time + deviceSerial + AppUtils.getAppSignatureHash(context);
        formBuilder.add("app_secret_key", AppUtils.md5(secret));

        FormBody body = formBuilder.build();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // 20000 ms gives 20-second connect and read timeouts for this one request's client.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20000, unit).readTimeout(20000, unit).build();
        Request request = new Request.Builder().url(url).method("POST", body).build();
        Callback responseHandler = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                try {
                    // A non-2xx status skips the callback and throws.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    String text = responseBody.string();
                    callback.onResponse(text);
                } catch (Throwable th) {
                    if (responseBody != null) {
                        try {
                            responseBody.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                // The callback receives an already-read String, so closing afterwards is safe for
                // it.
                responseBody.close();
            }
        };

        // Enqueue the call on the client's dispatcher
        client.newCall(request).enqueue(responseHandler);
    }
}
