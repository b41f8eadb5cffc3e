package com.cylavik.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.live.R;
import com.cylavik.live.databinding.LiveItemCarSelectSourceBinding;
import com.cylavik.live.model.LiveCarSelectListModel;
import com.cylavik.live.model.LiveCarSelectListModel.LiveCarModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealer's cars on sale in the add-cars sheet (live_item_car_select_source): picture, name, mileage, listing
 * time and price, and the selection indicator of each car's state (selected: 1 chosen, activated: 2 already in
 * the scene). Taps on a row or its indicator reach the item click listener with the row's car.
 */
public class CarSelectListAdapter extends RecyclerView.Adapter<CarSelectListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<LiveCarSelectListModel.LiveCarModel> list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CarSelectListAdapter(Context context) {
        mContext = context;
    }

    /** The cars shown, in order; the same list the rows read, so a car's state changed here shows on rebind. */
    public List<LiveCarSelectListModel.LiveCarModel> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setSourceDataList(List<LiveCarSelectListModel.LiveCarModel> cars) {
        list.clear();
        if (cars != null) {
            list.addAll(cars);
        }
        notifyDataSetChanged();
    }

    /** Called by the row's binding for a tap on the row or on its indicator. */
    public void itemUIClick(View view, LiveCarSelectListModel.LiveCarModel model) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(view, model);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LiveItemCarSelectSourceBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveCarSelectListModel.LiveCarModel car = list.get(position);
        LiveItemCarSelectSourceBinding binding = holder.binding;
        binding.setViewModel(car);
        binding.setVmHolder(this);
        binding.tvItemCarSourceName.setText(car.title);
        binding.tvItemCarSourceContent.setText(car.roadHaul);
        binding.tvItemCarSourceShelf.setText(car.createTime);
        binding.tvItemCarSourcePrice.setText(car.price);
        binding.ivCarSelectIndicator.setSelected(car.selected == LiveCarModel.SELECT_STATE_SURE);
        binding.ivCarSelectIndicator.setActivated(car.selected == LiveCarModel.SELECT_STATE_LOCK);
        if (!TextUtils.isEmpty(car.imgUrl)) {
            Picasso.get().load(car.imgUrl).placeholder(R.drawable.common_ic_cylavik_zhanwei_1).into(binding.ivCar);
        } else {
            Picasso.get().cancelRequest(binding.ivCar);
            binding.ivCar.setImageResource(R.drawable.common_ic_cylavik_zhanwei_1);
        }
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LiveItemCarSelectSourceBinding binding;

        ViewHolder(LiveItemCarSelectSourceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, LiveCarSelectListModel.LiveCarModel model);
    }
}
