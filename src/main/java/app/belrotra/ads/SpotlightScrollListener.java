package app.belrotra.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.CustomUIViews.RecyclerViewPager;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperDetailActivity;

/**
 * Scales pager pages by their distance from the centred slot, and loads the full image once
 * scrolling stops.
 */
public final class SpotlightScrollListener extends RecyclerView.OnScrollListener {
    public final WallpaperDetailActivity activity;
    public final RecyclerViewPager pager;
    public boolean isDragging = false;
    public float scaleFactor = 0.9f;

    public SpotlightScrollListener(WallpaperDetailActivity wallpaperDetailActivity, RecyclerViewPager recyclerViewPager) {
        this.activity = wallpaperDetailActivity;
        this.pager = recyclerViewPager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // RecyclerView scroll states are 0 idle, 1 dragging and 2 settling. Only idle loads an
        // image.
        if (i != 0) {
            if (i == 1) {
                this.isDragging = true;
                System.out.println("Spotlight Scroll SCROLL_STATE_DRAGGING ::::" + this.isDragging);
            } else if (i == 2) {
                System.out.println("Spotlight Scroll SCROLL_STATE_SETTLING ::::" + this.isDragging);
            }
        } else {
            System.out.println("Spotlight Scroll SCROLL_STATE_IDLE ::::" + this.isDragging);
            this.isDragging = false;
            // getCurrentPosition must be a valid index into wallpapers. This runs outside any try,
            // so a bad index throws.
            this.activity.loadFullImage(this.activity.wallpapers.get(this.pager.getCurrentPosition()));
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // Any exception skips scaling for this frame, such as getChildAt(0) returning null when
        // there are no children.
        try {
            int childCount = recyclerView.getChildCount();
            // Left edge of a centred child. Example: a 1080 wide list and a 900 wide child give
            // (1080-900)/2 = 90.
            int width = (recyclerView.getWidth() - recyclerView.getChildAt(0).getWidth()) / 2;
            for (int i3 = 0; i3 < childCount; i3++) {
                View childAt = recyclerView.getChildAt(i3);
                float f = 1.0f;
                // A child at or left of that edge shrinks from 1.0 toward 0.9 as it moves up to
                // one child width past it. Beyond that it stays at 0.9.
                if (childAt.getLeft() <= width) {
                    if (childAt.getLeft() >= width - childAt.getWidth()) {
                        f = (width - childAt.getLeft()) * 1.0f;
                        f /= childAt.getWidth();
                    }
                    float f2 = 1.0f - (f * 0.1f);
                    childAt.setScaleY(f2);
                    childAt.setScaleX(f2);
                } else {
                    // A child to the right scales from 0.9 up to 1.0 as it nears the slot.
                    // Example: left 540 gives (990-540)/900 = 0.5, so 0.95.
                    float f3 = 0.0f;
                    if (childAt.getLeft() <= recyclerView.getWidth() - width) {
                        f3 = ((recyclerView.getWidth() - width) - childAt.getLeft()) * 1.0f;
                        f3 /= childAt.getWidth();
                    }
                    float f4 = (f3 * 0.1f) + this.scaleFactor;
                    childAt.setScaleY(f4);
                    childAt.setScaleX(f4);
                }
            }
        } catch (Exception unused) {
        }
    }
}
