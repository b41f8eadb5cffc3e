/*
 * Shows a bottom-anchored dialog that collects an email address. If the text matches an address
 * pattern, it is handed to the callback given to the constructor. Otherwise a toast asks for a
 * valid format. The view and its click handlers are built in onCreateView, and the window is sized
 * later in onActivityCreated, once the dialog exists.
 */
package com.cylavik.chehaomai.andr.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.util.DisplayUtil
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.databinding.DialogContractFragmentBinding
import com.cylavik.live.fragment.BaseDialogFragment

class ContractDialogFragment(private val onBtnClickListener: (String) -> Unit = {}) : BaseDialogFragment() {

    private lateinit var mBinding: DialogContractFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
        // Recreated by the system (rotation, process restore), it has lost the screen's listener.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutInflater = LayoutInflater.from(context)
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_contract_fragment, container, false)
        mBinding.tvClose.setOnClickListener {
            dialog?.dismiss()
        }
        mBinding.tvPostUrl.setOnClickListener {
            if (mBinding.etInputEmail.text!!.toString().matches(Regex("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$"))) {
                onBtnClickListener.invoke(mBinding.etInputEmail.text!!.toString())
            } else {
                ToastUtil.show("请输入正确的邮箱格式")
            }
        }
        return mBinding.getRoot()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Touching outside does not close the dialog, so tvClose is the way out. The window
        // attributes are read, changed and written back as a whole: full width, 180 dp high,
        // pinned to the bottom.
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        val attr = window?.attributes
        attr?.gravity = Gravity.BOTTOM
        attr?.width = WindowManager.LayoutParams.MATCH_PARENT
        attr?.height = DisplayUtil.dp2px(180f)
        window?.attributes = attr
    }
}
