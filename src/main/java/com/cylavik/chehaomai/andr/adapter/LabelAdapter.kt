/*
 * Shows LabelModel names as single-choice buttons. mCurrentIndex holds the selected position, with
 * -1 meaning none. Tapping a button stores its position and redraws all rows, so only that button
 * is selected. getCurrentIndex lets callers read the choice, and clear resets it.
 */
package com.cylavik.chehaomai.andr.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.databinding.ItemLabelButtonBinding
import com.cylavik.chehaomai.andr.model.LabelModel

class LabelAdapter(val context: Context) : RecyclerView.Adapter<LabelAdapter.ViewHolder>() {

    private val mLayoutInflater: LayoutInflater
    private val mDataList = arrayListOf<LabelModel>()
    /**
     * -1 matches no adapter position, so at first no button is selected.
     */
    private var mCurrentIndex = -1

    init {
        mLayoutInflater = LayoutInflater.from(context)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val bind: ItemLabelButtonBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_label_button, parent, false)
        return ViewHolder(bind)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mDataList[position]
        val itemViewBinding = holder.itemViewBinding
        itemViewBinding.tvLabelButton.isSelected = (mCurrentIndex == position)
        itemViewBinding.tvLabelButton.text = model.labelName
        itemViewBinding.tvLabelButton.setOnClickListener {
            // For example, tapping the third label sets 2, and the full refresh rebinds the old
            // selection so it turns off.
            mCurrentIndex = position
            notifyDataSetChanged()
        }
    }

    fun setDataList(dataList: List<LabelModel>) {
        // Appends without resetting mCurrentIndex, so a kept index now points into the combined
        // list.
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun getCurrentIndex(): Int {
        return mCurrentIndex
    }

    fun clear() {
        // Setting -1 followed by a full refresh deselects every button, and getCurrentIndex then
        // returns -1.
        mCurrentIndex = -1
        notifyDataSetChanged()
    }

    class ViewHolder(val itemViewBinding: ItemLabelButtonBinding) : RecyclerView.ViewHolder(itemViewBinding.root)
}
