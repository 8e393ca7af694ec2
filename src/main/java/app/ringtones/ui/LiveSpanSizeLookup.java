/*
 * Gives LiveFragment's three-column grid each row's width: double-wallpaper buttons and ad rows
 * span all three columns, and wallpapers take one.
 */
package app.ringtones.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

import models.Wallpaper;

public final class LiveSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final LiveFragment fragment;

    public LiveSpanSizeLookup(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            ArrayList<Wallpaper> data = fragment.items;
            if (data != null && data.size() > 0) {
                if (fragment.items.get(position).isDoubleWallButton) {
                    return 3;
                } else if (fragment.items.get(position).isAd) {
                    return 3;
                } else {
                    return 1;
                }
            }
            // An empty list, or any lookup error such as a position past the end of the list,
            // falls back to one column instead of failing the layout pass.
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
