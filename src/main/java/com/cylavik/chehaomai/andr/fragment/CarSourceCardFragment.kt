/*
 * A bottom dialog that lists cars in pages of ten. The type argument picks the title text and is
 * passed to the adapter. newInstance stores the type in the arguments, and onViewCreated reads it
 * back, builds the list and loads the first page. Each load-more asks for the page in
 * mCurrentPage, and that counter moves forward only after a successful page that is not the last.
 * Picking a car passes it to callback and dismisses the dialog.
 */
package com.cylavik.chehaomai.andr.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.adapter.CarSourceCardAdapter
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleInterface
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil
import com.cylavik.chehaomai.andr.base.util.DisplayUtil
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.databinding.FragmentCarsourceCardDialogBinding
import com.cylavik.chehaomai.andr.model.RtcCarMsg
import com.cylavik.chehaomai.andr.net.OpHttpRequest
import com.cylavik.live.fragment.BaseProgressDialogFragment

import io.reactivex.functions.Consumer

import kotlin.TypeCastException

class CarSourceCardFragment(
    var callback: (RtcCarMsg) -> Unit = {}
) : BaseProgressDialogFragment() {
    private lateinit var mBinding: FragmentCarsourceCardDialogBinding

    private var adapter: CarSourceCardAdapter? = null
    // 当前数据页数
    private var mCurrentPage: Int = 1
    // 总页数
    private var totalPage: Int = 0
    companion object {
        // 每页数据条数
        private const val PAGE_SIZE = 10

        /**
         * @param type 1：意向金 2：视频 3：推荐
         */
        @JvmStatic
        fun newInstance(type: Int, callback: (RtcCarMsg) -> Unit) = CarSourceCardFragment(callback).apply {
            this.arguments = Bundle().apply {
                putInt("key_type", type)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the dialog is not cancelable, the back key or a tap outside does not close it;
        // only ivClose or picking a car does.
        setStyle(STYLE_NO_FRAME, R.style.FullWidthDialog)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_carsource_card_dialog, container, false)
        val view = mBinding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key gives -1, so type is null only when the arguments are absent.
        val type = arguments?.getInt("key_type", -1)

        if (type == null) {
            throw TypeCastException("null cannot be cast to non-null type kotlin.Int")
        }

        // context!! requires the fragment to be attached. On a pick, callback runs first and then
        // the dialog is dismissed.
        adapter = CarSourceCardAdapter(context!!, type) {
            callback(it)
            this.dialog?.dismiss()
        }
        mBinding.rvCarSelect.layoutManager = LinearLayoutManager(context)
        mBinding.rvCarSelect.adapter = adapter
        mBinding.slSmartLayout.setEnableHeaderTranslationContent(false)
        // The first page is requested before initView attaches the load-more listener.
        requestCarInfo()
        initView(type)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null && dialog!!.window != null) {
            // 设置 Dialog 的宽高
            var layoutParams = dialog?.window?.attributes
            layoutParams?.gravity = Gravity.BOTTOM
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            // The height is the screen height minus 300dp. If 300dp converts to 900px on a 2000px
            // screen, the dialog is 1100px tall.
            layoutParams?.height = DisplayUtil.getScreenHeight() - DisplayUtil.dp2px(300f)
            dialog!!.window!!.attributes = layoutParams
        }
    }

    private fun initView(type: Int) {
        // A type outside 1 to 3 leaves the title empty.
        mBinding.tvTitle.text = when (type) {
            1 -> "请选择您需要用户支付意向金的车辆"
            2 -> "请选择邀请用户视频看车的车辆"
            3 -> "请选择您要推荐的车辆"
            else -> ""
        }

        // Pull-to-refresh is off, so the list only grows through load-more.
        mBinding.slSmartLayout.setEnableRefresh(false)
        mBinding.slSmartLayout.setOnLoadMoreListener { requestCarInfo() }
        mBinding.ivClose.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun requestCarInfo() {
        // The progress dialog is hidden in doOnTerminate, so it closes on both success and error.
        showProgressDialog()
        OpHttpRequest.getInstance().getCarInfoList(PAGE_SIZE, mCurrentPage, 0)
            .compose(RXLifeCycleUtil.httpRequestCompose(this as RXLifeCycleInterface))
            .doOnTerminate { hideProgressDialog() }
            .subscribe(
                Consumer {
                    // This is ceiling division. A total of 25 gives 2 full pages plus a remainder
                    // of 5, so 3 pages; 20 gives 2 pages; 0 gives 0.
                    totalPage = if (it.total % PAGE_SIZE == 0) {
                        it.total / PAGE_SIZE
                    } else {
                        it.total / PAGE_SIZE + 1
                    }
                    adapter?.setDataList(it.list)

                    // On the last page, or with no cars at all (0 pages), load-more is turned off
                    // and the no-more-data hint is shown.
                    if (mCurrentPage >= totalPage) {
                        mBinding.tvNoMoreData.visibility = View.VISIBLE
                        mBinding.slSmartLayout.setEnableLoadMore(false)
                        mBinding.slSmartLayout.setEnableFooterTranslationContent(false)
                    } else {
                        // The page advances only when more pages remain, so the next load-more
                        // fetches the page after this one.
                        mCurrentPage ++
                        mBinding.tvNoMoreData.visibility = View.GONE
                    }
                    mBinding.slSmartLayout.finishLoadMore()
                },
                Consumer {
                    // On error mCurrentPage is unchanged, so the next load-more asks for the same
                    // page again.
                    mBinding.slSmartLayout.finishLoadMore()
                    ToastUtil.show(it.message)
                }
            )
    }
}
