/*
 * Lists dealer names in a RecyclerView with at most one selected row. setDataList fills the
 * backing list, and onBindViewHolder writes each name into a data-bound row, marking it selected
 * when its position equals selectedPosition. A tap moves that selection, rebinds every row, then
 * reports the tapped position to the OnItemClickListener, so setOnItemClickListener must be called
 * before any row can be tapped.
 */
package com.cylavik.op.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cylavik.chehaomai.andr.R
import com.cylavik.drivingservice.databinding.ItemDealerListBinding
import com.cylavik.op.model.DealerListModel

class DealerListAdapter : RecyclerView.Adapter<DealerListAdapter.MyHolder>() {

    private val list: ArrayList<DealerListModel> = arrayListOf()
    private lateinit var itemListener: OnItemClickListener
    /**
     * -1 matches no position, so no row is selected until the first tap.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = DataBindingUtil.inflate<ItemDealerListBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_dealer_list, parent, false
        )
        return MyHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val binding = holder.getBinding()
        val bean = list[position]

        binding!!.tvDealerName.text = bean.dealerName
        binding.tvDealerName.isSelected = position == selectedPosition

        binding.tvDealerName.setOnClickListener {
            // Only the tapped row is marked selected; the rebind clears the flag on the others.
            selectedPosition = position
            binding.tvDealerName.isSelected = true
            // Rebinds every row: tapping row 2 while row 0 is selected rebinds row 0 with
            // isSelected false.
            notifyDataSetChanged()

            itemListener.onClick(position)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemListener = listener
    }

    /**
     * Replaces the contents in place without notifying the RecyclerView, and keeps
     * selectedPosition as it was.
     */
    fun setDataList(dataList: List<DealerListModel>) {
        list.clear()
        list.addAll(dataList)
    }

    class MyHolder(binding: ItemDealerListBinding) : RecyclerView.ViewHolder(binding.root) {
        var mBinding: ItemDealerListBinding? = binding

        fun getBinding(): ItemDealerListBinding? {
            return mBinding
        }
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }
}
