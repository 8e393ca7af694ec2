/*
 * Attaches a PagerSnapHelper in the constructor and tracks settledPosition, the last page
 * reported. A page counts as settled when scrollToPosition is called or when scrolling goes idle.
 * Listeners receive the old and new positions, but only when the two differ.
 */
package app.belrotra.livewallpaper.video.wally.Background.CustomUIViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView that snaps one page at a time and tells its listeners when the settled page
 * changes.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    /**
     * Null until a caller assigns a list; while it is null, settled pages are still tracked but no
     * one is told.
     */
    public List<OnPageChangedListener> onPageChangedListeners;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int settledPosition;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    /** The page in view: the snapped child, or the last settled page before layout. */
    public int getCurrentPosition() {
        View snapView = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
        // Before layout there is no child to snap to, so the last settled page is returned
        // instead; right after scrollToPosition(3) this gives 3.
        return position == NO_POSITION ? settledPosition : position;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // The target is recorded and reported at once, without waiting for the idle scroll state.
        pageSettled(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            pageSettled(getCurrentPosition());
        }
    }

    private void pageSettled(int position) {
        int oldPosition = settledPosition;
        settledPosition = position;
        if (oldPosition != position && onPageChangedListeners != null) {
            for (OnPageChangedListener listener : onPageChangedListeners) {
                listener.onPageChanged(oldPosition, position);
            }
        }
    }
}
