/*
 * Splits the item list into pages of mPerPage and builds a new GridView for a page only when the
 * pager asks for it. Each grid's adapter and click listener work on a sublist view of mItems
 * covering that page. A cell shows an icon loaded by Glide when iconUrl is set, and iconRes
 * otherwise.
 */
package com.cylavik.im.dealersdk.chatpanel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.chatpanel.data.ActionItemData;
import com.cylavik.im.dealersdk.listener.IActionItemClickListener;

import java.util.List;

/**
 * The action ("plus") pages of the chat panel: the items in pages of perPage, four to a row, each an icon over
 * its name. A tap reports the item.
 */
public class ActionPagerAdapter extends PagerAdapter {
    private static final int COLUMNS = 4;
    private final List<ActionItemData> mItems;
    private final int mPerPage;
    private final Context mContext;
    private final IActionItemClickListener mListener;

    public ActionPagerAdapter(List<ActionItemData> items, int perPage, Context context,
                              IActionItemClickListener listener) {
        mItems = items;
        mPerPage = perPage;
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 9 items at 8 per page give (9 + 7) / 8 = 2 pages, and 0 items give 0
        // pages. mPerPage must be above zero.
        return (mItems.size() + mPerPage - 1) / mPerPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the grid itself as the page's key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 10 items at 8 per page, page 1 covers indices 8 up to 10, end exclusive, which is 2
        // items. The min keeps the last page from running past the list.
        final List<ActionItemData> page = mItems.subList(position * mPerPage,
                Math.min(mItems.size(), (position + 1) * mPerPage));
        GridView grid = new GridView(mContext);
        // Four columns whatever mPerPage is, so a perPage of 8 gives two rows.
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return page.size();
            }

            @Override
            public Object getItem(int i) {
                return page.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is, because every cell inflates the same layout.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(mContext).inflate(R.layout.dealer_action_item, parent, false);
                ActionItemData item = page.get(i);
                ImageView icon = view.findViewById(R.id.action_icon);
                // A URL icon takes priority over iconRes, and the placeholder shows while Glide
                // loads it.
                if (!TextUtils.isEmpty(item.iconUrl)) {
                    Glide.with(mContext).load(item.iconUrl).placeholder(R.drawable.chat_business_card).into(icon);
                } else {
                    // The URL constructor leaves iconRes at 0, so this branch only suits items
                    // built with a drawable.
                    icon.setImageResource(item.iconRes);
                }
                ((TextView) view.findViewById(R.id.action_name)).setText(item.name);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (mListener != null) {
                    // i indexes the page's sublist, so it maps straight back to the tapped item.
                    mListener.onActionClicked(page.get(i));
                }
            }
        });
        // The grid is attached here and detached in destroyItem, so a page exists only while the
        // pager keeps it.
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
