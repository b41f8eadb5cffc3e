/*
 * Shows RtcCarMsg items as data-bound car cards in a RecyclerView. setDataList appends to the
 * internal list and refreshes every row. onBindViewHolder binds each item and shows either the
 * price or the intention-money view depending on type. It then sends card clicks to the itemClick
 * lambda and loads the car image with Picasso.
 */
package com.cylavik.chehaomai.andr.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.databinding.ItemCarInfoBinding
import com.cylavik.chehaomai.andr.model.RtcCarMsg
import com.squareup.picasso.Picasso

class CarSourceCardAdapter(var context: Context, var type: Int, var itemClick: (RtcCarMsg) -> Unit)
    : RecyclerView.Adapter<CarSourceCardAdapter.CarSourceHolder>() {

    private val mLayoutInflater: LayoutInflater
    /**
     * Nothing here removes items, so this list only grows.
     */
    private val mDataList = arrayListOf<RtcCarMsg>()

    init {
        mLayoutInflater = LayoutInflater.from(context)
    }

    class CarSourceHolder(val viewDataBinding: ItemCarInfoBinding) : RecyclerView.ViewHolder(viewDataBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarSourceHolder {
        val bind: ItemCarInfoBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_car_info, parent, false)
        return CarSourceHolder(bind)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: CarSourceHolder, position: Int) {
        val rtcCarMsg = mDataList[position]
        val viewDataBinding = holder.viewDataBinding
        // A type of 1 shows tvIntentionMoney and hides tvPrice, and any other value does the
        // reverse; both branches set both views because recycled holders keep their old
        // visibility.
        if (type == 1) {
            viewDataBinding.tvPrice.visibility = View.GONE
            viewDataBinding.tvIntentionMoney.visibility = View.VISIBLE
        } else {
            viewDataBinding.tvPrice.visibility = View.VISIBLE
            viewDataBinding.tvIntentionMoney.visibility = View.GONE
        }
        viewDataBinding.rtcCarMsgModel = rtcCarMsg
        // The click lambda captures this row's rtcCarMsg, so itemClick receives the bound item
        // object rather than a position.
        viewDataBinding.clCarInfo.setOnClickListener {
            itemClick(rtcCarMsg)
        }
        // Applies the pending binding now rather than on the next frame, so a recycled card shows
        // the new model's fields right away instead of briefly showing the previous item.
        viewDataBinding.executePendingBindings()
        // Null or empty URLs skip loading, cancelling any pending load and clearing ivCar.
        if (!TextUtils.isEmpty(rtcCarMsg.imageUrl)) {
            Picasso.get().load(rtcCarMsg.imageUrl).into(viewDataBinding.ivCar)
        } else {
            Picasso.get().cancelRequest(viewDataBinding.ivCar)
            viewDataBinding.ivCar.setImageDrawable(null)
        }
    }

    /**
     * Appends instead of replacing, so passing the same three items twice leaves six rows.
     */
    fun setDataList(dataList: List<RtcCarMsg>) {
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }


}
