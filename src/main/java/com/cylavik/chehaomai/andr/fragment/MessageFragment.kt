/*
 * Hosts the message tab and picks its child page from a getImGrayInfo reply for the logged-in
 * dealer. The reply places either a native message page or a web page for tab URL 3 into
 * layout_content. A failed request shows a toast and a refresh view that repeats it. Back presses
 * go to the web page when that is the child; otherwise two presses within two seconds finish the
 * activity.
 */
package com.cylavik.chehaomai.andr.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.fragment.BaseFragment
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil
import com.cylavik.chehaomai.andr.base.net.ServerException
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.databinding.FragmentMessageBinding
import com.cylavik.chehaomai.andr.model.ImGrayInfo
import com.cylavik.chehaomai.andr.net.OpHttpRequest
import com.cylavik.chehaomai.andr.util.MainScreenConfig

import io.reactivex.functions.Action

class MessageFragment : BaseFragment() {
    companion object {
        private const val RULE_ID = 5
    }
    /**
     * The child page in layout_content; it stays null until the first successful request, so back
     * presses do nothing before then.
     */
    private var fragment: Fragment? = null
    private lateinit var mBinding : FragmentMessageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false)

        initView()
        initData()

        return mBinding.root
    }

    private fun initData() {
        val userInfo = LoginController.getUserInfo()
        // Without a logged-in user, no request or progress dialog happens and the content stays
        // empty.
        userInfo?.let {
            showProgressDialog()
            // doOnTerminate hides the progress dialog after both success and error, so neither
            // callback has to.
            OpHttpRequest.getInstance().getImGrayInfo(RULE_ID,userInfo.dealerId)
                .compose(RXLifeCycleUtil.httpRequestCompose<ImGrayInfo>(this))
                .doOnTerminate(Action { this.hideProgressDialog() })
                .subscribe(object : RXLifeCycleUtil.CommonObserver<ImGrayInfo>() {
                    override fun success(grayInfo: ImGrayInfo) {
                        mBinding.tvRefresh.visibility = View.GONE
                        // Only a grayResult of exactly 100 selects the native page; any other
                        // value gets the web page.
                        if(grayInfo.grayResult == 100){
                            fragment = NativeMessageFragment()
                        }else{
                            fragment = WebViewFragment()
                            val bundle = Bundle()
                            bundle.putString("url", MainScreenConfig.getTabUrl(3, false))
                            fragment?.arguments = bundle
                        }

                        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                        transaction.replace(R.id.layout_content, fragment!!)
                        // commitAllowingStateLoss lets the swap proceed even if the reply arrives
                        // after the fragment's state was saved, where a plain commit would throw.
                        transaction.commitAllowingStateLoss()
                    }

                    override fun error(e: ServerException?) {
                        ToastUtil.show(e?.message)
                        // The refresh view is the only retry path; tapping it hides it and repeats
                        // initData.
                        mBinding.tvRefresh.visibility = View.VISIBLE
                    }

                })
        }
    }

    private fun initView() {
        mBinding.tvRefresh.setOnClickListener {
            mBinding.tvRefresh.visibility = View.GONE
            initData()
        }
    }

    private var firstTime: Long = 0
    fun onBack() {
        fragment?.let {
            if(it is WebViewFragment){
                it.onBack()
            }else{
                confirmQuit()
            }
        }
    }

    /**
     *  回退处理
     */
    private fun confirmQuit() {
        val secondTime = System.currentTimeMillis()
        // Example: a press at 10 000 ms toasts and stores 10 000; a second press at 11 500 ms is 1
        // 500 ms later, not over 2 000, so the activity finishes.
        if (secondTime - firstTime > 2000) {
            ToastUtil.show("再按一次退出程序")
            firstTime = secondTime
        } else {
            activity?.finish()
        }
    }
}
