/*
 * Shows a centered, full-width dialog that prefills the dealer phone from its arguments. On
 * confirm, it trades that number plus the encrypted customer phone for a number to call. After a
 * length check, the request runs behind a progress dialog that is hidden on both outcomes. Success
 * closes the dialog and dials the returned displayPhone, while failure keeps it open with a toast.
 */
package com.cylavik.chehaomai.andr.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil
import com.cylavik.chehaomai.andr.base.net.ServerException
import com.cylavik.chehaomai.andr.base.util.DisplayUtil
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.controller.RouteController
import com.cylavik.chehaomai.andr.databinding.DialogContactBuyerFragmentBinding
import com.cylavik.chehaomai.andr.model.FictitiousPhoneModel
import com.cylavik.chehaomai.andr.net.OpHttpRequest
import com.cylavik.live.fragment.BaseProgressDialogFragment

/**
 * 联系买方弹框
 */
class DialogContactBuyerFragment : BaseProgressDialogFragment(){

    private lateinit var mBinding : DialogContactBuyerFragmentBinding
    /**
     * Opaque customer number from the "customer_phone" argument; it is sent as-is with the request
     * and never shown.
     */
    private var encryptionPhone = ""
    private var dealerPhone = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_contact_buyer_fragment, container, false)
        return mBinding.root
    }

    /**
     * Centers the dialog window, stretches it to full width and lets its height follow the
     * content.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lp = dialog?.window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both keys must be present, since the cast to non-null String fails on a missing value.
        encryptionPhone = arguments?.getString("customer_phone") as String
        dealerPhone = arguments?.getString("dealer_phone") as String

        initView()
    }

    private fun initView() {
        mBinding.etPhone.setText(dealerPhone)
        mBinding.etPhone.setSelection(dealerPhone.length)

        mBinding.btnCancel.setOnClickListener {
            DisplayUtil.hideSoftInput(mBinding.etPhone)
            dialog?.dismiss()
        }

        mBinding.btnConfirm.setOnClickListener {
            val phone = mBinding.etPhone.text.toString()

            // Rejects input whose trimmed length is under 11 characters; for example, "1381234567"
            // (10) shows a toast and sends nothing, and no other format check is made.
            if(phone.trim().length < 11){
                ToastUtil.show("请输入有效的手机号！")
                return@setOnClickListener
            }

            DisplayUtil.hideSoftInput(mBinding.etPhone)
            requestCustomerPhone()
        }
    }

    private fun requestCustomerPhone() {
        showProgressDialog()
        // The number sent is read again from the field here, after the confirm listener has
        // checked it.
        OpHttpRequest.getInstance().getFictitiousPhone(encryptionPhone,mBinding.etPhone.text.toString()).compose(
            RXLifeCycleUtil.httpRequestCompose(this)
        ).subscribe(object : RXLifeCycleUtil.CommonObserver<FictitiousPhoneModel>() {
            public override fun success(t: FictitiousPhoneModel) {
                hideProgressDialog()
                dialog?.dismiss()
                // Dialing uses displayPhone from the reply, not the number typed into the field.
                RouteController.startCall(context, t.displayPhone)
            }

            public override fun error(e: ServerException?) {
                hideProgressDialog()
                ToastUtil.show(e?.message)
            }
        })
    }
}
