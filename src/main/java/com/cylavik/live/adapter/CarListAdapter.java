package com.cylavik.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.live.databinding.LiveItemCarSourceBinding;
import com.cylavik.live.model.LiveCarListModel;
import com.cylavik.live.mvvm.viewmodel.LiveCarItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene's cars in the car list dialog, one row (live_item_car_source) per car in the order given, each bound
 * to a LiveCarItemViewModel. Taps on a row or its pin button reach the item click listener with the row's model.
 */
public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<LiveCarItemViewModel> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CarListAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Replaces the rows; null shows none. */
    public void setSourceDataList(List<LiveCarListModel.LiveCarModel> cars) {
        mItems.clear();
        if (cars != null) {
            for (LiveCarListModel.LiveCarModel car : cars) {
                LiveCarItemViewModel item = new LiveCarItemViewModel();
                item.setSourceData(car);
                mItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** Called by the row's binding for a tap on the row or on its pin button. */
    public void itemUIClick(View view, LiveCarItemViewModel viewModel) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(view, viewModel);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LiveItemCarSourceBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveCarItemViewModel item = mItems.get(position);
        holder.binding.setViewModel(item);
        holder.binding.setVmHolder(this);
        holder.binding.tvItemCarSourceContent.setText(item.mMileage.get());
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LiveItemCarSourceBinding binding;

        ViewHolder(LiveItemCarSourceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, LiveCarItemViewModel viewModel);
    }
}
