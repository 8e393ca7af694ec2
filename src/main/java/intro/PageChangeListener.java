/*
 * Page callback for the intro pager; it toggles the Next button's selected state.
 */
package intro;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.belrotra.livewallpaper.video.wally.Background.IntroPage.MainIntroPageNew;

/** Marks the Next button as "done" (selected) while the last page shows. */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MainIntroPageNew activity;
    public final ImageView nextButton;

    public PageChangeListener(MainIntroPageNew activity, ImageView nextButton) {
        this.activity = activity;
        this.nextButton = nextButton;
    }

    @Override
    public void onPageSelected(int position) {
        // With a count of 5, only position 4 selects it; paging back to an earlier page clears it
        // again.
        nextButton.setSelected(position == activity.adapter.getCount() - 1);
    }
}
