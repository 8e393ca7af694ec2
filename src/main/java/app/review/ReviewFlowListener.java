/*
 * Handles the result of requesting a review flow. On success it launches the review with the
 * returned ReviewInfo and watches that launch with two listeners: ReviewSuccessListener records it
 * in preferences and ReviewFailureListener logs errors. When the request fails it only logs.
 */
package app.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import prefs.PrefsManager;

public final class ReviewFlowListener implements OnCompleteListener {
    public final ReviewManager reviewManager;
    public final Activity activity;
    public final PrefsManager prefs;

    @Override
    public final void onComplete(Task task) {
        ReviewManager reviewManager = this.reviewManager;
        Activity activity = this.activity;
        PrefsManager prefs = this.prefs;
        if (task.isSuccessful()) {
            Log.i("ReviewManager", "ReviewManager :: onSuccess");
            // getResult is read only after isSuccessful, because a failed task throws from it.
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task taskContinuation = reviewManager.launchReviewFlow(activity, reviewInfo);
            ReviewSuccessListener reviewSuccessListener = new ReviewSuccessListener(prefs);
            Task taskSuccessListener = taskContinuation.addOnSuccessListener(reviewSuccessListener);
            ReviewFailureListener reviewFailureListener = new ReviewFailureListener();
            // The failure listener is chained onto the same launch task, so both listeners observe
            // one launch.
            taskSuccessListener.addOnFailureListener(reviewFailureListener);
            return;
        }

        Log.i("ReviewManager", "ReviewManager :: onFail");
    }

    public ReviewFlowListener(ReviewManager reviewManager, Activity activity, PrefsManager prefs) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.prefs = prefs;
    }
}
