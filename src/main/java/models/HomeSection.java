/*
 * Plain data row for the home list; the no-argument constructor leaves viewType at 0 and both
 * title and adView null.
 */
package models;

import android.view.ViewGroup;

/** One row of the home tab: its view type, title and, for ad rows, the ad view. */
public class HomeSection {
    public int viewType;
    public String title;
    public ViewGroup adView;

    public HomeSection() {
    }

    public HomeSection(int viewType, String title) {
        this.viewType = viewType;
        this.title = title;
    }
}
