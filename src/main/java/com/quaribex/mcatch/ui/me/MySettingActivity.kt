/*
 * Shows the settings list, routes taps on its rows to other screens, a presenter request or a
 * share popup, and signs the user out from the exit button. initView builds the rows from intent
 * extras, and initClick maps tapped positions using the same needChangePassword flag, so row order
 * and position mapping must change together. A share reaches presenter.shareApp through the
 * Facebook callback or an EventBus event, and its result comes back as onShareSuccess.
 * Notification settings come back through onSettingNotification. EventBus is registered in
 * initView and unregistered in onDestroy.
 */
package com.quaribex.mcatch.ui.me

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.bribenex.base.common.AppManager
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.MySettingAdapter
import com.quaribex.mcatch.data.protocal.bean.NotificationSettingBean
import com.quaribex.mcatch.data.protocal.entity.MySettingCategoryEntity
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.inject.component.DaggerMySettingActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.listener.FacebookShareManager
import com.quaribex.mcatch.mvp.presenter.me.MySettingPresenter
import com.quaribex.mcatch.mvp.view.me.MySettingView
import com.quaribex.mcatch.ui.login.LoginActivity
import com.quaribex.mcatch.ui.login.ResetPasswordActivity
import com.quaribex.mcatch.widget.dialog.SharePopWindow
import io.rong.imkit.RongIM
import kotlinx.android.synthetic.main.activity_my_setting.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设置页
 */
class MySettingActivity : BaseMvpActivity<MySettingPresenter>(), MySettingView {

    /**
     * Defaults to true, so the password row is shown unless the launching intent passes false; it
     * is read once in initView and again on every tap to pick the position mapping.
     */
    private var needChangePassword: Boolean = true
    private val mMySettingAdapter: MySettingAdapter by lazy { MySettingAdapter() }
    private val mShareDialog: SharePopWindow by lazy { SharePopWindow(this) }

    override fun initView() {
        // Pairs with unregisterEventBus in onDestroy; without it onTwitterEvent receives nothing.
        registerEventBus()
        // The presenter gets its view here, before any presenter call such as shareApp from the
        // share callback.
        mPresenter.mView = this

        // Only a successful share reaches the presenter; cancel and error are ignored.
        FacebookShareManager.getInstance().initFacebookShare(this, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result?) {
                mPresenter?.shareApp()
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException?) {
            }
        })

        mBottomActionBar.setRightVisible(false)
        // A missing extra becomes an empty string, so the Email row gets an empty value instead of
        // null.
        var email = intent.getStringExtra("email")
        if (email == null) {
            email = ""
        }
        needChangePassword = intent.getBooleanExtra("needChangePassword", true)
        mMySettingAdapter.addData(MySettingCategoryEntity(R.mipmap.set_notification, "Message Notification", ""))
        mMySettingAdapter.addData(MySettingCategoryEntity(R.mipmap.icon_my_edit, "Privacy Setting", ""))
        mMySettingAdapter.addData(MySettingCategoryEntity(R.mipmap.set_email, "Email", email))
        // With the flag true the rows are Notification, Privacy, Email, Change Password, About and
        // Share at positions 0 to 5; with it false the password row is left out, and About and
        // Share move to 3 and 4.
        if (needChangePassword) {
            mMySettingAdapter.addData(MySettingCategoryEntity(R.mipmap.set_password, "Change Password", ""))
        }
        mMySettingAdapter.addData(MySettingCategoryEntity(R.mipmap.set_about, "About", ""))
        mMySettingAdapter.addData(MySettingCategoryEntity(R.mipmap.icon_my_share, "Share App", ""))
        mSettingRv.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)

        mSettingRv.adapter = mMySettingAdapter
        initClick()
    }

    private fun initClick() {
        mExitBtn.setOnClickListener {
            // Clears the stored login keys, signs out of RongIM and deletes the locally stored
            // chat conversations before opening login and finishing the activities tracked by
            // AppManager.
            SPUtil.remove("isLogin")
            SPUtil.remove("user_id")
            SPUtil.remove("token")
            SPUtil.remove("rong_token")
            //连接融云服务端退出账号
            RongIM.getInstance().logout()
            val catchDatabase = CatchDatabase.getInstance(this)
            catchDatabase.getChatConversations().deleteAllConversation()
            startActivity(Intent(this, LoginActivity::class.java))
            AppManager.getInstance().finishAllActivity()
        }
        // Positions must match the order rows were added in initView; for example, position 3
        // opens ResetPasswordActivity when the flag is true but AboutActivity when it is false.
        mMySettingAdapter.setOnItemClickListener { _, _, i ->
            if (needChangePassword) {
                when (i) {
                    0 -> {
                        // No screen opens here; the notification screen is opened in
                        // onSettingNotification, which receives the settings.
                        mPresenter?.getSettingNotification()
                    }
                    1 -> {
                        startActivity(Intent(this, MyPrivacySettingActivity::class.java))
                    }
                    2 -> {
                        // The Email row leads to password verification first, and
                        // MyVerifyPasswordActivity then moves on to the email change screen.
                        startActivity(Intent(this, MyVerifyPasswordActivity::class.java))
                    }
                    3 -> {
                        startActivity(Intent(this, ResetPasswordActivity::class.java))
                    }
                    4 -> {
                        startActivity(Intent(this, AboutActivity::class.java))
                    }
                    5 -> {
                        // The guard keeps a second showPop from running while the popup is
                        // visible; the stored user id, or an empty string when none is stored, is
                        // the last argument.
                        if (!mShareDialog.isShowing) {
                            mShareDialog.showPop(this, this.window.decorView.findViewById(android.R.id.content), "", SPUtil.getString("user_id", "") ?: "")
                        }
                    }
                }
            } else {
                when (i) {
                    0 -> {
                        mPresenter?.getSettingNotification()
                    }
                    1 -> {
                        startActivity(Intent(this, MyPrivacySettingActivity::class.java))
                    }
                    2 -> {
                        startActivity(Intent(this, MyVerifyPasswordActivity::class.java))
                    }
                    3 -> {
                        startActivity(Intent(this, AboutActivity::class.java))
                    }
                    4 -> {
                        if (!mShareDialog.isShowing) {
                            mShareDialog.showPop(this, this.window.decorView.findViewById(android.R.id.content), "", SPUtil.getString("user_id", "") ?: "")
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result lets FacebookShareManager deliver the share dialog outcome to the
        // callback registered in initView.
        FacebookShareManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    override fun onShareSuccess() {
        CommonDialog.Builder(this)
            .setDialogContent("Share app successful")
            .setDialogConfirm("OK")
            .setDialogConfirmClick(View.OnClickListener { })
            .build()
            .show()
    }

    override fun onSettingNotification(notificationSettingBean: NotificationSettingBean) {
        //进入消息通知设置页面
        val intent = Intent(this, MyMessageNotificationActivity::class.java)
        // The bean is passed whole as an extra, so it has to be a Serializable or Parcelable type
        // for putExtra to take it.
        intent.putExtra("messagenotification", notificationSettingBean)
        startActivity(intent)
    }

    override fun initActivityComponent() {
        DaggerMySettingActivityComponent.builder().activityComponent(activityComponent).meModel(MeModel()).build()
                .inject(this)
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_my_setting
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    /**
     * Runs on the main thread; only events of type 10 are handled, and they make the same shareApp
     * call as a successful Facebook share, while other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwitterEvent(eventConfig: EventConfig) {
        when (eventConfig.eventType) {
            10 -> {
                mPresenter?.shareApp()
            }
        }
    }
}
