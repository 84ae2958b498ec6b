/*
 * Main screen and login gate. initView sends users without a stored login to LoginActivity;
 * otherwise it builds the five tab fragments, shows Home and asks for the Rong IM token, which
 * onRongToken uses to connect. selectTab shows and hides tabs but never removes them, and its
 * index matches tabViews, tabFragments and newTabFragment alike. The History dot follows
 * CatchCache.IS_UNREAD, which onUnreadFoot sets on resume and event 28 clears; event 11 switches
 * to Ads.
 */
package com.quaribex.mcatch.ui.app

import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.im.util.LogUtil
import com.quaribex.mcatch.inject.component.DaggerMainActivityComponent
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.mvp.presenter.me.BroseUnreadPresenter
import com.quaribex.mcatch.mvp.view.me.BroseUnreadView
import com.quaribex.mcatch.ui.login.LoginActivity
import com.bribenex.base.common.EventConfig
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.data.protocal.bean.UnreadBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

/**
 * The launcher: with no stored login it opens LoginActivity, otherwise it hosts the tabs
 * Home, Ads, Chat, History and Me.
 */
class MainActivity : BaseMvpActivity<BroseUnreadPresenter>(), BroseUnreadView {

    /**
     * One slot per tab, null until that tab is first selected; hidden fragments stay here and keep
     * their state.
     */
    private val tabFragments = arrayOfNulls<Fragment>(5)
    /**
     * -1 means no tab is shown yet; getOrNull(-1) is null, so the first selectTab hides nothing.
     */
    private var currentTab = -1

    override fun resLayoutId(): Int = R.layout.activity_main

    override fun initActivityComponent() {
        DaggerMainActivityComponent.builder()
                .activityComponent(activityComponent)
                .userModel(UserModel())
                .chatModel(ChatModel())
                .build()
                .inject(this)
    }

    override fun initView() {
        // Set first, so the presenter has this view for onRongToken and onUnreadFoot.
        mPresenter.setMView(this)
        // Both the flag and a non-empty user_id are needed: isLogin true with an empty user_id
        // still goes to login, and return skips the tab setup.
        if (!SPUtil.getBoolean("isLogin") || SPUtil.getString("user_id", "").isNullOrEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        tabViews().forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        // Every tab's fragment is made at start (Home shown): the Me and Ads tabs load the profile
        // (CatchCache.personalProfileBean) that other screens, such as the chat's rating prompt, read.
        (tabFragments.size - 1 downTo 0).forEach { selectTab(it) }
        // The !! relies on the check above, which left for login when user_id was null or empty; a
        // missing name or avatar is sent as an empty String.
        mPresenter.getRongToken(SPUtil.getString("user_id", "")!!,
                SPUtil.getString("username", "") ?: "", SPUtil.getString("useravatar", "") ?: "")
    }

    private fun tabViews(): List<TextView> = listOf(R.id.mTabHome, R.id.mTabAds, R.id.mTabChat,
            R.id.mTabHistory, R.id.mTabMe).map { findViewById<TextView>(it) }

    /**
     * The fragment of each tab, made on its first selection; a tab whose area is not joined yet has none.
     */
    private fun newTabFragment(index: Int): Fragment? = when (index) {
        0 -> com.quaribex.mcatch.ui.home.HomeFragment()
        1 -> com.quaribex.mcatch.ui.ads.AdsFragment()
        2 -> com.quaribex.mcatch.ui.chat.ChatListFragment()
        3 -> com.quaribex.mcatch.ui.history.HistoryFragment()
        4 -> com.quaribex.mcatch.ui.me.MeFragment()
        else -> null
    }

    /**
     * At start this runs for 4, 3, 2, 1 and 0 in turn. Each call adds the new fragment and hides
     * the one before, so all five fragments exist and Home ends up shown.
     */
    fun selectTab(index: Int) {
        // Reselecting the tab already shown neither commits a transaction nor restyles the tabs.
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        tabFragments.getOrNull(currentTab)?.let { transaction.hide(it) }
        // An existing fragment is reused; a new one is stored and added to mMainContainer in the
        // same transaction that shows it.
        val fragment = tabFragments[index] ?: newTabFragment(index)?.also {
            tabFragments[index] = it
            transaction.add(R.id.mMainContainer, it)
        }
        fragment?.let { transaction.show(it) }
        // Allows the commit after the state is saved, for example when an EventBus event arrives
        // late; the change may then be lost on restore instead of throwing IllegalStateException.
        transaction.commitAllowingStateLoss()
        tabViews().forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.colorPrimary else R.color.main_tab_normal))
        }
        // Updated last, because the hide step above needs the old index.
        currentTab = index
    }

    override fun userEventBus(): Boolean = true

    override fun onResume() {
        super.onResume()
        if (SPUtil.getBoolean("isLogin") && !SPUtil.getString("user_id", "").isNullOrEmpty()) {
            mPresenter.getUnreadFoot()
        }
    }

    /** New footprints light the History tab's red dot (the History lists read CatchCache.IS_UNREAD). */
    override fun onUnreadFoot(unreadBean: UnreadBean) {
        CatchCache.unreadBean = unreadBean
        // For example, a count of 3 shows the dot and a count of 0 removes it.
        CatchCache.IS_UNREAD = unreadBean.count > 0
        showHistoryDot(CatchCache.IS_UNREAD)
    }

    private fun showHistoryDot(show: Boolean) {
        val dot = if (show) ContextCompat.getDrawable(this, R.drawable.history_unread_dot) else null
        findViewById<TextView>(R.id.mTabHistory).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null)
    }

    /** 11: go to the Ads tab (a Home card's "browse ads", My coins). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToAds(event: EventConfig) {
        if (event.eventType == 11) {
            // Removing the sticky copy keeps it from being delivered again to later subscribers,
            // which would switch tabs a second time.
            EventBus.getDefault().removeStickyEvent(event)
            selectTab(1)
        }
    }

    /** 28: a History list showed the new footprints; they count as seen now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHistoryUnreadSeen(event: EventConfig) {
        if (event.eventType == 28) {
            EventBus.getDefault().removeStickyEvent(event)
            // Cleared before the server is told, so the dot goes even if that request fails.
            CatchCache.IS_UNREAD = false
            showHistoryDot(false)
            mPresenter.sendFoodRedPoint(SPUtil.getString("token", "") ?: "")
        }
    }

    /**
     * The people filter's tag search (HomeFilterTagsActivity, started by the filter pop with this
     * activity) answers here: its tags go back into the Home tab's filter, which shows again on resume.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == com.quaribex.mcatch.widget.dialog.HomeFilterPopWindow.REQUEST_TAG_CODE && resultCode == RESULT_OK) {
            // Only the list type is checked; erasure leaves the element type unchecked, and a
            // missing or wrong extra just returns.
            val tags = data?.getSerializableExtra("tags") as? ArrayList<com.quaribex.mcatch.data.protocal.bean.FilterLabelBean> ?: return
            (tabFragments[0] as? com.quaribex.mcatch.ui.home.HomeFragment)?.setFilterTags(tags)
        }
    }

    override fun onRongToken(token: String) {
        // The token is stored before connecting; a connection error is only logged, with no retry
        // here.
        SPUtil.putString("rong_token", token)
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String?) {
                LogUtil.d("Rong connected $userId")
            }

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                LogUtil.d("Rong connect error $errorCode")
            }

            override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) {
            }
        })
    }
}
