/*
 * Feeds a list view with SearchResult rows, showing each device's name, address, paired state and
 * signal strength. getView reuses recycled rows and keeps their text views in a ViewHolder stored
 * as the row tag. The list is held by reference, and setDevices only swaps it.
 */
package com.cylavik.hfpay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylavik.hfpay.R;
import com.cylavik.hfpay.bean.SearchResult;

import java.util.List;
import java.util.Locale;

public class DeviceListAdapter extends BaseAdapter {
    private List<SearchResult> mDevices;
    private Context context;

    DeviceListAdapter(List<SearchResult> devices, Context context) {
        this.mDevices = devices;
        this.context = context;
    }

    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    void setDevices(List<SearchResult> devices) {
        mDevices = devices;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return mDevices == null ? 0 : mDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mDevices == null ? null : mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a device when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // The holder is cached in the tag so each inflated row runs findViewById only once.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.device_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvDeviceName.setText(mDevices.get(position).getName());
        holder.tvDeviceMac.setText(mDevices.get(position).getAddress());
        // true shows 已配对, false shows 未配对.
        holder.tvDeviceBond.setText(mDevices.get(position).isBond() ? "已配对" : "未配对");
        // Locale.CHINA fixes how %d is formatted; an RSSI of -62 shows "Rssi: -62".
        holder.tvDeviceRssi.setText(String.format(Locale.CHINA, "Rssi: %d", mDevices.get(position).getRssi()));
        return view;
    }

    static class ViewHolder {
        TextView tvDeviceName;
        TextView tvDeviceMac;
        TextView tvDeviceBond;
        TextView tvDeviceRssi;

        ViewHolder(View view) {
            tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            tvDeviceMac = (TextView) view.findViewById(R.id.tv_device_mac);
            tvDeviceBond = (TextView) view.findViewById(R.id.tv_device_bond);
            tvDeviceRssi = (TextView) view.findViewById(R.id.tv_device_rssi);
        }
    }
}
