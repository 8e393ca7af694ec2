// Stand-in for the Android Support Library (not on Maven Central), which the served rating dialog
// (com.codemybrainsout.rating:ratingdialog 1.0.8) was built against: it hands on to AndroidX.
package android.support.v7.app;

import android.content.Context;

public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {
    public AppCompatDialog(Context context) {
        super(context);
    }
}
