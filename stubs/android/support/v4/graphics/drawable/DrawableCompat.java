// Stand-in for the Android Support Library (not on Maven Central), which the served rating dialog
// (com.codemybrainsout.rating:ratingdialog 1.0.8) was built against: it hands on to AndroidX.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {
    public static void setTint(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }
}
