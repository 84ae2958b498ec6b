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
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

/**
 * The launcher: with no stored login it opens LoginActivity, otherwise it hosts the tabs
 * Home, Ads, Chat, History and Me.
 */
class MainActivity : BaseMvpActivity<BroseUnreadPresenter>(), BroseUnreadView {

    private val tabFragments = arrayOfNulls<Fragment>(5)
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
        mPresenter.setMView(this)
        if (!SPUtil.getBoolean("isLogin") || SPUtil.getString("user_id", "").isNullOrEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        tabViews().forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        selectTab(0)
        mPresenter.getRongToken(SPUtil.getString("user_id", "")!!,
                SPUtil.getString("username", "") ?: "", SPUtil.getString("useravatar", "") ?: "")
    }

    private fun tabViews(): List<TextView> = listOf(R.id.mTabHome, R.id.mTabAds, R.id.mTabChat,
            R.id.mTabHistory, R.id.mTabMe).map { findViewById<TextView>(it) }

    /**
     * The fragment of each tab, made on first selection; a tab whose area is not joined yet has none.
     */
    private fun newTabFragment(index: Int): Fragment? = when (index) {
        else -> null
    }

    fun selectTab(index: Int) {
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        tabFragments.getOrNull(currentTab)?.let { transaction.hide(it) }
        val fragment = tabFragments[index] ?: newTabFragment(index)?.also {
            tabFragments[index] = it
            transaction.add(R.id.mMainContainer, it)
        }
        fragment?.let { transaction.show(it) }
        transaction.commitAllowingStateLoss()
        tabViews().forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.colorPrimary else R.color.main_tab_normal))
        }
        currentTab = index
    }

    override fun onRongToken(token: String) {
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
