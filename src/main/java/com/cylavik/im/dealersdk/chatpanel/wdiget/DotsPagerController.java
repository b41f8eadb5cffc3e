/*
 * addDots clears the container and fills it with one dot per page. A page-change listener then
 * keeps the selected dot in step with the pager. The dot for the current page is marked only
 * through the view's selected state, which the indicator drawable shows.
 */
package com.cylavik.im.dealersdk.chatpanel.wdiget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cylavik.im.dealersdk.R;

/**
 * The dots under a pager: one per page, the current page's dot selected as the pager moves. A single page
 * shows no dots.
 */
public class DotsPagerController {

    public void addDots(Context context, int count, final ViewGroup container, ViewPager pager) {
        // Clearing first makes a repeated call replace the old dots instead of adding to them.
        // With a count of 0 or 1, the container is left empty.
        container.removeAllViews();
        if (count <= 1) {
            return;
        }
        int size = (int) context.getResources().getDimension(R.dimen.dimen_8dp);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            dot.setImageResource(R.drawable.im_dot_indicator);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot's size on each side: an 8dp dot gets 4dp margins, so dot centres sit 16dp
            // apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            container.addView(dot, params);
        }
        // Marks the pager's current page at once, without waiting for the first page change.
        select(container, pager.getCurrentItem());
        // The listener holds on to this container, so later page changes update these dots.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(container, position);
            }
        });
    }

    private static void select(ViewGroup container, int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View dot = container.getChildAt(i);
            // Exactly one dot is selected when the position is within range; a position past the
            // last dot leaves none selected.
            dot.setSelected(i == position);
        }
    }
}
