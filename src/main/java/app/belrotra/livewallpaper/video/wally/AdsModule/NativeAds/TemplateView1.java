/*
 * Adds no behaviour to TemplateView. It has only the two-argument constructor used when inflating
 * from XML.
 */
package app.belrotra.livewallpaper.video.wally.AdsModule.NativeAds;

import android.content.Context;
import android.util.AttributeSet;

/** The native ad slot of the video detail screen. */
public class TemplateView1 extends TemplateView {
    public TemplateView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
