/*
 * Hosts a RongIM ConversationFragment for one private or group chat and surrounds it with a custom
 * title bar, report/block actions and group actions. onCreate places the fragment, wires the
 * buttons and installs a send listener that keeps counters in Hawk storage to decide when to show
 * a rating dialog. Each onStart branches on the fragment's conversation type. Group chats load the
 * group name, while private chats load the peer's name, status and profile on AsyncTask threads
 * and post the results back with runOnUiThread. refreshTitle is the one place that rebuilds the
 * title view, and a successful purchase callback re-fetches the profile so the title is rebuilt.
 */
package com.quaribex.mcatch.ui.chat

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.utils.ToastUtils
import com.bribenex.base.widgets.CommonDialog
import com.orhanobut.hawk.Hawk
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.repository.ChatRepository
import com.quaribex.mcatch.data.repository.HomeRepository
import com.quaribex.mcatch.data.repository.MeRepository
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.service.impl.ChatServiceImpl
import com.quaribex.mcatch.service.impl.HomeServiceImpl
import com.quaribex.mcatch.service.impl.MeServiceImpl
import com.quaribex.mcatch.ui.home.HomeReportReasonActivity
import com.quaribex.mcatch.ui.me.FeedbackActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.EvaluatePopWindow
import com.quaribex.mcatch.widget.dialog.OnlyVipContactDialog
import com.quaribex.mcatch.widget.dialog.OptionReportOrBlockPopupWindow
import com.quaribex.mcatch.widget.dialog.RatingDialog
import com.quaribex.mcatch.widget.dialog.VipDialog
import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imkit.plugin.location.IUserInfoProvider
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import kotlinx.android.synthetic.main.activity_conversation.*

class ConversationActivity : FragmentActivity(), OptionReportOrBlockPopupWindow.OnOptionClickListener<Any>, PaymentUtil.OnPayListener<PurchaseEntity> {

    lateinit var chatServiceImpl: ChatServiceImpl
    // Written only by refreshUserInfo on the UI thread, and set true only when the profile's
    // is_like equals 3.
    internal var isMatch = false
    // Created once per activity instance, so conversationType and targetId are always read from
    // the same fragment that onCreate places in the container.
    internal val conversationFragment: ConversationFragment = ConversationFragment()

    // Lazy, so the dialog is built on first use, which is either onResume's queryPurchase or the
    // VIP upsell in refreshTitle.
    internal val mVipDialog by lazy {
        VipDialog(
            this,
            this
        )
    }

    // Lazy single instance. The isShowing check in initClick keeps a second tap from showing it
    // again.
    private val mReportOrBlockPopupWindow by lazy {
        OptionReportOrBlockPopupWindow(
            this,
            this
        )
    }


