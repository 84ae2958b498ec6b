/*
 * Shows three notification switches and sends each toggle to the presenter as a type/status pair.
 * The types are 2 for messages, 3 for likes and 4 for visitors; status 1 means on and 2 means off.
 * Initial states come from the NotificationSettingBean extra, where "1" means on. The presenter's
 * callbacks set the switches from a loaded bean or a success result. On failure the switch is
 * reverted with its listeners detached, so the revert is not sent again. The activity also
 * implements PrivacySettingView, whose account-deletion callback clears the stored login data and
 * returns to login.
 */
package com.quaribex.mcatch.ui.me

import android.content.Intent
import com.bribenex.base.common.AppManager
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.NotificationSettingBean
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.inject.component.DaggerSettingNotificationComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.SettingNotificationPresenter
import com.quaribex.mcatch.mvp.view.me.PrivacySettingView
import com.quaribex.mcatch.mvp.view.me.SettingNotificationView
import com.quaribex.mcatch.ui.login.LoginActivity
import kotlinx.android.synthetic.main.activity_my_message_notification.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyMessageNotificationActivity : BaseMvpActivity<SettingNotificationPresenter>(), SettingNotificationView,
    PrivacySettingView {

    override fun initActivityComponent() {
        DaggerSettingNotificationComponent.builder()
            .activityComponent(activityComponent)
            .meModel(MeModel())
            .build()
            .inject(this)
    }

    override fun initView() {
        mPresenter.mView = this
        mBottomActionBar.setRightVisible(false)

        // Without the extra, the switches keep their layout defaults. A null bean or null field
        // leaves a switch unchecked, because null.equals("1") is false.
        if (intent.hasExtra("messagenotification")) {
            val data = intent.getParcelableExtra<NotificationSettingBean>("messagenotification")
            mNewMessageSwitch.isChecked = data?.message.equals("1")
            mNewLikeSwitch.isChecked = data?.like.equals("1")
            mNewVisitorsSwitch.isChecked = data?.visitor.equals("1")
        }

        // Listeners are attached only after the initial states are set, so prefilling the switches
        // sends no requests.
        initClick()
    }

    /**
     * For example, turning the like switch off calls settingNotification(3, 2), and turning it
     * back on calls settingNotification(3, 1).
     */
    private fun initClick() {
        mNewMessageSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPresenter.settingNotification(2, 1)
            } else {
                mPresenter.settingNotification(2, 2)
            }
        }

        mNewLikeSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPresenter.settingNotification(3, 1)
            } else {
                mPresenter.settingNotification(3, 2)
            }
        }

        mNewVisitorsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPresenter.settingNotification(4, 1)
            } else {
                mPresenter.settingNotification(4, 2)
            }
        }
    }

    override fun paySuccess() {
    }

    /**
     * Removes the isLogin, user_id and token preferences and deletes all chat conversations before
     * opening login and finishing all activities.
     */
    override fun delAccountSuccess() {
        SPUtil.remove("isLogin")
        SPUtil.remove("user_id")
        SPUtil.remove("token")
        CatchDatabase.getInstance(this).chatConversations.deleteAllConversation()

        startActivity(Intent(this, LoginActivity::class.java))
        AppManager.getInstance().finishAllActivity()
    }

    /**
     * The switches are updated on the main dispatcher. The listeners stay attached here, so any
     * switch whose state changes also reports that change to the presenter.
     */
    override fun onSettingNotification(notificationSettingBean: NotificationSettingBean) {
        GlobalScope.launch(Dispatchers.Main) {
            mNewMessageSwitch.isChecked = notificationSettingBean.message.equals("1")
            mNewLikeSwitch.isChecked = notificationSettingBean.like.equals("1")
            mNewVisitorsSwitch.isChecked = notificationSettingBean.visitor.equals("1")
        }
    }

    /**
     * Status 1 becomes "1" and checks the switch, while status 2 unchecks it. A switch that
     * already holds that state does not fire its listener again.
     */
    override fun onSettingNotificationSuccess(type: Int, status: Int) {
        when (type) {
            2 -> mNewMessageSwitch.isChecked = status.toString().equals("1")
            3 -> mNewLikeSwitch.isChecked = status.toString().equals("1")
            4 -> mNewVisitorsSwitch.isChecked = status.toString().equals("1")
        }
    }

    /**
     * All three listeners are detached first, so the revert does not issue new requests. The
     * switch is then set opposite to the requested status; for example, a failed (2, 1) leaves
     * messages unchecked. initClick reattaches the listeners afterwards.
     */
    override fun onSettingNotificationFailed(type: Int, status: Int) {
        mNewMessageSwitch.setOnCheckedChangeListener(null)
        mNewLikeSwitch.setOnCheckedChangeListener(null)
        mNewVisitorsSwitch.setOnCheckedChangeListener(null)
        when (type) {
            2 -> mNewMessageSwitch.isChecked = !status.toString().equals("1")
            3 -> mNewLikeSwitch.isChecked = !status.toString().equals("1")
            4 -> mNewVisitorsSwitch.isChecked = !status.toString().equals("1")
        }
        initClick()
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_my_message_notification
    }
}
