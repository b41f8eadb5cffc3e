/*
 * A drop-down filter popup with two three-column label grids, one for intention and one for time,
 * filled from LabelConfig when it is built. Construction loads the lists, styles the window and
 * then inflates the view, so the adapters hold their data once bound. Confirm reads each adapter's
 * selected index, sends a click tracking event with the logged-in user's dealer id and phone,
 * passes the chosen ids to the callback and closes. Reset clears both selections, showing dims the
 * activity window to 0.6 alpha, and dismissal restores it to 1.
 */
package com.cylavik.chehaomai.andr.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.cylavik.chehaomai.andr.LabelConfig
import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.adapter.LabelAdapter
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.util.DisplayUtil
import com.cylavik.chehaomai.andr.base.util.statistic.PageType
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil
import com.cylavik.chehaomai.andr.databinding.PopupwindowMessageFilterBinding
import com.cylavik.chehaomai.andr.model.LabelModel

class MessageFilterPopupWindow(
    val activity: Activity,
    private val itemClickListener: (ArrayList<String>, String) -> Unit
) : PopupWindow(activity) {
    private lateinit var mBinding: PopupwindowMessageFilterBinding
    private var intentionAdapter: LabelAdapter = LabelAdapter(activity)
    private var timeAdapter: LabelAdapter = LabelAdapter(activity)
    private var intentionList = ArrayList<LabelModel>()
    private var timeList = ArrayList<LabelModel>()

    init {
        // initData must run before initView, because initView hands intentionList and timeList to
        // the adapters.
        initData()
        setStyle()
        initView()
    }

    companion object {
        /**
         * The index value the confirm handler treats as no label chosen in a grid.
         */
        private const val LABEL_STATUS_NO_SELECTED = -1
    }

    private fun initData() {
        intentionList =
            LabelConfig.getIntentionList() as ArrayList<LabelModel>
        timeList = LabelConfig.getTimeList() as ArrayList<LabelModel>
    }

    private fun initView() {
        mBinding = DataBindingUtil.inflate<PopupwindowMessageFilterBinding>(
            LayoutInflater.from(activity),
            R.layout.popupwindow_message_filter,
            null,
            false
        )
        contentView = mBinding.root
        val manager = GridLayoutManager(activity, 3)
        val manager1 = GridLayoutManager(activity, 3)
        mBinding.rlIntention.layoutManager = manager
        mBinding.rlTime.layoutManager = manager1
        mBinding.rlIntention.adapter = intentionAdapter
        mBinding.rlTime.adapter = timeAdapter
        intentionAdapter.setDataList(intentionList)
        timeAdapter.setDataList(timeList)
        mBinding.tvConfirm.setOnClickListener {
            val map = HashMap<String, String>()
            val intentionIds = ArrayList<String>()
            val currentIndex= intentionAdapter.getCurrentIndex()
            val currentTimeIndex= timeAdapter.getCurrentIndex()
            // For example, a selected index of 2 adds intentionList[2].labelId, while -1 leaves
            // the list empty.
            if (currentIndex != LABEL_STATUS_NO_SELECTED) intentionIds.add(intentionList[currentIndex].labelId)
            val timeIds = if (currentTimeIndex != LABEL_STATUS_NO_SELECTED) { timeList[timeAdapter.getCurrentIndex()].labelId } else {""}
            val userInfo = LoginController.getUserInfo()
            // With no logged-in user or a missing field, the tracking map gets empty strings
            // rather than nulls.
            map["dealerId"] = userInfo?.dealerId?:""
            map["contactPhone"] = userInfo?.phone?:""
            TrackingUtil.trackingClick("901577072732", PageType.OP_IM, MessageFilterPopupWindow::class.java.simpleName,map)
            itemClickListener.invoke(intentionIds, timeIds)
            dismiss()
        }
        mBinding.tvReset.setOnClickListener {
            // Clears only the selections: the popup stays open and the callback is not called.
            intentionAdapter.clear()
            timeAdapter.clear()
        }
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        DisplayUtil.setWindowBackgroundAlpha(activity, 0.6f)
    }

    private fun setStyle() {
        // A transparent background drawable, together with isOutsideTouchable, lets a touch
        // outside the popup dismiss it.
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        isFocusable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Runs on every dismissal, including confirm's dismiss() and outside touches, so the
        // dimming from showAsDropDown is always undone.
        setOnDismissListener { DisplayUtil.setWindowBackgroundAlpha(activity, 1f) }
    }


}