    // The API 23 requirement comes from SYSTEM_UI_FLAG_LIGHT_STATUS_BAR below, which only exists
    // from that level.
    @RequiresApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_conversation)

        // statusBarColor only takes effect while the window draws system bar backgrounds. The
        // light-status-bar flag then switches the icons to dark so they stay visible on white.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // replace rather than add, so at most one conversation fragment sits in the container.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.conversation_container, conversationFragment)
        transaction.commit()
        initClick()


        // The onSend override checks the rating counters before every outgoing message. onSent
        // returns true and does nothing else.
        RongIM.getInstance().setSendMessageListener(object : RongIM.OnSendMessageListener {
            override fun onSend(message: Message?): Message {
                // Hawk must be built before get/put, and this callback can run before any other
                // code has initialised it.
                if (!Hawk.isBuilt()) Hawk.init(applicationContext).build()
                val adOpenChatCount = Hawk.get("com.mixy.rate.open.chat.count.from.ads", 0)
                val isRated = Hawk.get("com.mixy.have.rate.app.in.chat", false)
                // After enough ad-driven chat opens, ask for a rating on every fifth sent message
                if (adOpenChatCount >= 3 && !isRated) {
                    // The counter is read before it is incremented. After the threshold, the first
                    // send reads 0 and shows the dialog, then sends reading 1 to 4 skip it, and
                    // the send that reads 5 shows it again.
                    val sendHasRateMessageCount = Hawk.get("com.mixy.send.message.after.mixy.ads.count", 0)
                    Hawk.put("com.mixy.send.message.after.mixy.ads.count", sendHasRateMessageCount + 1)
                    if (sendHasRateMessageCount % 5 == 0) {
                        // Dialogs must be shown on the UI thread, and onSend is not assumed to run
                        // there.
                        runOnUiThread {
                            RatingDialog.Builder(this@ConversationActivity)
                                .setOkClickListener(View.OnClickListener { })
                                .builder()
                                .show()
                        }
                    }
                }
                // Hands the incoming message back as is, so the listener never alters what is
                // sent.
                return message!!
            }

            override fun onSent(message: Message?, sentMessageErrorCode: RongIM.SentMessageErrorCode?): Boolean {
                return true
            }

        })
    }

    // Runs on every return to the foreground, so titles, status and profile are re-fetched each
    // time rather than only once.
    override fun onStart() {
        super.onStart()
        if (conversationFragment.conversationType == Conversation.ConversationType.GROUP) {
            mGroupIv.visibility = View.VISIBLE
            mReportBtn.visibility = View.GONE
            mQuitBtn.visibility = View.VISIBLE
            refreshGroupInfo()
            // Shows a cached group name right away if one exists. The asynchronous
            // refreshGroupInfo call replaces it when its response arrives.
            val groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversationFragment.targetId)
            if (groupInfo != null) {
                refreshTitle(groupInfo.name, 0, false)
            }
        } else if (conversationFragment.conversationType == Conversation.ConversationType.PRIVATE) {
            mReportBtn.visibility = View.VISIBLE
            mQuitBtn.visibility = View.GONE
            // Passes online status 1 so the online mark starts unselected. refreshUserInfo later
            // rebuilds the title with the real status.
            conversationFragment.getUserInfo(conversationFragment.targetId,
                    object : IUserInfoProvider.UserInfoCallback {
                        override fun onGotUserInfo(info: UserInfo) {
                            runOnUiThread { refreshTitle(info.name,1,true) }
                        }

                    })
            refreshUserStatus()
            refreshUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks for purchases on each resume. A success reaches onSuccess below, which refreshes
        // the profile and therefore the VIP-dependent title.
        mVipDialog.queryPurchase()
    }

    // Called once from onCreate. The quit button and group icon both open ChatGroupDataActivity,
    // and only the isQuit extra differs between them.
    fun initClick() {
        mReportBtn.setOnClickListener {
            if (!mReportOrBlockPopupWindow.isShowing) {
                // An empty ListBean is passed because dealWithReport and dealWithBlock ignore
                // their argument and use the fragment's targetId instead.
                mReportOrBlockPopupWindow.showPopupWindow(HomeUserListBean.ListBean(), this.window.decorView.findViewById(android.R.id.content))
            }
        }

        mQuitBtn.setOnClickListener {
            val intent = Intent(this, ChatGroupDataActivity::class.java)
            // targetId must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException. The same holds wherever targetId is parsed below.
            intent.putExtra("groupId", Integer.parseInt(conversationFragment.targetId))
            intent.putExtra("isQuit", true)
            startActivity(intent)
        }

        mReportIv.setOnClickListener { toReportPage() }

        mCloseIv.setOnClickListener { finish() }

        mGroupIv.setOnClickListener {
            val intent = Intent(this, ChatGroupDataActivity::class.java)
            intent.putExtra("groupId", Integer.parseInt(conversationFragment.targetId))
            intent.putExtra("isQuit", false)
            startActivity(intent)
        }

        RongIM.setConversationClickListener(object : RongIM.ConversationClickListener {

            override fun onUserPortraitClick(context: Context, conversationType: Conversation.ConversationType, user: UserInfo, targetId: String): Boolean {
                // For the user's own portrait, returning false leaves the click to the library.
                // Any other user's portrait opens their profile and the click is consumed by
                // returning true.
                if (user.userId == SPUtil.getString("user_id", "0")) {
                    return false
                }
                startActivity(Intent(this@ConversationActivity, ChatMatchProfileActivity::class.java).apply {
                    putExtra("cuid", user.userId)
                })
                return true
            }

            // The message and link callbacks all return false, leaving those events to the
            // fragment's default handling.
            override fun onMessageClick(p0: Context?, p1: View?, p2: Message?): Boolean {
                return false
            }

            override fun onMessageLongClick(p0: Context?, p1: View?, p2: Message?): Boolean {
                return false
            }

            override fun onMessageLinkClick(p0: Context?, p1: String?, p2: Message?): Boolean {
                return false
            }

            override fun onUserPortraitLongClick(p0: Context?, p1: Conversation.ConversationType?, p2: UserInfo?, p3: String?): Boolean {
                return false
            }


        })
    }


    // Shared by the report icon and the popup's report option, so both open the same page with the
    // same numeric user id.
    private fun toReportPage() {
        startActivity(Intent(this@ConversationActivity, HomeReportReasonActivity::class.java).apply {
            putExtra("userid", Integer.parseInt(conversationFragment.targetId))
        })
    }

    override fun dealWithReport(listBean: Any?) {
        toReportPage()
    }

    // Runs off the UI thread. Both subscribe handlers are empty, so the result of the block call
    // is not shown to the user.
    @SuppressLint("CheckResult")
    override fun dealWithBlock(listBean: Any?) {
        AsyncTask.execute {
            val homeServiceImpl = HomeServiceImpl()
            homeServiceImpl.homeRepository = HomeRepository()
            homeServiceImpl.userBlock(Integer.parseInt(conversationFragment.targetId), "2").subscribe({

            }, {

            })
        }
    }

    // Created on the background thread with its own repository, so it does not touch the
    // chatServiceImpl property.
    private fun refreshUserStatus() {
        //查询用户状态
        AsyncTask.execute {
            val chatServiceImpl = ChatServiceImpl()
            chatServiceImpl.chatRepository = ChatRepository()
            val cuid = conversationFragment.targetId
            chatServiceImpl.checkUserStatus(SPUtil.getString("user_id", "0") ?: "0", cuid).subscribe({
                // Code 1 and code 2 each show a non-cancelable dialog whose OK closes the chat.
                // Any other code leaves the chat open.
                if (it.code == 1) {
                    runOnUiThread {
                        CommonDialog.Builder(this@ConversationActivity).setDialogContent("Sorry, this user is no longer exist on our app.").setDialogConfirm("OK").setDialogConfirmClick(View.OnClickListener {
                            finish()
                        }).build().apply {
                            setCancelable(false)
                            showDialog()
                        }
                    }
                } else if (it.code == 2) {
                    runOnUiThread {
                        CommonDialog.Builder(this@ConversationActivity)
                                .setDialogContent("Sorry, this user has rejected to receive your message.")
                                .setDialogConfirm("OK")
                                .setDialogConfirmClick(View.OnClickListener {
                                    finish()
                                }).build().apply {
                                    setCancelable(false)
                                    showDialog()
                                }
                    }
                }
            }, {

            })
        }
    }

    // The private-chat counterpart of refreshGroupInfo. It is also called again from onSuccess
    // after a purchase.
    private fun refreshUserInfo() {
        AsyncTask.execute {
            val userId = Integer.parseInt(conversationFragment.targetId)
            val homeServiceImpl = MeServiceImpl()
            homeServiceImpl.meRepository = MeRepository()
            homeServiceImpl.getPersonalProfileData(userId, 0).subscribe({
                runOnUiThread {
                    // The title depends on the fetched online status, for example online_status 0
                    // marks the user as online in refreshTitle.
                    isMatch = it.is_like == 3
                    refreshTitle(it.nickname, it.online_status, true)
                }
                // Runs on the subscribe thread, not inside runOnUiThread. It updates RongIM's user
                // cache so the messages show the fetched nickname and photo.
                RongIM.getInstance().refreshUserInfoCache(UserInfo(userId.toString(), it.nickname, Uri.parse(it.photo)))
            }, {

            })
        }
    }



    @SuppressLint("CheckResult")
    fun refreshGroupInfo() {
        // Fetches the group name for the title and pushes the same name into RongIM's group cache
        // for the message list.
        AsyncTask.execute {
            val groupId = Integer.parseInt(conversationFragment.targetId)
            val chatServiceImpl = ChatServiceImpl()
            chatServiceImpl.chatRepository = ChatRepository()
            chatServiceImpl.queryChatGroupNumber(groupId).subscribe({
                runOnUiThread { refreshTitle(it.group_name, 0, false) }
                RongIM.getInstance().refreshGroupInfoCache(Group(groupId.toString(), it.group_name, Uri.parse("")))
            }, {

            })
        }
    }

    // Rebuilds the title from scratch on each call. It removes the old view first, so the repeated
    // calls from onStart and the fetches never stack titles.
    internal fun refreshTitle(name: String,onlineStatus:Int,needShowOnline:Boolean) {
        mGroupNameLl.removeAllViews()
        val view = LayoutInflater.from(this).inflate(R.layout.item_ids_chat_text, mGroupNameLl, false)
        val mChatFriendsTv = view.findViewById<TextView>(R.id.mChatFriendsTv)
        val mOnlineMarkIv = view.findViewById<ImageView>(R.id.mOnlineMarkIv)
        val mOpenOnlineMark = view.findViewById<ImageView>(R.id.mOpenOnlineMark)
        mChatFriendsTv.text = name
        // The mark is selected only for status 0. A status of 1, as the getUserInfo callback
        // passes, leaves it unselected.
        mOnlineMarkIv.isSelected = onlineStatus == 0
        if (needShowOnline) {
            mChatFriendsTv.setOnClickListener {
                startActivity(Intent(this, ChatMatchProfileActivity::class.java).apply {
                    putExtra("cuid", conversationFragment.targetId)
                })
            }
            // A VIP user sees the real online mark. Anyone else sees only the locked mark, which
            // opens the upsell popup.
            if (SPUtil.getBoolean("isvip")) {
                mOnlineMarkIv.visibility = View.VISIBLE
                mOpenOnlineMark.visibility = View.GONE
            } else {
                mOnlineMarkIv.visibility = View.GONE
                mOpenOnlineMark.visibility = View.VISIBLE
                mOpenOnlineMark.setOnClickListener {
                    val popup = OnlyVipContactDialog.Builder(this)
                            .setTitle("Online or not?")
                            .setContent("Is this user online? Get Mixy VIP to Check out!")
                            .setOk("Get Mixy VIP")
                            .setOkClickListener(View.OnClickListener {
                                if (!mVipDialog.isShowing) {
                                    // The 300 ms delay lets the upsell popup go away before the
                                    // VIP dialog opens. The isShowing check keeps repeated taps
                                    // from queuing a second show.
                                    Handler().postDelayed({
                                        mVipDialog.show()
                                    }, 300)
                                }
                            })
                            .build()

                    popup.showPop(this, window.decorView.findViewById(android.R.id.content))
                }

            }
        }else{
            mOnlineMarkIv.visibility = View.GONE
            mOpenOnlineMark.visibility = View.GONE

        }
        mGroupNameLl.addView(view)
    }


    // The PaymentUtil.OnPayListener success callback. The profile is re-fetched so the title is
    // rebuilt under the new VIP flag.
    override fun onSuccess(data: PurchaseEntity) {
        refreshUserInfo()
    }


    // onCancel, onError and reportServer are required by the listener interface and do nothing
    // here.
    override fun onCancel() {
    }

    override fun onError() {
    }

    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {

    }

    // Lazy, built on first access. The three lambdas are its three button actions: open feedback,
    // do nothing, and rate.
    private val mEvaluatePopupWindow by lazy {
        EvaluatePopWindow(this, {
            startActivity(Intent(this@ConversationActivity, FeedbackActivity::class.java))
        }, {
        }, {
            // Setting this flag makes onSend's isRated check true, which stops the rating prompts
            // for every later message.
            Hawk.put("com.mixy.have.rate.app.in.chat", true)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.personals")
            // Checks that some app can handle the URL before starting it, because startActivity
            // would throw if none can. If none can, a toast is shown instead.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                ToastUtils.showToast("You don't have an app market installed, not even a browser!")
            }
        })
    }
}
