/*
 * Logs and prints the exception when the launched in-app review flow fails; no preference is
 * changed.
 */
package app.review;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class ReviewFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        Log.i("ReviewManager", "ReviewManager :: onFailure Exception");
        e.printStackTrace();
    }
}
