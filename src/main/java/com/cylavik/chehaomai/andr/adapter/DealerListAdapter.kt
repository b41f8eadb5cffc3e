/*
 * Lists dealers by name and marks the row whose userId matches the adapter's current userId.
 * Tapping a row makes that row's userId current, redraws every row so the mark moves, then reports
 * the position through OnItemClickListener. setDataList replaces the contents without notifying
 * the adapter, so new data appears only after something else triggers a refresh.
 */
package com.cylavik.chehaomai.andr.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.databinding.ItemDealerListBinding
import com.cylavik.chehaomai.andr.model.DealerListModel

/**
 * Description：经销商列表
 */
class DealerListAdapter(private var userId: String) : RecyclerView.Adapter<DealerListAdapter.MyHolder>() {

    /**
     * Stays uninitialized until setOnItemClickListener is called; a tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemListener: OnItemClickListener
    private var list: ArrayList<DealerListModel> = arrayListOf()

    class MyHolder(binding: ItemDealerListBinding) : RecyclerView.ViewHolder(binding.root) {

        var mBinding: ItemDealerListBinding? = binding

        fun getBinding(): ItemDealerListBinding? {
            return mBinding
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val binding = DataBindingUtil.inflate<ItemDealerListBinding>(LayoutInflater.from(parent.context), R.layout.item_dealer_list, parent, false)
        return MyHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val binding = holder.getBinding()
        val model = list[position]
        binding!!.tvDealerName.text = model.dealerName
        // Both the selected text state and the check icon come from this same string comparison,
        // so exactly the rows whose userId matches get both.
        binding.tvDealerName.isSelected = TextUtils.equals(model.userId.toString(), userId)
        binding.ivDealerSelect.visibility = if (TextUtils.equals(model.userId.toString(), userId)) View.VISIBLE else View.GONE
        binding.root.setOnClickListener {
            userId = list[position].userId.toString()
            // A full refresh is needed so the previously marked row also rebinds and loses its
            // mark.
            notifyDataSetChanged()
            itemListener.onClick(position)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemListener = listener
    }

    fun setDataList(dataList: List<DealerListModel>) {
        // Clearing before adding makes this a replacement, unlike the appending setDataList of the
        // other adapters.
        list.clear()
        list.addAll(dataList)
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }
}
