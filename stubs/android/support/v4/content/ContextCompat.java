// Stand-in for the Android Support Library (not on Maven Central), which the served rating dialog
// (com.codemybrainsout.rating:ratingdialog 1.0.8) was built against: it hands on to AndroidX.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
