/*
 * Hosts the home screen's five tabs in one container. A tab's fragment is built the first time it
 * is needed, then hidden and shown by index. Event-bus events switch tabs, rebuild them for
 * another dealer, toggle the tab bar or pass background state on to the web pages. Tab clicks and
 * selectTab reach showTab through the TabLayout listener, and showTab is what moves currentIndex;
 * onChangeDealer only resets it. onCreate builds the tabs before it selects one or handles a push,
 * and onDestroy undoes the event bus and kick-out registrations made there.
 */
package com.cylavik.chehaomai.andr.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.activity.BaseActivity
import com.cylavik.chehaomai.andr.base.util.ContextUtil
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.databinding.ActivityMainBinding
import com.cylavik.chehaomai.andr.databinding.LayoutTabItemViewBinding
import com.cylavik.chehaomai.andr.event.BackgroundEvent
import com.cylavik.chehaomai.andr.event.ChangeDealerEvent
import com.cylavik.chehaomai.andr.event.ShowHideTabLayoutEvent
import com.cylavik.chehaomai.andr.event.SwitchMainTabEvent
import com.cylavik.chehaomai.andr.fragment.MessageFragment
import com.cylavik.chehaomai.andr.fragment.WebViewFragment
import com.cylavik.chehaomai.andr.push.PushNavigationController
import com.cylavik.chehaomai.andr.util.BuildUtils
import com.cylavik.chehaomai.andr.util.MainScreenConfig
import com.cylavik.im.imsdk.callback.GZKickoutCallBack
import com.cylavik.live.util.LiveConfig
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tech.cylavik.component.upgrade2.OnUpgradeListener
import tech.cylavik.component.upgrade2.model.UpgradeInfoModel
import tech.cylavik.component.upgradeview2.UpgradeViewManager

/**
 * 首页: the tabs of MainScreenConfig, each a web page, but the message tab (MessageFragment). A push
 * click arrives here with its payload in key_push_params; the session being kicked out by the IM
 * server leads to KickOutActivity while the home screen is up. Each start checks for an upgrade.
 */
class MainActivity : BaseActivity() {

    companion object {
        const val KEY_PUSH_PARAMS = "key_push_params"
        const val TAB_COUNT = 5
        /**
         * Index of the tab that holds MessageFragment and the unread badge; the other indices are
         * web tabs.
         */
        const val MESSAGE_TAB = 3
    }

    private lateinit var mBinding: ActivityMainBinding
    /**
     * One slot per tab. A slot stays null until its tab is first shown or created by an event, and
     * onChangeDealer clears it again.
     */
    private val fragments = arrayOfNulls<Fragment>(TAB_COUNT)
    private val tabViews = ArrayList<LayoutTabItemViewBinding>()
    /**
     * -1 means no tab is shown yet. getOrNull(-1) then yields null, so nothing is hidden and a
     * back press finishes the activity.
     */
    private var currentIndex = -1

