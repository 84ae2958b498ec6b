/*
 * Shows privacy settings for who may start a chat and whether online status is shown, and handles
 * account deletion. On start the presenter fetches the current settings into
 * mNotificationSettingBean, which the two option pop-ups read to preselect a choice. A tapped
 * option sends a type and status pair to the presenter, and the success callback writes that
 * status back into the same bean. In both pop-ups, option 2 only goes through when the "isvip"
 * preference is set; otherwise the VIP dialog opens, and its purchase results come back through
 * reportServer and paySuccess.
 */
package com.quaribex.mcatch.ui.me

import android.content.Intent
import com.bribenex.base.common.AppManager
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.NotificationSettingBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.inject.component.DaggerMyPrivacySettingActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.SettingNotificationPresenter
import com.quaribex.mcatch.mvp.view.me.PrivacySettingView
import com.quaribex.mcatch.ui.login.WebViewActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.DeleteAccountPopWindow
import com.quaribex.mcatch.widget.dialog.PermissionMeChatPopWindow
import com.quaribex.mcatch.widget.dialog.VipDialog
import kotlinx.android.synthetic.main.activity_my_privacy_setting.*
import org.greenrobot.eventbus.EventBus

class MyPrivacySettingActivity :
    BaseMvpActivity<SettingNotificationPresenter>(),
    PaymentUtil.OnPayListener<PurchaseEntity>,
    PrivacySettingView {
    override fun initActivityComponent() {
        DaggerMyPrivacySettingActivityComponent
            .builder()
            .activityComponent(activityComponent)
            .meModel(MeModel())
            .build()
            .inject(this)
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_my_privacy_setting
    }

    private lateinit var mMessageMeOptions: PermissionMeChatPopWindow
    private lateinit var mOnlineStatusOptions: PermissionMeChatPopWindow
    /**
     * Holds six "1" values until onSettingNotification replaces it with the fetched bean, so a
     * pop-up opened before the fetch returns preselects from these defaults.
     */
    private var mNotificationSettingBean: NotificationSettingBean =
        NotificationSettingBean(
            "1",
            "1",
            "1",
            "1",
            "1",
            "1"
        )

    private val mVipDialog by lazy {
        VipDialog(this, this)
    }

    private val mDeleteAccountPopWindow by lazy {
        DeleteAccountPopWindow(this)
    }

    /**
     * Passes the feedback text straight to the presenter's deleteAccount; delAccountSuccess runs
     * when that call succeeds.
     */
    var blockFeedback: (feedback: String) -> Unit = {
        mPresenter.deleteAccount(it)
    }

    override fun initView() {
        // Set before any presenter call so the fetch result below has a view to return to.
        mPresenter.mView = this
        mBottomActionBar.setRightVisible(false)
        mPresenter.getSettingNotification()
        mMessageMeOptions = PermissionMeChatPopWindow.Builder(this)
            .setTitle("Who can initiate a chat with me")
            .setOption1("Matches & VIP")
            .setOption2("Anyone")
            .builder()
            .setOnPermissionClickListener(object : PermissionMeChatPopWindow.OnPermissionClickListener {
                override fun clickOption1() {
                    // Type 5 is the chat permission: option 1 sends status 2 and option 2 sends
                    // status 1, and onSettingNotificationSuccess stores that status in
                    // receive_message.
                    mPresenter.settingNotification(5, 2)
                }

                override fun clickOption2() {
                    if (SPUtil.getBoolean("isvip")) {
                        mPresenter.settingNotification(5, 1)
                    } else {
                        mVipDialog.show()
                    }
                }
            })

        mOnlineStatusOptions = PermissionMeChatPopWindow.Builder(this)
            .setTitle("My Online Status")
            .setOption1("Show")
            .setOption2("Hide")
            .builder()
            .setOnPermissionClickListener(object : PermissionMeChatPopWindow.OnPermissionClickListener {
                override fun clickOption1() {
                    // Type 6 is online status: option 1 sends 1 and option 2 sends 2, and the
                    // success callback stores it in online_status.
                    mPresenter.settingNotification(6, 1)
                }

                override fun clickOption2() {
                    if (SPUtil.getBoolean("isvip")) {
                        mPresenter.settingNotification(6, 2)
                    } else {
                        mVipDialog.show()
                    }
                }
            })

        initClick()
    }

    private fun initClick() {
        mMessageMeTv.setOnClickListener {
            // The isShowing check keeps a second tap from showing the pop-up again while it is
            // open.
            if (!mMessageMeOptions.isShowing()) {
                // receive_message is passed unchanged as the selected index, so a stored "2"
                // preselects index "2".
                mMessageMeOptions.setSelectedIndex(mNotificationSettingBean.receive_message)
                mMessageMeOptions.showPop(this, window.decorView.findViewById(android.R.id.content))
            }
        }

        mOnlineStatusTv.setOnClickListener {
            if (!mOnlineStatusOptions.isShowing()) {
                // Unlike the chat pop-up, the stored value is mapped: "1" preselects index "2",
                // and any other value, including "2", preselects index "1".
                when (mNotificationSettingBean.online_status) {
                    "1" -> mOnlineStatusOptions.setSelectedIndex("2")
                    else -> mOnlineStatusOptions.setSelectedIndex("1")
                }
                mOnlineStatusOptions.showPop(this, window.decorView.findViewById(android.R.id.content))
            }
        }

        mDeleteAccountTv.setOnClickListener {
            if (!mDeleteAccountPopWindow.isShowing()) {
                mDeleteAccountPopWindow.showPop(this, window.decorView.findViewById(android.R.id.content))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a purchase that finished while the activity was in the
        // background is queried again.
        mVipDialog.queryPurchase()
    }

    override fun onCancel() {
    }

    override fun onError() {
    }

    override fun onSuccess(data: PurchaseEntity) {
    }

    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        // Missing purchase fields become empty strings, money falls back to "0" and type to 2; a
        // type that is not numeric makes toInt throw.
        mPresenter.googlePay(
            purchaseHistory.packageName ?: "",
            purchaseHistory.productId ?: "",
            purchaseHistory.purchaseToken ?: "",
            purchaseHistory.money ?: "0",
            purchaseHistory.type?.toInt() ?: 2,
            purchaseHistory.orderId ?: ""
        )
    }

    override fun onSettingNotification(notificationSettingBean: NotificationSettingBean) {
        mNotificationSettingBean = notificationSettingBean
    }

    /**
     * Only types 5 and 6 update the bean, and any other type is ignored. The status is stored as
     * text, so 2 becomes "2".
     */
    override fun onSettingNotificationSuccess(type: Int, status: Int) {
        when (type) {
            // set receive_message
            5 -> mNotificationSettingBean.receive_message = status.toString()
            // online status
            6 -> mNotificationSettingBean.online_status = status.toString()
        }
    }

    /**
     * Left empty, so after a failure the bean keeps its previous value and the next pop-up
     * preselects the old choice.
     */
    override fun onSettingNotificationFailed(type: Int, status: Int) {
    }

    override fun delAccountSuccess() {
        // Clears the three login keys and all local conversations before every activity is
        // finished. A new WebViewActivity is then started with a fixed url extra.
        SPUtil.remove("isLogin")
        SPUtil.remove("user_id")
        SPUtil.remove("token")
        CatchDatabase.getInstance(this).chatConversations.deleteAllConversation()
        AppManager.getInstance().finishAllActivity()
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", "https://www.datingapp.example/tinder.html")
        startActivity(intent)
    }

    override fun paySuccess() {
        // Setting "isvip" lets the option-2 branches in both pop-ups go through on the next tap
        // without showing the dialog. Because the event is posted as sticky, EventBus keeps it for
        // subscribers that register later.
        SPUtil.putBoolean("isvip", true)
        EventBus.getDefault().postSticky(
            EventConfig(
                40
            )
        )
    }
}
