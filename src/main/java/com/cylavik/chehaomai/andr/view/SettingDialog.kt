/*
 * Shows a dialog where the user turns a setting on or off and picks a time range, then posts the
 * edited SettingModel to the server and records a click-tracking event. newInstance packs the
 * model and a type string into the fragment arguments. onActivityCreated reads them back, fills
 * the tracking map with the user's dealer id and phone, and wires the views. Toggling the switch
 * and choosing times only change local fields; the confirm button copies them into the model, cuts
 * the times to their hour part, posts the model and tracks the click. On success the dialog closes
 * and the registered ConfirmPostListener is notified.
 */
package com.cylavik.chehaomai.andr.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleInterface
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil
import com.cylavik.chehaomai.andr.base.net.ServerException
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.base.util.statistic.PageType
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil
import com.cylavik.chehaomai.andr.databinding.DialogSettingBinding
import com.cylavik.chehaomai.andr.model.SettingModel
import com.cylavik.chehaomai.andr.net.OpHttpRequest
import com.cylavik.live.fragment.BaseDialogFragment

class SettingDialog : BaseDialogFragment(), RXLifeCycleInterface {
    private lateinit var mBinding: DialogSettingBinding
    private var settingModel: SettingModel? = null
    private var mListener: ConfirmPostListener? = null
    /**
     * Working copy of the switch state, STATUS_ON or STATUS_OFF, written to the model only when
     * confirm is pressed.
     */
    private var switchStatus = 0
    /**
     * Tracking parameters filled by initTrickData and setTrack; the map is reused on every
     * confirm, so later values overwrite earlier ones under the same keys.
     */
    private val map = HashMap<String, String>()
    private var mType = ""
    /**
     * Held with a ":00" suffix, e.g. model hour "09" becomes "09:00", so TimeDialog receives full
     * times.
     */
    private var startTime = ""
    private var endTime = ""
    companion object {
        // 开启
        private const val STATUS_ON = 1
        // 关闭
        private const val STATUS_OFF = 0

        @JvmStatic
        fun newInstance(model: SettingModel, type: String): SettingDialog {
            val dialog = SettingDialog()
            val bundle = Bundle()
            bundle.putSerializable("key_model", model)
            bundle.putString("key_type", type)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_setting, container, false)
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both casts throw if an argument is missing, so the dialog must be created through
        // newInstance.
        settingModel = requireArguments().getSerializable("key_model") as SettingModel
        mType = requireArguments().getString("key_type") as String
        initTrickData()
        initView()
    }

    private fun initTrickData() {
        val info = LoginController.getUserInfo()
        map["dealerId"] = info.dealerId
        map["contactPhone"] = info.phone
    }

    private fun initView() {
        if (settingModel != null) {
            mBinding.swSwitch.isChecked = settingModel!!.switchStatus == STATUS_ON
            // The time text is clickable only while the switch is on.
            mBinding.tvTime.isEnabled = mBinding.swSwitch.isChecked
            startTime = settingModel!!.startTime + ":00"
            endTime = settingModel!!.endTime + ":00"
            switchStatus = settingModel!!.switchStatus
            mBinding.tvTime.text = "$startTime \u81F3 $endTime "
            mBinding.swSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
                switchStatus = if (isChecked) STATUS_ON else STATUS_OFF
                mBinding.tvTime.isEnabled = isChecked
            }
            mBinding.tvConfirm.setOnClickListener {
                settingModel!!.switchStatus = switchStatus
                // 只提交小时部分
                settingModel!!.startTime = startTime.substring(0, 2)
                settingModel!!.endTime = endTime.substring(0, 2)
                postInfo(settingModel!!)
                // setTrack runs as soon as the request starts, before the server answers, and
                // reads the model already updated above.
                setTrack()
            }
            mBinding.tvCancel.setOnClickListener { dialog!!.dismiss() }
            mBinding.tvTime.setOnClickListener {
                // TimeDialog opens on the current range; its confirm callback replaces startTime
                // and endTime for the next submit.
                val dialog = TimeDialog.newInstance(startTime, endTime)
                dialog.setConfirmListener(object : TimeDialog.ConfirmListener {
                    override fun onClickConfirm(start: String, end: String) {
                        mBinding.tvTime.text = "$start\u81F3$end"
                        startTime = start
                        endTime = end
                        dialog.dismiss()
                    }

                })
                dialog.show(childFragmentManager, "TimeDialog")
            }
            // Back presses and outside taps cannot dismiss it; it closes only through the cancel
            // button or a successful post.
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    fun setTrack() {
        // switchStatus becomes "1" or "0", and broadcast_time joins the hour parts, e.g. "09" and
        // "18" give "09-18".
        map["voice_announcements"] = settingModel?.switchStatus.toString()
        map["broadcast_time"] = settingModel?.startTime + "-" + settingModel?.endTime
        // Each known type sends its own event id; any other type sends no event.
        when (mType) {
            "today_customer" -> TrackingUtil.trackingClick(
                "901577073667",
                PageType.PERMISSION_SETTING,
                javaClass.simpleName,
                map
            )
            "one_to_one" -> TrackingUtil.trackingClick(
                "901577073666",
                PageType.PERMISSION_SETTING,
                javaClass.simpleName,
                map
            )
            "intention_pay" -> TrackingUtil.trackingClick(
                "901577073668",
                PageType.PERMISSION_SETTING,
                javaClass.simpleName,
                map
            )
        }
    }


    fun postInfo(settingModel: SettingModel) {
        // The progress dialog shown here is hidden again in both the success and the error
        // callback.
        showProgressDialog()
        OpHttpRequest.getInstance().postSetting(settingModel, mType)
            .compose(RXLifeCycleUtil.httpRequestCompose(this))
            .subscribe(object : RXLifeCycleUtil.CommonObserver<Any>() {
                override fun success(t: Any) {
                    ToastUtil.show("\u64cd\u4f5c\u6210\u529f")
                    hideProgressDialog()
                    // On success the dialog is dismissed before the listener is told.
                    dialog?.dismiss()
                    mListener?.onClick()
                }

                override fun error(e: ServerException?) {
                    hideProgressDialog()
                    // On error the dialog stays open and the model keeps the user's edits, so
                    // confirm can be pressed again.
                    ToastUtil.show(e!!.message)
                }
            })
    }

    fun setConfirmPostListener(listener: ConfirmPostListener) {
        mListener = listener
    }

    /**
     * Fired once for each successful post from this dialog.
     */
    interface ConfirmPostListener {
        fun onClick()
    }
}
