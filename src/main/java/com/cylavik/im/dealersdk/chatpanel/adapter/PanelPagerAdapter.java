/*
 * Hands views that are already built to the pager without rebuilding them. appendView adds a page
 * and notifies the pager, so getCount grows with it.
 */
package com.cylavik.im.dealersdk.chatpanel.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over views that are already built, one page each, in the order they were appended.
 */
public class PanelPagerAdapter extends PagerAdapter {
    private final List<View> mViews = new ArrayList<>();

    public void appendView(View view) {
        mViews.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view that is still attached is not added again, since a view can have only one parent.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is detached but stays in mViews, so the same view is added back when the pager
        // returns to its page.
        container.removeView((View) object);
    }
}
