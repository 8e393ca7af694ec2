/*
 * A RelativeLayout whose minimum height is set to the system status bar height, read from the
 * platform "status_bar_height" dimen resource. The lookup is skipped in the layout editor.
 */
package app.belrotra.livewallpaper.video.wally.Background.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class StatusBarViewCustom extends RelativeLayout {
    public StatusBarViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            try {
                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the resource does not exist, so the minimum height
                // falls back to 0.
                setMinimumHeight(identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
