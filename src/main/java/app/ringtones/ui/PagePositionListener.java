/*
 * Moves the hint when the pager changes page: the fragment resets the old page's row and schedules
 * the hint on the new page's row.
 */
package app.ringtones.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.belrotra.livewallpaper.video.wally.Background.CustomUIViews.RecyclerViewPager;

public final class PagePositionListener implements RecyclerViewPager.OnPageChangedListener {
    public final DoubleWallFragment fragment;

    public PagePositionListener(DoubleWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChanged(int oldPosition, int newPosition) {
        if (oldPosition == newPosition) {
            return;
        }

        // Either holder may be null for a row that is not laid out; that step is then skipped.
        RecyclerView.ViewHolder oldViewHolder = fragment.pager.findViewHolderForAdapterPosition(oldPosition);
        if (oldViewHolder != null) {
            View oldView = oldViewHolder.itemView;
            fragment.resetAnimation(oldView);
        }

        RecyclerView.ViewHolder newViewHolder = fragment.pager.findViewHolderForAdapterPosition(newPosition);
        if (newViewHolder != null) {
            View newView = newViewHolder.itemView;
            fragment.scheduleAnimation(newPosition, newView);
        }
        Log.d("test", "oldPosition:" + oldPosition + " newPosition:" + newPosition);
    }
}
