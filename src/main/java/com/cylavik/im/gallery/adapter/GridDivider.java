/*
 * Adds spacing between the cells of a four-column RecyclerView grid. Each item gets a bottom gap,
 * and every item except the last in its row also gets a right gap of the same size.
 */
package com.cylavik.im.gallery.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDivider extends RecyclerView.ItemDecoration {
    public final int[] ATRRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * Gap size in pixels, used for both the right and bottom offsets. It stays 1 unless the
     * two-argument constructor sets it.
     */
    private int mDividerHight = 1;

    public GridDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATRRS);
        a.recycle();
    }

    public GridDivider(Context context, int dividerHight) {
        this(context);
        mDividerHight = dividerHight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // every fourth item is the last in its row and gets no right offset
        if (parent.getChildAdapterPosition(view) % 4 != 3) {
            // For example, position 5 gives 5 % 4 = 1, so it gets both a right and a bottom gap.
            outRect.set(0, 0, mDividerHight, mDividerHight);
        } else {
            outRect.set(0, 0, 0, mDividerHight);
        }
    }
}
