/*
 * Gives grid span sizes for an InterstitialAdHolder's wallpaper list: headers and ads take 3
 * spans, and other items take 1. An empty list gives 1, and an out-of-range position also gives 1
 * because its exception is caught.
 */
package app.ringtones.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class RingtoneSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final InterstitialAdHolder fragment;

    public RingtoneSpanLookup(InterstitialAdHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int itemPosition) {
        try {
            if (fragment.wallpapers != null
                    && fragment.wallpapers.size() > 0 && fragment.wallpapers.get(itemPosition).isHeader) {
                return 3;
            } else if (fragment.wallpapers
                    != null && fragment.wallpapers.size() > 0 && fragment.wallpapers.get(itemPosition).isAd) {
                return 3;
            } else {

                return 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

}