    private val kickoutCallBack = GZKickoutCallBack { _, _ ->
        LiveConfig.destroyMars()
        // The application context outlives this activity, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        val context = ContextUtil.getApplicationContext() ?: return@GZKickoutCallBack
        val intent = Intent(context, KickOutActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        EventBus.getDefault().register(this)
        LiveConfig.registerKickOutListener(kickoutCallBack)
        initTabs()
        // The tabs were added unselected, so this select fires the listener and shows tab 0.
        selectTab(0)
        handlePush(intent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so each return to the screen checks for an upgrade again.
        checkUpGrade()
    }

    /**
     * app交互升级检测
     */
    fun checkUpGrade() {
        UpgradeViewManager.Builder()
                // app个性化服务网关 appId
                .setAppId(110)
                // 是否支持静默下载
                .setIsAuto(true)
                // 是否启用动态更新地址
                .setEnableUrl(true)
                // FileProvider 的 authorities
                .setProviderAuthorities("com.cylavik.chehaomai.andr.fileprovider")
                .build()
                .checkVersionWithLogic(this, object : OnUpgradeListener {
                    override fun onFailure(code: Int, msg: String?) {
                        // Failure codes and messages are shown to the user as a toast; a success
                        // needs no action here.
                        ToastUtil.show("$code, $msg")
                    }

                    override fun onSuccess(success: Boolean, upgradeInfoModel: UpgradeInfoModel?) {
                    }
                })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent pointing at the latest intent for any later reads by the activity.
        setIntent(intent)
        handlePush(intent)
    }

    private fun handlePush(intent: Intent?) {
        val pushParams = intent?.getStringExtra(KEY_PUSH_PARAMS)
        if (!TextUtils.isEmpty(pushParams)) {
            // The payload is removed before navigating, so the same intent cannot trigger the same
            // navigation twice.
            intent?.removeExtra(KEY_PUSH_PARAMS)
            PushNavigationController.navigation(pushParams!!)
        }
    }

    private fun initTabs() {
        val tabLayout = mBinding.tabLayout
        for (i in 0 until TAB_COUNT) {
            val tabView = LayoutTabItemViewBinding.inflate(layoutInflater)
            tabView.ivTabIcon.setImageResource(MainScreenConfig.getTabIcon(i))
            tabView.tvTabText.text = MainScreenConfig.getTabText(i)
            tabViews.add(tabView)
            // Tabs are added without being selected, so no page is shown until selectTab runs.
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView.root), false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun selectTab(index: Int) {
        val tab = mBinding.tabLayout.getTabAt(index) ?: return
        // An already selected tab would only fire onTabReselected, which does nothing, so the tab
        // is shown directly.
        if (tab.isSelected) {
            showTab(index)
        } else {
            tab.select()
        }
    }

    /** The tab's page is made on its first visit and kept (hidden) while another tab shows. */
    private fun showTab(index: Int) {
        if (index == currentIndex) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        fragments.getOrNull(currentIndex)?.let { transaction.hide(it) }
        val shown = fragments[index] ?: createTab(index, null).also { fragments[index] = it }
        // A fragment that onSwitchMainTab created can sit in the array without being added yet,
        // and isAdded routes it to add instead of show.
        if (shown.isAdded) {
            transaction.show(shown)
        } else {
            transaction.add(R.id.realtabcontent, shown, "tab_$index")
        }
        currentIndex = index
        // Commits at once, so the fragment state is settled before the next event, and tolerates
        // being called after the state has been saved.
        transaction.commitNowAllowingStateLoss()
        // Recolours every tab: green for index and gray for the rest.
        tabViews.forEachIndexed { i, tabView ->
            tabView.tvTabText.setTextColor(resources.getColor(if (i == index) R.color.green else R.color.gray))
        }
    }

    /** A web tab opens url, or the tab's own page when none is given. */
    private fun createTab(index: Int, url: String?): Fragment {
        if (index == MESSAGE_TAB) {
            return MessageFragment()
        }
        val fragment = WebViewFragment()
        val bundle = Bundle()
        // For example, a null url on tab 0 loads MainScreenConfig's tab-0 page for the debug or
        // release build, while a switch event's url replaces it.
        bundle.putString("url", if (TextUtils.isEmpty(url)) MainScreenConfig.getTabUrl(index, BuildUtils.isDebug()) else url)
        fragment.arguments = bundle
        return fragment
    }

    /** The message tab's count of unread messages; 0 hides it. */
    fun setUnreadMessageCount(count: Int) {
        val badge = tabViews.getOrNull(MESSAGE_TAB)?.tvTabUnread ?: return
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
        // For example, 150 shows 99+ and 7 shows 7, while 0 hides the badge.
        badge.text = if (count > 99) "99+" else count.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchMainTab(event: SwitchMainTabEvent) {
        // Indices from an event that fall outside the array are ignored.
        if (event.index < 0 || event.index >= TAB_COUNT) {
            return
        }
        val fragment = fragments[event.index]
        // A tab not made yet opens the event's url as its first page. An existing web tab loads
        // that url in place, and the message tab ignores it.
        if (fragment == null) {
            fragments[event.index] = createTab(event.index, event.url)
        } else if (fragment is WebViewFragment && !TextUtils.isEmpty(event.url)) {
            fragment.loadUrl(event.url)
        }
        selectTab(event.index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowHideTabLayout(event: ShowHideTabLayoutEvent) {
        mBinding.tabLayout.visibility = if (event.show) View.VISIBLE else View.GONE
    }

    /** Another shop: every tab's page is made anew for it, on the tab that shows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeDealer(event: ChangeDealerEvent) {
        val index = currentIndex
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            fragment?.let { transaction.remove(it) }
            // Empty slots make showTab build fresh fragments.
            fragments[i] = null
        }
        transaction.commitNowAllowingStateLoss()
        // With currentIndex reset, showTab neither returns early nor tries to hide a removed
        // fragment. An index of -1 falls back to tab 0.
        currentIndex = -1
        showTab(if (index < 0) 0 else index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackground(event: BackgroundEvent) {
        // Web pages inside the message tab are reached through its child fragment manager.
        fragments.forEach { fragment ->
            when (fragment) {
                is WebViewFragment -> fragment.notifyBackground(event.isBackground)
                is MessageFragment -> fragment.childFragmentManager.fragments
                        .filterIsInstance<WebViewFragment>().forEach { it.notifyBackground(event.isBackground) }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when (val fragment = fragments.getOrNull(currentIndex)) {
                is WebViewFragment -> fragment.onBack()
                is MessageFragment -> fragment.onBack()
                else -> finish()
            }
            // Back is always consumed here; the tab's fragment, or finish, decides what happens.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Clears the kick-out callback, so a later kick-out no longer runs this destroyed
        // activity's handler.
        LiveConfig.registerKickOutListener(null)
        super.onDestroy()
    }
}
