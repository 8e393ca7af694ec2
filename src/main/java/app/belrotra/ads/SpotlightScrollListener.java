/*
 * Gives the wallpaper detail pager a carousel look. While scrolling, each visible child is scaled
 * between 1.0 and 0.9 by how far its left edge is from the centred slot. When scrolling stops, the
 * full image of the pager's current wallpaper is loaded. isDragging only feeds the log lines.
 */
package app.belrotra.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.CustomUIViews.RecyclerViewPager;
import app.belrotra.livewallpaper.video.wally.Background.UI.Activities.WallpaperDetailActivity;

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
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only idle loads an image.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                this.isDragging = true;
                System.out.println("Spotlight Scroll SCROLL_STATE_DRAGGING ::::" + this.isDragging);
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                System.out.println("Spotlight Scroll SCROLL_STATE_SETTLING ::::" + this.isDragging);
            }
        } else {
            System.out.println("Spotlight Scroll SCROLL_STATE_IDLE ::::" + this.isDragging);
            this.isDragging = false;
            this.activity.loadFullImage(this.activity.wallpapers.get(this.pager.getCurrentPosition()));
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        try {
            int childCount = recyclerView.getChildCount();
            // This is the left offset of a centred child. A 1080-wide list with 900-wide children
            // gives (1080 - 900) / 2 = 90. An empty list throws here, and the catch leaves every
            // scale unchanged.
            int width = (recyclerView.getWidth() - recyclerView.getChildAt(0).getWidth()) / 2;
            for (int index = 0; index < childCount; index++) {
                View child = recyclerView.getChildAt(index);
                float fraction = 1.0f;
                // Left of centre: with offset 90 and 900-wide children, a child at left -360 gets
                // fraction (90 + 360) / 900 = 0.5 and scale 0.95. A child further left than 90 -
                // 900 keeps fraction 1.0 and scale 0.9.
                if (child.getLeft() <= width) {
                    if (child.getLeft() >= width - child.getWidth()) {
                        fraction = (width - child.getLeft()) * 1.0f;
                        fraction /= child.getWidth();
                    }
                    float leftScale = 1.0f - (fraction * 0.1f);
                    child.setScaleY(leftScale);
                    child.setScaleX(leftScale);
                } else {
                    float rightFraction = 0.0f;
                    // Right of centre the limit is 1080 - 90 = 990. A child at left 540 gets (990
                    // - 540) / 900 = 0.5 and scale 0.95; past 990 it stays at 0.9.
                    if (child.getLeft() <= recyclerView.getWidth() - width) {
                        rightFraction = ((recyclerView.getWidth() - width) - child.getLeft()) * 1.0f;
                        rightFraction /= child.getWidth();
                    }
                    float rightScale = (rightFraction * 0.1f) + this.scaleFactor;
                    child.setScaleY(rightScale);
                    child.setScaleX(rightScale);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
