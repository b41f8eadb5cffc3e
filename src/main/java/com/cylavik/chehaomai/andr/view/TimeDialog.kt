/*
 * Shows a two-wheel dialog for picking a start and an end hour, on the hour, from 00:00 through
 * 24:00. newInstance stores the initial times in the arguments. onActivityCreated reads them,
 * fills the shared itemList and then sets up the wheels and buttons. Confirm checks that the end
 * hour is later than the start and passes both labels to the listener; cancel only dismisses.
 */
package com.cylavik.chehaomai.andr.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.databinding.DialogSetTimeBinding
import com.cylavik.live.fragment.BaseDialogFragment

class TimeDialog : BaseDialogFragment() {
    companion object{
        @JvmStatic
        fun newInstance(startTime: String, endTime: String): TimeDialog{
            val dialog = TimeDialog()
            val bundle = Bundle().apply {
                putString("startTime", startTime)
                putString("endTime", endTime)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    interface ConfirmListener{
        fun onClickConfirm(startTime: String, endTime: String)
    }

    /**
     * Holds 25 labels, with index i standing for hour i. Both wheel adapters and the confirm check
     * use it.
     */
    private val itemList: ArrayList<String> = ArrayList()
    private lateinit var mBinding: DialogSetTimeBinding
    private var mListener: ConfirmListener? = null

    fun setConfirmListener(listener: ConfirmListener){
        mListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_set_time, container, false)
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val startTime = requireArguments().getString("startTime")!!
        val endTime = requireArguments().getString("endTime")!!
        // initData must run before initView, because initView looks the initial times up in
        // itemList.
        initData()
        initView(startTime, endTime)
    }

    private fun initData(){
        for(i in 0..9){
            itemList.add("0$i:00")
        }
        for(i in 10..24){
            itemList.add("$i:00")
        }
    }

    private fun initView(startTime: String, endTime: String){
        mBinding.apply {
            tvCancel.setOnClickListener {
                dismiss()
            }
            tvConfirm.setOnClickListener {
                // The hour is taken from the first two characters, so "09:00" gives 9 and "24:00"
                // gives 24.
                val start = itemList[wlStartTime.currentItem].substring(0,2).toInt()
                val end = itemList[wlEndTime.currentItem].substring(0,2).toInt()
                // Equal hours are rejected as well, so 9 to 9 fails while 9 to 10 passes.
                if(start > end || start == end){
                    ToastUtil.show("开始时间不能大于结束时间，且至少设置间隔一小时,请重新设置")
                }else{
                    // setConfirmListener must be called before the user can tap confirm, because
                    // the listener is dereferenced with !!. This branch does not dismiss the
                    // dialog.
                    mListener!!.onClickConfirm(itemList[wlStartTime.currentItem], itemList[wlEndTime.currentItem])
                }
            }
            // Styling must come first, because setWheelStyle installs the adapter and resets the
            // selection to index 1.
            setWheelStyle(wlStartTime)
            setWheelStyle(wlEndTime)
            wlStartTime.currentItem = itemList.indexOf(startTime)
            wlEndTime.currentItem = itemList.indexOf(endTime)
        }
        // Neither an outside tap nor the back key closes the dialog, so only the two buttons end
        // it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    private fun setWheelStyle(view: WheelView){
        view.apply {
            isCyclic = false
            adapter = ArrayWheelAdapter(itemList)
            currentItem = 1
        }
    }
}
