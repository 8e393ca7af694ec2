/*
 * Implements n_2 for a ViewPager: the h0_2 value given to the pager is passed to each child, and
 * the result takes, for each side, the smallest value across the children. tempRect is a scratch
 * rectangle reused on every call, so its contents only matter during one call.
 */
package pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import m0.h0_2;
import m0.n_2;
import m0.t_2;

public final class PagerInsetsListener implements n_2 {

    public final ViewPager pager;


    public final Rect tempRect;


    public PagerInsetsListener(ViewPager viewPager) {
        this.pager = viewPager;
        this.tempRect = new Rect();
    }

    @Override
    public final h0_2 a(View view, h0_2 insets) {
        h0_2 applied = t_2.h(view, insets);
        // When applied.a.j() is true, the children are skipped and applied is returned unchanged.
        if (applied.a.j()) {
            return applied;
        }
        // tempRect starts from applied's four values, with b for left, d for top, c for right and
        // a for bottom; the loop below can only lower them.
        Rect rect = this.tempRect;
        rect.left = applied.b();
        rect.top = applied.d();
        rect.right = applied.c();
        rect.bottom = applied.a();
        int childCount = this.pager.getChildCount();
        // Keep the smallest inset that any child consumed on each side
        for (int i = 0; i < childCount; i++) {
            // Every child receives the same applied value. For example, a left of 40 with children
            // returning 40 and 0 ends at 0.
            h0_2 childInsets = t_2.b(this.pager.getChildAt(i), applied);
            rect.left = Math.min(childInsets.b(), rect.left);
            rect.top = Math.min(childInsets.d(), rect.top);
            rect.right = Math.min(childInsets.c(), rect.right);
            rect.bottom = Math.min(childInsets.a(), rect.bottom);
        }
        // The four minima are passed to applied.f to form the returned value.
        return applied.f(rect.left, rect.top, rect.right, rect.bottom);
    }
}
