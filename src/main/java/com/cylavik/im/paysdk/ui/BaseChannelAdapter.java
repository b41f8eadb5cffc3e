/*
 * Shows payment channels in a list that can start folded: only the leading run of entries whose
 * fold flag is 0 is shown, followed by one "more" row that expands the whole list when tapped.
 * setData copies the list and recomputes the fold state before refreshing, so getItemCount and
 * getItemViewType always follow the latest data. Tapping a channel row only reports the row's
 * PayModeData to the registered listener; the selection mark is drawn from that object's isSelect
 * flag, which the listener is expected to change.
 */
package com.cylavik.im.paysdk.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.im.paysdk.R;
import com.cylavik.im.paysdk.bean.PayModeData;
import com.cylavik.im.paysdk.util.ChannelUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseChannelAdapter extends RecyclerView.Adapter<BaseChannelAdapter.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_MORE = 1;

    public interface OnItemClickListener {
        void onItemClick(PayModeData data);
    }

    /**
     * Private copy of the caller's list, so later changes to the passed list don't reach the
     * adapter until setData is called again.
     */
    private List<PayModeData> mData = new ArrayList<>();

    private OnItemClickListener mListener;

    /**
     * True when every entry is shown; it only becomes false again through setData.
     */
    private boolean mExpand;
    /**
     * Number of entries shown before the "more" row while folded.
     */
    private int mNotFoldCount;

    public void setData(List<PayModeData> data) {
        mData.clear();
        mData.addAll(data);

        initExpand(mData);

        notifyDataSetChanged();
    }

    private void initExpand(List<PayModeData> data) {
        // Count the leading unfolded entries; show everything when none or all are unfolded
        mNotFoldCount = 0;
        for (PayModeData mode : data) {
            if (mode.fold == 0) {
                mNotFoldCount++;
            } else {
                break;
            }
        }

        // Example: fold flags 0,0,1,1 give a count of 2 and a folded list; an empty list gives 0
        // and counts as expanded, so no lone "more" row appears.
        mExpand = mNotFoldCount == 0 || mNotFoldCount == mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_ITEM) {
            view  = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pay_chanel_item, parent, false);
        } else {
            view  = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pay_more_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // Captured as final so the click handler reports this row's object even after the
            // holder is recycled; mListener is read at click time, not bind time.
            final PayModeData data = mData.get(position);

            holder.ivChannel.setImageResource(ChannelUtil.getInstance().getIconRes(data.payType));
            holder.tvChannel.setText(data.payDesc);

            holder.ivRecommend.setVisibility(data.recommend == 1 ? View.VISIBLE : View.GONE);

            // The icon reflects isSelect at bind time, so a selection change shows only after the
            // rows are rebound.
            holder.ivChannelSelect.setImageResource(data.isSelect ? R.drawable.icon_s : R.drawable.icon_n);

            holder.tvSlogan.setVisibility(TextUtils.isEmpty(data.slogan) ? View.GONE : View.VISIBLE);
            holder.tvSlogan.setText(data.slogan);

            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(data);
                }
            });
        } else {
            // Expanding raises the item count to the full list size, so a full refresh is needed
            // rather than a single-item change.
            holder.itemView.setOnClickListener(v -> {
                mExpand = true;
                notifyDataSetChanged();
            });

        }
    }

    @Override
    public int getItemCount() {
        // Folded, one extra slot holds the "more" row: with 2 unfolded entries the count is 3.
        return mExpand ? mData.size() : (mNotFoldCount + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // While folded, only the last position, index mNotFoldCount, is the "more" row; with a
        // count of 3, positions 0 and 1 are channels and 2 is "more".
        if (mExpand || !(position >= getItemCount() - 1)) {
            return TYPE_ITEM;
        }else {
            return TYPE_MORE;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivChannel;
        ImageView ivRecommend;
        ImageView ivChannelSelect;
        TextView tvChannel;
        TextView tvSlogan;

        public ViewHolder(View itemView) {
            super(itemView);

            ivChannel = itemView.findViewById(R.id.iv_channel);
            ivRecommend = itemView.findViewById(R.id.iv_recommend);
            ivChannelSelect = itemView.findViewById(R.id.iv_channel_select);
            tvChannel = itemView.findViewById(R.id.tv_chanel);
            tvSlogan = itemView.findViewById(R.id.tv_chanel_slogan);
        }
    }
}
