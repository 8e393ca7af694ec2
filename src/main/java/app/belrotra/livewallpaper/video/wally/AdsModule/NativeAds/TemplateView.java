/*
 * A FrameLayout that only stores the native ad passed to setNativeAd. It builds no child views of
 * its own, so that field is its only state.
 */
package app.belrotra.livewallpaper.video.wally.AdsModule.NativeAds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/** The slot a loaded native ad is shown in. */
public class TemplateView extends FrameLayout {
    public NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
