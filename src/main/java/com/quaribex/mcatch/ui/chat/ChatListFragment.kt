/*
 * A chat list screen that sets up a popup for choosing who may start a chat, shows avatars of
 * matched users, and links to the group chat and match list screens. initView relies on the
 * injected presenter: it registers itself as the presenter's view, then asks for match users. The
 * presenter answers through onMatchUserListData, which fills the avatar strip. The popup's
 * "Anyone" option depends on the stored "isvip" flag. The VIP dialog's payment results come back
 * through reportServer and paySuccess, and paySuccess sets that flag.
 */
package com.quaribex.mcatch.ui.chat

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.fragment.BaseMvpFragment
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.LogUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.ChatHistoryListBean
import com.quaribex.mcatch.data.protocal.bean.MatchUserBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.inject.component.DaggerChatFragmentComponent
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.mvp.presenter.chat.ChatPresenter
import com.quaribex.mcatch.mvp.view.chat.ChatView
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.MatchQuestionDialog
import com.quaribex.mcatch.widget.dialog.PermissionMeChatPopWindow
import com.quaribex.mcatch.widget.dialog.VipDialog

import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_conversation_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class ChatListFragment : BaseMvpFragment<ChatPresenter>(), ChatView,
    PaymentUtil.OnPayListener<PurchaseEntity> {

    /**
     * Set in initView and used only to inflate the placeholder avatar when there are no match
     * users.
     */
    private var mInflater: LayoutInflater? = null

    //权限设置弹窗
    private lateinit var mPermissionMeCharPopWindow: PermissionMeChatPopWindow
    /**
     * Built in initView with this fragment passed in, and shown when a user without the VIP flag
     * picks "Anyone".
     */
    private var mVipDialog: VipDialog? = null


    override fun injectComponent() {
        DaggerChatFragmentComponent.builder().activityComponent(activityComponent)
            .chatModel(ChatModel()).build().inject(this)
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_conversation_list
    }

    override fun initView(view: View) {
        mVipDialog = VipDialog(mActivity, this)
        mPresenter.setMView(this)
        mInflater = LayoutInflater.from(mActivity)
        //添加聊天权限弹窗
        mPermissionMeCharPopWindow =
            PermissionMeChatPopWindow.Builder(mActivity).setTitle("Who can initiate a chat with me")
                .setOption1("Matches & VIP").setOption2("Anyone").builder()
                .setOnPermissionClickListener(object :
                PermissionMeChatPopWindow.OnPermissionClickListener {
                override fun clickOption1() {
                    // Both options send 5 as the first argument; only the second value differs, 2
                    // here and 1 for "Anyone".
                    mPresenter.settingNotification(5, 2)
                }

                override fun clickOption2() {
                    // Reads the flag that paySuccess writes, so after a payment the same click
                    // goes straight to the presenter.
                    if (SPUtil.getBoolean("isvip")) {
                        mPresenter.settingNotification(5, 1)
                    } else {
                        mVipDialog?.show()
                    }
                }

            })
        mMatchListDav.setMaxCount(10)
        // The coroutine switches right back to Main, so the request with an empty string argument
        // actually starts on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                mPresenter.getMatchUserListData("")
            }
        }
        mMatchListDav.setOnClickListener {
            startActivity(Intent(mActivity, ChatMatchListActivity::class.java))
        }
        initClick()
    }

    fun initClick() {
        //发起群聊 -》发起群组页面
        mAddChatsIv.setOnClickListener {
            val intent = Intent(mActivity, ChatGroupListActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        mMatchTv.setOnClickListener {
            MatchQuestionDialog.Builder(mActivity, null, null).setOkClickListener {

            }.builder().show()


        }
        mPermissionChatsTv.setOnClickListener {
            // The isShowing check stops a second tap from showing the popup again while it is
            // open; the popup is anchored to the activity's content view.
            if (!mPermissionMeCharPopWindow.isShowing) {
                mPermissionMeCharPopWindow.showPop(
                    mActivity,
                    mActivity.window.decorView.findViewById(android.R.id.content)
                )
            }
        }

    }


    override fun onChatHistoryList(chatHistoryListBeans: MutableList<ChatHistoryListBean>) {
        LogUtils.d(chatHistoryListBeans.toString())
    }


    override fun onMatchUserListData(matchUserBean: MatchUserBean) {
        // Both null and empty lists fall through to the placeholder branch.
        if (matchUserBean.list != null && !matchUserBean.list.isNullOrEmpty()) {
            // at most the first nine avatars are shown
            var mImgList: MutableList<String?> =
                matchUserBean.list.map { it.photo }.filterIndexed { index, _ -> index < 9 } as MutableList<String?>
            // With 12 users, map gives 12 photos and filterIndexed keeps indexes 0 to 8, so 9
            // entries are passed. A user with a null photo still takes one of those slots.
            mMatchListDav.initDatas(mImgList as MutableList<Any>)
        } else {
            // When there is no data, the icon_chat_more image is inflated without attaching to the
            // parent and then added by hand. Every such callback adds one more view.
            var mImageView = mInflater?.inflate(
                R.layout.layout_avatar, mMatchListDav, false
            ) as ImageView
            mImageView.setImageResource(R.mipmap.icon_chat_more)
            mMatchListDav.addView(mImageView)
        }
    }

    override fun onSettingNotificationSuccess() {

    }

    override fun onSettingNotificationFailed() {

    }

    override fun onUserInfo(
        simplePersonalBean: SimplePersonalBean,
        conversation: Conversation,
        isRefresh: Boolean
    ) {

    }

    /**
     * Nothing happens on this callback; VIP state changes only in paySuccess.
     */
    override fun onSuccess(data: PurchaseEntity) {
    }

    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        // Null purchase fields are sent as empty strings, and a null type is sent as 2. For
        // example, type "1" becomes 1.
        mPresenter.googlePay(
            purchaseHistory.packageName ?: "",
            purchaseHistory.productId ?: "",
            purchaseHistory.purchaseToken ?: "",
            purchaseHistory.money ?: "", purchaseHistory.type?.toInt() ?: 2, purchaseHistory.orderId ?: ""
        )
    }

    override fun paySuccess() {
        // The flag is saved first, so the "Anyone" check passes from then on. The event is posted
        // as sticky, so subscribers that register later still receive EventConfig(40).
        SPUtil.putBoolean("isvip", true)
        EventBus.getDefault().postSticky(EventConfig(40))
    }

    /**
     * Cancel and error leave the "isvip" flag and the UI unchanged.
     */
    override fun onCancel() {

    }

    override fun onError() {
    }

}
