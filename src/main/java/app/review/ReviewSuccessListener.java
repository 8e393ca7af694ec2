/*
 * Sets key_set_review to true and logs once the launched review flow succeeds; requestInAppReview
 * also sets this key when it opens the store page.
 */
package app.review;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import prefs.PrefsManager;

public final class ReviewSuccessListener implements OnSuccessListener {
    public final PrefsManager prefs;

    @Override
    public final void onSuccess(Object result) {
        PrefsManager prefs = this.prefs;
        prefs.putString("key_set_review", "true");
        Log.i("ReviewManager", "ReviewManager :: onSuccess");
    }

    public ReviewSuccessListener(PrefsManager prefs) {
        this.prefs = prefs;
    }
}
