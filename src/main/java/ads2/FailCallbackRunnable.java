/*
 * Delivers a load failure to a helper's listener when run on the main handler. The listener is
 * read at run time, so it is the one current when the task runs, not when it was posted.
 */
package ads2;

import android.util.Log;

public final class FailCallbackRunnable implements Runnable {

    public final AdHelperBase h;
    public final String message;

    public FailCallbackRunnable(AdHelperBase h, String message) {
        this.h = h;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            if (h.callback != null) {
                h.callback.onAdFailedToLoad(message);
            } else {
                Log.i("onAdFail", "CustomAdsHelper  Call Back Null");

            }
        } catch (Exception t) {
        }
    }
}
