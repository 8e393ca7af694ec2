/*
 * Reacts to the pager's scrolling. When scrolling stops it stores the current page under
 * last_scroll_pos for restores, and on every scroll step it scales each visible row by its
 * distance from the vertical center, from full size at the center down to minScale. Drag state is
 * only tracked in isDragging and logged.
 */
package app.ringtones.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.CustomUIViews.RecyclerViewPager;
import prefs.PrefsManager;
import model.WallpaperItem;

public final class SpotlightScrollListener extends RecyclerView.OnScrollListener {
    public final DoubleWallFragment fragment;
    public boolean isDragging = false;

    public SpotlightScrollListener(DoubleWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        try {
            switch (newState) {
                case RecyclerViewPager.SCROLL_STATE_IDLE:
                    System.out.println("Spotlight Scroll SCROLL_STATE_IDLE ::::" + isDragging);
                    isDragging = false;
                    // An out-of-range current position throws here, and the outer catch then skips
                    // saving it.
                    WallpaperItem wallpaperItem = fragment.items.get(fragment.pager.getCurrentPosition());

                    // Remember the current page
                    try {
                        PrefsManager prefs = fragment.prefs;
                        if (prefs != null) {
                            RecyclerViewPager pager = fragment.pager;
                            if (pager != null) {
                                prefs.putInt(pager.getCurrentPosition(), "last_scroll_pos");
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    String imageUrl1 = wallpaperItem.imageUrl1;
                    break;

                case RecyclerViewPager.SCROLL_STATE_DRAGGING:
                    isDragging = true;
                    System.out.println("Spotlight Scroll SCROLL_STATE_DRAGGING ::::" + isDragging);
                    break;

                case RecyclerViewPager.SCROLL_STATE_SETTLING:
                    System.out.println("Spotlight Scroll SCROLL_STATE_SETTLING ::::" + isDragging);
                    break;

                default:
                    break;
            }
        } catch (Exception | Error e) {
        }
    }

    public float minScale = 0.8f;
    /**
     * Computed once from minScale when the listener is created: 1 - 0.8 = 0.2; changing minScale
     * later does not update it.
     */
    public float scaleRange = 1 - minScale;

    // Shrinks the items as they move away from the vertical center
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        try {
            final int count = recyclerView.getChildCount();
            View itemView = recyclerView.getChildAt(0);
            // Uses the first child's height for all rows. With the recycler 1000 px high and rows
            // 600 px high, centerGap is 200, the top a centered row has. With no children the
            // lookup throws and the catch leaves scales unchanged.
            final int centerGap = (recyclerView.getHeight() - itemView.getHeight()) / 2;

            for (int index = 0; index < count; index++) {
                View child = recyclerView.getChildAt(index);

                // Rows at or above center shrink with distance: a top of -100 gives factor 300/600
                // = 0.5 and scale 0.9, and a row entirely above center stays at 0.8.
                if (child.getTop() <= centerGap) {
                    float factor;
                    if (child.getTop() >= centerGap - child.getHeight()) {
                        float currentDistance = centerGap - child.getTop();
                        factor = 1.0f * currentDistance / child.getHeight();
                    } else {
                        factor = 1.0f;
                    }

                    child.setScaleY(1 - (scaleRange) * factor);
                    child.setScaleX(1 - (scaleRange) * factor);
                } else {
                    // Rows below center grow as they approach: a top of 500 gives (1000 - 200 -
                    // 500)/600 = 0.5 and scale 0.9, while a top beyond 800 gives 0.8.
                    float factor;
                    if (child.getTop() <= recyclerView.getHeight() - centerGap) {
                        float currentDistance = recyclerView.getHeight() - centerGap - child.getTop();
                        factor = 1.0f * currentDistance / child.getHeight();
                    } else {
                        factor = 0.0f;
                    }

                    child.setScaleY(minScale + (scaleRange) * factor);
                    child.setScaleX(minScale + (scaleRange) * factor);
                }
            }
        } catch (Exception e) {
        }
    }
}
