/*
 * Builds a single ViewPager for the expressions. It slices the keys of
 * ExpressionUtils.expressionMap into pages and adds "delete" to each page. buildPanel records the
 * finished page count in mPagerData, so getPagerData reports 0 pages until buildPanel has run. The
 * constructor initializes ExpressionUtils before any build reads its map. Taps go to the listener,
 * and are dropped while none is set.
 */
package com.cylavik.im.dealersdk.chatpanel.panelbuilder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.chatpanel.adapter.PanelPagerAdapter;
import com.cylavik.im.dealersdk.chatpanel.data.PagerData;
import com.cylavik.im.ui.base.util.ExpressionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The expression pages of the chat panel: ExpressionUtils' expressions in grids of 8 by 3, the last cell of
 * each page the delete key. A tap reports the expression's text, or "delete".
 */
public class ExpressionPanelBuilder implements IChatPanelBuilder {
    private static final String DELETE = "delete";
    private final Context mContext;
    /**
     * May be set after buildPanel, because each grid reads it at tap time.
     */
    private IExpressionItemClickListener mListener;
    private PagerData mPagerData = new PagerData(0);

    public ExpressionPanelBuilder(Context context) {
        mContext = context;
        ExpressionUtils.initExpression(context);
    }

    public void setExpressionItemClickListener(IExpressionItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewPager buildPanel() {
        // One cell per page is held back for the delete key. With 8 columns and 3 rows, 23
        // expressions plus the delete key fill the 24 cells.
        int perPage = ExpressionUtils.EXPRESSION_COLUMNS * ExpressionUtils.EXPRESSION_ROWS - 1;
        // The page order follows the order in which the map iterates its keys.
        List<String> names = new ArrayList<>(ExpressionUtils.expressionMap.keySet());
        ViewPager pager = new ViewPager(mContext);
        PanelPagerAdapter adapter = new PanelPagerAdapter();
        // With 50 names at 23 per page, pages start at 0, 23 and 46. They hold 23, 23 and 4
        // expressions, each with the delete key added, which makes 3 pages.
        for (int from = 0; from < names.size(); from += perPage) {
            // The slice is copied because adding to a subList view would insert into names itself.
            List<String> page = new ArrayList<>(names.subList(from, Math.min(names.size(), from + perPage)));
            page.add(DELETE);
            adapter.appendView(grid(page));
        }
        pager.setAdapter(adapter);
        // Read after the loop, so it counts every page that was appended.
        mPagerData = new PagerData(adapter.getCount());
        return pager;
    }

    @Override
    public PagerData getPagerData() {
        return mPagerData;
    }

    @Override
    public int getControlIconRes() {
        return R.drawable.expression_1;
    }

    private View grid(final List<String> cells) {
        GridView grid = new GridView(mContext);
        grid.setNumColumns(ExpressionUtils.EXPRESSION_COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return cells.size();
            }

            @Override
            public Object getItem(int position) {
                return cells.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only when it is an ImageView; otherwise a new one is
                // made.
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
                // Each cell is 30dp high and as wide as its column.
                int size = (int) mContext.getResources().getDimension(R.dimen.dimen_30dp);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                String name = cells.get(position);
                // The delete cell shows its own icon; every other cell takes its drawable id from
                // expressionMap under its name.
                view.setImageResource(DELETE.equals(name) ? R.drawable.iv_expression_delete
                        : ExpressionUtils.expressionMap.get(name));
                // Carries the cell's name, so the delete key is described as "delete".
                view.setContentDescription(name);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // Reports the cell's string: an expression arrives as its map key, and the
                    // delete key as "delete".
                    mListener.onItemClick(cells.get(position));
                }
            }
        });
        return grid;
    }
}
