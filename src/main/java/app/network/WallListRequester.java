package app.network;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import dc.i_2;

import fd.h_2;

import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import jd.g_2;

import app.prefs.PrefsManager;
import app.review.AppUtils;

import xc.b0_2;
import xc.l_2;
import xc.o;
import xc.u_2;
import xc.w_2;
import xc.z;

public final class WallListRequester {
    public static WallListRequester instance;

    public interface ResponseCallback {
        void onResponse(String responseBody);
    }

    /**
     * Posts a form to url asynchronously; callback only ever receives the body of a 2xx response.
     */
    public static void requestWallList(Context context, String url, ResponseCallback callback) {
        String referrer = PrefsManager.getInstance(context).preferences.getString("ReferrerId", "");
        // A missing or empty referrer is sent as "NotAvailable", so the field is never blank.
        if (TextUtils.isEmpty(referrer)) referrer = "NotAvailable";

        o.a_2 formBuilder = new o.a_2();
        String deviceSerial = Settings.Secure.getString(context.getContentResolver(), "android_id");
        formBuilder.a("user_device_serial_no", deviceSerial);
        long time = Calendar.getInstance().getTimeInMillis();
        formBuilder.a("time_in_millis", String.valueOf(time));

        // If the package lookup fails, version_code is sent as 0.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
        }
        formBuilder.a("version_code", String.valueOf(versionCode));
        formBuilder.a("referrer_id", referrer);

        // The key hashes the same time value sent in time_in_millis, plus device id and signature
        // hash, so both must come from one reading.
        String secret = time + deviceSerial + AppUtils.getAppSignatureHash(context);
        formBuilder.a("app_secret_key", AppUtils.md5(secret));

        o body = new o(formBuilder.a, formBuilder.b);

        u_2.a_2 clientBuilder = new u_2.a_2();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        clientBuilder.r = yc.c_2.b(unit);
        clientBuilder.s = yc.c_2.b(unit);
        u_2 client = new u_2(clientBuilder);

        w_2.a_2 requestBuilder = new w_2.a_2();
        requestBuilder.d(url);
        requestBuilder.c("POST", body);
        w_2 request = requestBuilder.a();

        bd.e call = new bd.e(client, request, false);
        xc.e responseHandler = new xc.e() {
            @Override
            public void a(z response) throws IOException {
                b0_2 responseBody = response.i;
                try {
                    // Only status 200 to 299 counts as success; any other code throws and closes
                    // the body.
                    if (!(200 <= response.f && 299 >= response.f)) {
                        throw new IOException("Unexpected code " + response);
                    }
                    g_2 source = responseBody.g();
                    String text;
                    // The source is closed on both paths; a read failure is rethrown after
                    // closing.
                    try {
                        text = source.B(yc.c_2.q(source, responseBody.a()));
                    } catch (Throwable th) {
                        a5.a_2.q(source, th);
                        throw th;
                    }
                    a5.a_2.q(source, null);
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
                // The body stays open until callback has returned.
                responseBody.close();
            }
        };

        // Enqueue the call on the client's dispatcher
        if (!call.f.compareAndSet(false, true)) {
            // A call may be enqueued only once; a second attempt throws.
            throw new IllegalStateException("Already Executed");
        }
        call.g = h_2.a.g();
        l_2 dispatcher = call.r.b;
        bd.e.a_2 asyncCall = call.new a_2(responseHandler);
        // Adding and searching happen under the dispatcher lock, so the scanned lists cannot
        // change mid-lookup.
        synchronized (dispatcher) {
            dispatcher.b.add(asyncCall);
            if (!call.t) {
                // Share the per-host counter with a running or queued call to the same host
                String host = call.s.b.e_3;
                bd.e.a_2 existingCall = null;
                Iterator<bd.e.a_2> running = dispatcher.c.iterator();
                while (running.hasNext()) {
                    bd.e.a_2 candidate = running.next();
                    if (i_2.a(candidate.this$0.s.b.e_3, host)) {
                        existingCall = candidate;
                        break;
                    }
                }
                // Running calls are searched before ready ones; the first host match wins.
                if (existingCall == null) {
                    Iterator<bd.e.a_2> ready = dispatcher.b.iterator();
                    while (ready.hasNext()) {
                        bd.e.a_2 candidate = ready.next();
                        if (i_2.a(candidate.this$0.s.b.e_3, host)) {
                            existingCall = candidate;
                            break;
                        }
                    }
                }
                if (existingCall != null) {
                    asyncCall.b = existingCall.b;
                }
            }
        }
        dispatcher.b();
    }
}
