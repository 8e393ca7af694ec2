package app.review;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import playreview.ReviewInfo;
import playreview.ReviewManager;
import prefs.PrefsManager;

/**
 * Runs when the review-info request finishes; on success it starts the review flow and records
 * success in prefs.
 */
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
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            q8.g_2 managerImpl = (q8.g_2) reviewManager;
            Task task2;
            // When d() is true no activity starts. A task already completed with null takes its
            // place, so the listeners below still run.
            if (reviewInfo.d()) {
                task2 = Tasks.forResult(null);
            }
            else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.c());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
                // task2 completes only when this receiver completes the source; until then neither
                // success nor failure listeners fire.
                intent.putExtra("result_receiver", new q8.f_2(managerImpl.b, taskCompletionSource));
                activity.startActivity(intent);
                task2 = taskCompletionSource.getTask();
            }
            Task taskContinuation = task2.addOnCompleteListener(new androidx.activity.result.e());
            ReviewSuccessListener reviewSuccessListener = new ReviewSuccessListener(prefs);
            Task taskSuccessListener = taskContinuation.addOnSuccessListener(reviewSuccessListener);
            ReviewFailureListener reviewFailureListener = new ReviewFailureListener();
            taskSuccessListener.addOnFailureListener(reviewFailureListener);
            return;
        }

        // A failed info request is only logged; nothing opens the store page here.
        Log.i("ReviewManager", "ReviewManager :: onFail");
    }

    public ReviewFlowListener(q8.g_2 reviewManager, Activity activity, PrefsManager prefs) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.prefs = prefs;
    }
}
