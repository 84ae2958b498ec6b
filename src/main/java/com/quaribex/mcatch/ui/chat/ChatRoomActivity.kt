/*
 * Runs one RongIM chat screen, private or group as the intent extras choose. It loads history
 * pages from the RongIM client and sends text, image, GIF, voice and location messages through it,
 * showing every message as a bubble in a ChatAdapter list. A gesture transition opens an image
 * bubble in a full-screen pager. History and live incoming messages pass through
 * receiveOrSendUserInfo: it takes the sender's photo from CatchDatabase or asks the presenter for
 * it (the answer arrives in onUserInfo), packs the content into a Bundle and posts it to
 * ChatHandler, which builds the adapter Message on the main thread. Outgoing media get a local
 * bubble first; the SDK callback then sets its status and posts UPDATE_MSG, which redraws the row
 * found by uuid.
 */
package com.quaribex.mcatch.ui.chat

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.AndroidBug5497Workaround
import com.bribenex.base.utils.IMTimeUtil
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.widgets.gestureview.transition.GestureTransitions
import com.bribenex.base.widgets.gestureview.transition.ViewsTransitionAnimator
import com.bribenex.base.widgets.gestureview.transition.tracker.FromTracker
import com.bribenex.base.widgets.gestureview.transition.tracker.ToTracker
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.BigImageViewPagerAdapter
import com.quaribex.mcatch.data.protocal.bean.BlackUserBean
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.data.protocal.bean.OnlineStatusBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.db.entity.UserInfoEntity
import com.quaribex.mcatch.im.adapter.ChatAdapter
import com.quaribex.mcatch.im.bean.AudioMsgBody
import com.quaribex.mcatch.im.bean.FileMsgBody
import com.quaribex.mcatch.im.bean.ImageMsgBody
import com.quaribex.mcatch.im.bean.Message
import com.quaribex.mcatch.im.bean.MsgBody
import com.quaribex.mcatch.im.bean.MsgSendStatus
import com.quaribex.mcatch.im.bean.MsgType
import com.quaribex.mcatch.im.bean.ReadMsgBody
import com.quaribex.mcatch.im.bean.TextMsgBody
import com.quaribex.mcatch.im.util.ChatUiHelper
import com.quaribex.mcatch.im.util.FileUtils
import com.quaribex.mcatch.im.util.LogUtil
import com.quaribex.mcatch.im.util.PictureFileUtil
import com.quaribex.mcatch.im.widget.MediaManager
import com.quaribex.mcatch.im.widget.RecordButton
import com.quaribex.mcatch.im.widget.StateButton
import com.quaribex.mcatch.inject.component.DaggerChatRoomComponent
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.chat.ChatRoomPresenter
import com.quaribex.mcatch.mvp.view.chat.ChatRoomView
import com.quaribex.mcatch.ui.home.HomeReportReasonActivity
import com.quaribex.mcatch.ui.me.MyProfileActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.EvaluatePopWindow
import com.quaribex.mcatch.widget.dialog.NoUnloadMyAvatarPopWindow
import com.quaribex.mcatch.widget.dialog.OptionReportOrBlockPopupWindow
import com.quaribex.mcatch.widget.dialog.VipDialog

import io.reactivex.disposables.Disposable
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.GIFMessage
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.LocationMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.UUID

import jp.wasabeef.recyclerview.animators.FlipInBottomXAnimator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's ChatRoomView, the pull-to-refresh listener that pages history, the click
 * listener for the header and input panels, the report/block popup listener and PaymentUtil's
 * purchase listener, all on this one activity.
 */
class ChatRoomActivity : BaseMvpActivity<ChatRoomPresenter>(), SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ChatRoomView, OptionReportOrBlockPopupWindow.OnOptionClickListener<Any>, PaymentUtil.OnPayListener<PurchaseEntity> {
    /**
     * Full-screen backdrop behind the image preview; applyImageAnimationState sets its alpha from
     * the transition position and hides it at position 0.
     */
    private var background: View? = null
    private var mBigImageVp: ViewPager? = null
    /**
     * Transition between an image bubble in the chat list and the preview pager; createAnim builds
     * it during initViewPager and also writes it into this field.
     */
    internal var animator: ViewsTransitionAnimator<Int>? = null
    var mBigImageViewPagerAdapter: BigImageViewPagerAdapter? = null
    /**
     * Adapter position of the image bubble being previewed. Both trackers in createAnim read this
     * field instead of their own argument, so it must be set before animator.enter is called.
     */
    var currItemPos = 0
    private var mGroupNameTv: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    private var currentTime: Long = 0
    /**
     * Set true by the first tick of countDown. While it is false, each send method starts another
     * countdown when the isFirstRoom flag is set. Nothing in this class sets it back to false.
     */
    internal var isStartCountDown = false
    /**
     * Incremented by ChatHandler before each bubble it builds. A bubble gets a formatted time only
     * when the count is a multiple of ten: counts 10 and 20 show a time, count 11 shows none.
     */
    private var countTimer = 0
    /**
     * Read from the "isGroupChat" extra, defaulting to true; it picks GROUP or PRIVATE as the
     * conversation type for every RongIM call and decides which header is built.
     */
    internal var isGroupChat = false
    internal var mChatAdapter: ChatAdapter? = null
    /**
     * Anchor for the next history request: -1 before any page has arrived, then the messageId of
     * the last entry in each non-empty page.
     */
    internal var mLastMessageId = -1
    /**
     * Built in initView from a fixed mipmap path under the app's package; group and private chats
     * get different entries.
     */
    private var defaultAvatar = ""

    /**
     * Set from the RongIM history callback and read in receiveOrSendUserInfo. It becomes true once
     * a history request succeeds, including when it returns nothing, and from then on
     * checkPayToShowRead may run.
     */
    @Volatile internal var mIsMsgFinished = false
    /**
     * Builds the Dagger component from the shared activityComponent plus fresh MeModel, ChatModel
     * and HomeModel instances, then injects this activity, which supplies mPresenter.
     */
    override fun initActivityComponent() {
        DaggerChatRoomComponent.builder().activityComponent(activityComponent).meModel(MeModel())
                .chatModel(ChatModel()).homeModel(HomeModel()).build().inject(this)
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_chat_room
    }

    /**
     * Prepares the window, reads the chat target from the intent and starts the first history
     * load. The init calls at the end rely on mBigImageVp and mChatAdapter, which are assigned
     * above them.
     */
    override fun initView() {
        StatusBarUtils.setImmersiveStatusBar(this, true)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        // With this flag set, the first use of each send path starts the countdown in countDown.
        SPUtil.putBoolean("isFirstRoom", true)
        background = findViewById(R.id.mFullScreenBackgroundV)
        mBigImageVp = findViewById<View>(R.id.mBigImgVP) as ViewPager
        // The presenter gets this activity as its view before initData makes the first request,
        // getUserOnlineStatus.
        mPresenter.setMView(this)
        AndroidBug5497Workaround.assistActivity(this)
        //未上传头像时弹框提示
        val avatar = SPUtil.getString("useravatar", "")
        // The popup appears only when the stored avatar is null or empty and the CatchCache flag
        // is still false. The flag is set right after, so later chat rooms skip the popup for as
        // long as CatchCache keeps that value.
        if ((avatar == null || avatar.isEmpty()) && !CatchCache.IS_SHOW_SEND_MSG_NO_AVATAR) {
            // Confirming the popup opens MyProfileActivity so the user can upload an avatar.
            mNoAvatarPopWindow = NoUnloadMyAvatarPopWindow(this) {
                startActivity(Intent(this@ChatRoomActivity, MyProfileActivity::class.java))
            }
            // Posted through the pager with a one-second delay, so the popup is shown after
            // initView has returned, anchored on the window's content view.
            mBigImageVp!!.postDelayed({ mNoAvatarPopWindow.showPopWindow(this@ChatRoomActivity, window.decorView.findViewById(android.R.id.content)) }, 1000)
            CatchCache.IS_SHOW_SEND_MSG_NO_AVATAR = true
        }
        // Missing extras fall back to targetId 0, userIds "0", usersName "" and isGroupChat true.
        targetId = intent.getIntExtra("targetId", 0)
        userIds = intent.getStringExtra("usersIds") ?: "0"
        usersName = intent.getStringExtra("usersName") ?: ""
        isGroupChat = intent.getBooleanExtra("isGroupChat", true)
        // The group icon is visible only in group chats; clicking it opens ChatGroupDataActivity
        // for targetId.
        if (isGroupChat) {
            val mGroupIv = findViewById<ImageView>(R.id.mGroupIv)
            mGroupIv.visibility = View.VISIBLE
            defaultAvatar = getString(R.string.glide_plus_icon_string) + packageName + "/mipmap/2131623955"
        } else {
            val mGroupIv = findViewById<ImageView>(R.id.mGroupIv)
            mGroupIv.visibility = View.GONE
            defaultAvatar = getString(R.string.glide_plus_icon_string) + packageName + "/mipmap/2131623953"

        }
        // The adapter starts empty. History pages and live messages reach it only through
        // ChatHandler and the send callbacks.
        mChatAdapter = ChatAdapter(ArrayList())
        // Vertical and not reversed, so index 0 is at the top: history bubbles are inserted at 0
        // and new bubbles appended at the end.
        findViewById<RecyclerView>(R.id.mChatListRv).layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Changes the durations of the list's current item animator, if it has one: adds and moves
        // take 500 ms, removals and changes 100 ms.
        findViewById<RecyclerView>(R.id.mChatListRv).itemAnimator?.apply {
            FlipInBottomXAnimator(OvershootInterpolator(1f))
            addDuration = 500
            removeDuration = 100
            moveDuration = 500
            changeDuration = 100
        }
        findViewById<RecyclerView>(R.id.mChatListRv).adapter = mChatAdapter
        // The pager and animator must exist before initClick registers the image click. initData's
        // first history load then fills the adapter created above.
        initViewPager()
        initRefresh()
        initChatUI()
        initClick()
        initRongCloudListener()
        initData()
    }

    /**
     * A pull on the list calls onRefresh, which requests the next history page.
     */
    private fun initRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefresh).setOnRefreshListener(this)
    }

    /**
     * The pager adapter gets exitListener, a property already set when the activity was
     * constructed. The update listener added below drives the backdrop and pager fading on every
     * transition step.
     */
    private fun initViewPager() {
        mBigImageViewPagerAdapter = BigImageViewPagerAdapter(mBigImageVp, exitListener)
        mBigImageVp?.apply {
            adapter = mBigImageViewPagerAdapter
            pageMargin = resources.getDimensionPixelSize(R.dimen.view_pager_margin)
        }
        // createAnim has already stored the animator in the field; this assignment keeps the same
        // object.
        animator = createAnim(findViewById(R.id.mChatListRv), mBigImageVp)
        //设置监听器
        animator?.addPositionUpdateListener { position, isLeaving -> applyImageAnimationState(position, isLeaving) }
    }

    /**
     * Called by the preview adapter to close the preview. The isLeaving check stops a second exit
     * request from restarting an exit that is already running.
     */
    private val exitListener = BigImageViewPagerAdapter.ExitPreViewListener { view, width -> //退出预览
        if (!animator!!.isLeaving) {
            animator!!.exit(true)
        }
    }

    /**
     * position runs from 0, list only, to 1, preview fully open. The backdrop alpha equals
     * position and the backdrop is hidden at exactly 0. An exit that reaches 0 clears the preview
     * data. While entering, or while the source view is known, the pager stays opaque. Otherwise
     * it fades as position / toPosition, e.g. 0.5 / 1 gives alpha 0.5, and the bubble at
     * currItemPos is redrawn.
     */
    private fun applyImageAnimationState(position: Float, isLeaving: Boolean) {
        background!!.visibility = if (position == 0f) View.INVISIBLE else View.VISIBLE
        background!!.alpha = position
        //退出最后移除预览列表
        if (isLeaving && position == 0f) {
            mBigImageViewPagerAdapter?.removeAll()
        }
        // Stays null when the animator has no source view, which selects the fading branch below
        // during an exit.
        var imageView: View? = null
        if (animator!!.fromView != null) {
            imageView = animator!!.fromView
        }
        // Divisor used when the animator has no target view, so the pager alpha then equals
        // position.
        var toAnimatePosition = 1f
        if (imageView != null || !isLeaving) findViewById<ViewPager>(R.id.mBigImgVP).alpha = 1f else {
            if (animator!!.toView != null) {
                toAnimatePosition = animator!!.toView.positionAnimator.toPosition
            }
            findViewById<ViewPager>(R.id.mBigImgVP).alpha = position / toAnimatePosition
            mChatAdapter?.notifyItemChanged(currItemPos)
        }
    }

    /**
     * Sources for the preview pager. Each image click replaces it with a list holding that
     * bubble's thumbUrl, or an empty list when thumbUrl is null.
     */
    var previewImages: MutableList<String> = ArrayList()


    /**
     * The from tracker ignores imagePos and always uses currItemPos: it returns the image view of
     * the list row at that layout position, or null when that row has no view holder. The to
     * tracker returns the pager view whose tag equals imagePos. viewPager must not be null, and
     * the animator is stored in the field as well as returned.
     */
    private fun createAnim(recyclerView: RecyclerView, viewPager: ViewPager?): ViewsTransitionAnimator<Int> {
        val from: FromTracker<Int> = object : FromTracker<Int> {
            override fun getViewById(imagePos: Int): View? {
                val viewHolder = recyclerView.findViewHolderForLayoutPosition(currItemPos)
                return if (viewHolder == null) null else ChatAdapter.getImageView(viewHolder)
            }

            override fun getPositionById(imagePos: Int): Int {
                return currItemPos
            }
        }
        val to: ToTracker<Int> = object : ToTracker<Int> {
            override fun getViewById(imagePos: Int): View? {
                return viewPager?.findViewWithTag<View>(imagePos)
            }
        }
        animator = GestureTransitions.from(recyclerView, from).into(viewPager!!, to)
        return animator!!
    }

    private fun initData() {
        // Requests the first history page with mLastMessageId still -1. A group header is a plain
        // TextView holding usersName, kept in mGroupNameTv so event 37 can replace its text. A
        // private chat instead asks the presenter for the partner's online status, which arrives
        // in onUsersOnlineStatus.
        getHistoryMsg(targetId.toString(), mLastMessageId, if (isGroupChat) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE)
        if (isGroupChat) {
            mGroupNameTv = TextView(this)
            mGroupNameTv!!.setTextColor(Color.parseColor("#FF040F28"))
            mGroupNameTv!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            mGroupNameTv!!.text = usersName
            findViewById<LinearLayout>(R.id.mGroupNameLl).addView(mGroupNameTv)
        } else {
            mPresenter.getUserOnlineStatus(userIds)
        }
    }

    /**
     * Rebuilds the header from scratch each time. In a group, entry i takes the i-th
     * comma-separated part of usersName; only the first three entries get a name and an online
     * mark, and every later entry adds its own "..." item with the mark hidden, so five entries
     * give three names and two "..." items. usersName needs at least as many parts as the named
     * entries.
     */
    override fun onUsersOnlineStatus(usersOnlineStatus: List<OnlineStatusBean>) {
        findViewById<LinearLayout>(R.id.mGroupNameLl).removeAllViews()
        if (isGroupChat) {
            val strings = usersName.split(",").toTypedArray()
            for ((index, onlineStatusBean) in usersOnlineStatus.withIndex()) {
                if (index < 3) {
                    val view = LayoutInflater.from(this).inflate(R.layout.item_ids_chat_text, findViewById(R.id.mGroupNameLl), false)
                    val tv = view.findViewById<TextView>(R.id.mChatFriendsTv)
                    val mark = view.findViewById<ImageView>(R.id.mOnlineMarkIv)
                    tv.text = strings[index]
                    // The mark is shown selected when online_status equals "0".
                    mark.isSelected = onlineStatusBean.online_status == "0"
                    findViewById<LinearLayout>(R.id.mGroupNameLl).addView(view)
                } else {
                    val view = LayoutInflater.from(this).inflate(R.layout.item_ids_chat_text, findViewById(R.id.mGroupNameLl), false)
                    val tv = view.findViewById<TextView>(R.id.mChatFriendsTv)
                    val mark = view.findViewById<ImageView>(R.id.mOnlineMarkIv)
                    tv.text = "..."
                    mark.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.mGroupNameLl).addView(view)
                }
            }
        } else {
            // A private chat reads only the first status entry, so the list must hold at least
            // one.
            val view = LayoutInflater.from(this).inflate(R.layout.item_ids_chat_text, findViewById(R.id.mGroupNameLl), false)
            val tv = view.findViewById<TextView>(R.id.mChatFriendsTv)
            val mark = view.findViewById<ImageView>(R.id.mOnlineMarkIv)
            tv.text = usersName
            mark.isSelected = usersOnlineStatus[0].online_status == "0"
            findViewById<LinearLayout>(R.id.mGroupNameLl).addView(view)
        }
    }

    /**
     * Binds the input bar, emoji panel, add panel and audio button to ChatUiHelper. It also
     * registers this activity on EventBus so onReceiveChatMsgEvent receives events; onDestroy
     * unregisters it.
     */
    private fun initChatUI() {
        registerEventBus()
        val mUiHelper = ChatUiHelper.with(this)
        mUiHelper.bindContentLayout(findViewById(R.id.llContent))
                .bindttToSendButton(findViewById(R.id.btn_send))
                .bindEditText(findViewById(R.id.et_content))
                .bindBottomLayout(findViewById(R.id.bottom_layout))
                .bindEmojiLayout(findViewById(R.id.rlEmotion))
                .bindAddLayout(findViewById(R.id.llAdd))
                .bindToAddButton(findViewById(R.id.ivAdd))
                .bindToEmojiButton(findViewById(R.id.ivEmo))
                .bindAudioBtn(findViewById(R.id.btnAudio))
                .bindAudioIv(findViewById(R.id.ivAudio))
                .bindBottomActionBar(findViewById(R.id.mBottomActionBarRl))
                .bindEmojiData()
        //列表高度变小（如弹出键盘）时滚动到最后一条
        findViewById<RecyclerView>(R.id.mChatListRv).addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // The scroll is posted so it runs after the shrinking layout pass. bottom <
                // oldBottom means the list got shorter, for example when the keyboard opened, and
                // without the scroll the newest bubble would drop out of sight.
                findViewById<RecyclerView>(R.id.mChatListRv).post {
                    val count = mChatAdapter?.itemCount ?: 0
                    if (count > 0) {
                        findViewById<RecyclerView>(R.id.mChatListRv).smoothScrollToPosition(count - 1)
                    }
                }
            }
        }
        // Any touch on the list closes the bottom panel and the keyboard, drops focus from the
        // input and resets the emoji button icon. Returning false lets the list still scroll.
        findViewById<RecyclerView>(R.id.mChatListRv).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                mUiHelper.hideBottomLayout(false)
                mUiHelper.hideSoftInput()
                findViewById<EditText>(R.id.et_content).clearFocus()
                findViewById<ImageView>(R.id.ivEmo).setImageResource(R.mipmap.icon_chat_emoji)
                return false
            }
        })
        findViewById<RecordButton>(R.id.btnAudio).setOnFinishedRecordListener { audioPath: String, time: Int ->
            LogUtil.d("录音结束")
            // A recording whose file does not exist is dropped; otherwise it is sent as a
            // high-quality voice message with the recorded time as its duration.
            if (!File(audioPath).exists()) {
                return@setOnFinishedRecordListener
            }
            if (isGroupChat) {
                sendAudioMsg(targetId.toString(), audioPath, time, Conversation.ConversationType.GROUP, false)
            } else {
                sendAudioMsg(targetId.toString(), audioPath, time, Conversation.ConversationType.PRIVATE, false)
            }
        }
    }

    /**
     * Every click target shares this activity's onClick, which tells them apart by view id.
     */
    private fun initClick() {
        val rlPhoto = findViewById<LinearLayout>(R.id.llAdd).findViewById<RelativeLayout>(R.id.rlPhoto)
        val rlCamera = findViewById<LinearLayout>(R.id.llAdd).findViewById<RelativeLayout>(R.id.rlCamera)
        val rlLocation = findViewById<LinearLayout>(R.id.llAdd).findViewById<RelativeLayout>(R.id.rlLocation)
        val rlFile = findViewById<LinearLayout>(R.id.llAdd).findViewById<RelativeLayout>(R.id.rlFile)
        findViewById<StateButton>(R.id.btn_send).setOnClickListener(this)
        rlPhoto!!.setOnClickListener(this)
        rlCamera!!.setOnClickListener(this)
        rlLocation!!.setOnClickListener(this)
        rlFile!!.setOnClickListener(this)
        // back key
        findViewById<ImageView>(R.id.mCloseIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.mReportIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.mGroupIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.mReportBtn).setOnClickListener(this)
        //点击图片消息进入大图预览
        mChatAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val message = adapter.getItem(position) as? Message
            val body = message?.body
            // Only rows with an ImageMsgBody open the preview. Location bubbles also use
            // ImageMsgBody, so tapping a map snapshot opens it too.
            if (body is ImageMsgBody) {
                // Must be set before enter, because the from tracker looks up the source row by
                // currItemPos.
                currItemPos = position
                previewImages = listOfNotNull(body.thumbUrl).toMutableList()
                mBigImageViewPagerAdapter?.addDataAll(previewImages)
                // The adapter position is passed as the transition id; the to tracker looks for a
                // pager view tagged with it.
                animator?.enter(position, true)
            }
        }
        findViewById<EditText>(R.id.et_content).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // The keyboard's send action sends the trimmed text in the conversation type of
                // this chat and clears the field.
                val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
                findViewById<EditText>(R.id.et_content).setText("")
                if (isGroupChat) {
                    sendTextMsg(content, targetId.toString(), Conversation.ConversationType.GROUP, false)
                } else {
                    sendTextMsg(content, targetId.toString(), Conversation.ConversationType.PRIVATE, false)
                }
            }
            // Returns true for every editor action, so no action falls through to the default
            // handling.
            true
        }
    }

    /**
     * Requests the history page that follows mLastMessageId. Its bubbles are inserted at index 0,
     * above those already shown.
     */
    override fun onRefresh() {
        getHistoryMsg(targetId.toString(), mLastMessageId, if (isGroupChat) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE)
    }

    /**
     * Received bubbles use mTargetId ("left") as sender and mSenderId ("right") as target, the
     * mirror of getBaseSendMessage. Each bubble gets a random uuid, which updateMsg and the send
     * callbacks use to find its row again. Status starts as SENDING.
     */
    private fun getBaseReceiveMessage(msgType: MsgType): Message {
        val message = Message()
        message.uuid = UUID.randomUUID().toString()
        message.senderId = mTargetId
        message.targetId = mSenderId
        message.sentStatus = MsgSendStatus.SENDING
        message.msgType = msgType
        return message
    }

    /**
     * Own bubbles carry sender "right" and target "left" and start as SENDING.
     */
    private fun getBaseSendMessage(msgType: MsgType): Message {
        val message = Message()
        message.uuid = UUID.randomUUID().toString()
        message.senderId = mSenderId
        message.targetId = mTargetId
        message.sentStatus = MsgSendStatus.SENDING
        message.msgType = msgType
        return message
    }

    /**
     * Builds the bubble for the user's own text. With isScrollTopPosition true (a live message) it
     * is appended, the list scrolls to the end and the status stays for the caller to set. With
     * false (a history message) it is inserted at index 0 and marked SENT. With isResend no bubble
     * is added, but the Message is still returned.
     */
    @Synchronized
    private fun sendTextMsg(textMsg: String, sendTime: Long, isResend: Boolean, isScrollTopPosition: Boolean): Message {
        val message = getBaseSendMessage(MsgType.TEXT)
        if (!isScrollTopPosition) {
            message.sentStatus = MsgSendStatus.SENT
        }
        val body = TextMsgBody()
        body.message = textMsg
        // Live sends pass sendTime 0, so they never get a time; a history bubble gets one only on
        // every tenth count.
        if (countTimer % 10 == 0 && sendTime != 0L) {
            message.sentTime = IMTimeUtil.getNewChatTime(sendTime)
        } else {
            message.sentTime = ""
        }
        body.cuid = SPUtil.getString("user_id", "")
        body.portraitUri = SPUtil.getString("useravatar", "")
        message.body = body
        if (!isResend) {
            if (isScrollTopPosition) {
                mChatAdapter!!.addData(message)
            } else {
                mChatAdapter!!.addData(0, message)
            }
        }
        if (isScrollTopPosition) {
            mChatHandler.sendEmptyMessage(SCROLL_POSITION_MESSAGE)
        }
        return message
    }

    /**
     * Same as the own-text builder for a received text, except that the bubble is always added and
     * only countTimer decides the time, not sendTime.
     */
    @Synchronized
    private fun receiveTextMsg(textMsg: String, path: String, sendTime: Long, isScrollTopPosition: Boolean, cuid: String, groupId: String) {
        val message = getBaseReceiveMessage(MsgType.TEXT)
        if (!isScrollTopPosition) {
            message.sentStatus = MsgSendStatus.SENT
        }
        val body = TextMsgBody()
        body.message = textMsg
        body.portraitUri = path
        body.cuid = cuid
        body.groupId = groupId
        if (countTimer % 10 == 0) {
            message.sentTime = IMTimeUtil.getNewChatTime(sendTime)
        } else {
            message.sentTime = ""
        }
        message.body = body
        if (isScrollTopPosition) mChatAdapter!!.addData(message) else mChatAdapter!!.addData(0, message)
        if (isScrollTopPosition) mChatHandler.sendEmptyMessage(SCROLL_POSITION_MESSAGE)
    }

    /**
     * Builds the own image bubble by the same rules as the text one; thumbUrl holds the local path
     * or uri string that the preview later shows.
     */
    @Synchronized
    private fun sendImageMessage(path: String, sendTime: Long, isResend: Boolean, isScrollTopPosition: Boolean): Message {
        val message = getBaseSendMessage(MsgType.IMAGE)
        if (!isScrollTopPosition) {
            message.sentStatus = MsgSendStatus.SENT
        }
        val body = ImageMsgBody()
        body.thumbUrl = path
        body.portraitUri = SPUtil.getString("useravatar", "")
        if (countTimer % 10 == 0 && sendTime != 0L) {
            message.sentTime = IMTimeUtil.getNewChatTime(sendTime)
        } else {
            message.sentTime = ""
        }
        body.cuid = SPUtil.getString("user_id", "")
        message.body = body
        if (!isResend) {
            if (isScrollTopPosition) {
                mChatAdapter!!.addData(message)
            } else {
                mChatAdapter!!.addData(0, message)
            }
        }
        if (isScrollTopPosition) {
            mChatHandler.sendEmptyMessage(SCROLL_POSITION_MESSAGE)
        }
        return message
    }

    @Synchronized
    private fun receiveImageMessage(pathUrl: String, path: String, sendTime: Long, isScrollTopPosition: Boolean, cuid: String, groupId: String) {
        // Received image bubble. Its status stays SENDING whether it is appended or inserted at
        // the top.
        val message = getBaseReceiveMessage(MsgType.IMAGE)
        val body = ImageMsgBody()
        //图片本地地址
        body.thumbUrl = pathUrl
        body.portraitUri = path
        body.cuid = cuid
        body.groupId = groupId
        if (countTimer % 10 == 0) {
            message.sentTime = IMTimeUtil.getNewChatTime(sendTime)
        } else {
            message.sentTime = ""
        }
        message.body = body
        if (isScrollTopPosition) mChatAdapter!!.addData(message) else mChatAdapter!!.addData(0, message)
        if (isScrollTopPosition) mChatHandler.sendEmptyMessage(SCROLL_POSITION_MESSAGE)
    }

    /**
     * Location bubble: an ImageMsgBody typed LOCATION that carries the map snapshot path, the
     * coordinates and the place name, added by the same rules as the other own bubbles.
     */
    @Synchronized
    private fun sendMapImageMessage(path: String, lat: Double, lng: Double, poi: String, sendTime: Long, isResend: Boolean,
                                    isScrollTopPosition: Boolean): Message {
        val message = getBaseSendMessage(MsgType.LOCATION)
        if (!isScrollTopPosition) {
            message.sentStatus = MsgSendStatus.SENT
        }
        val body = ImageMsgBody()
        body.portraitUri = SPUtil.getString("useravatar", "")
        body.lat = lat
        body.lng = lng
        body.thumbUrl = path
        body.poi = poi
        body.cuid = SPUtil.getString("user_id", "")
        if (countTimer % 10 == 0 && sendTime != 0L) {
            message.sentTime = IMTimeUtil.getNewChatTime(sendTime)
        } else {
            message.sentTime = ""
        }
        message.body = body
        if (!isResend) {
            if (isScrollTopPosition) {
                mChatAdapter!!.addData(message)
            } else {
                mChatAdapter!!.addData(0, message)
            }
        }
        if (isScrollTopPosition) {
            mChatHandler.sendEmptyMessage(SCROLL_POSITION_MESSAGE)
        }
        return message
    }

    @Synchronized
    private fun receiveMapImageMessage(pathUrl: String, path: String, lat: Double, lng: Double, poi: String, sendTime: Long, isScrollTopPosition: Boolean, cuid: String, groupId: String) {
        val message = getBaseReceiveMessage(MsgType.LOCATION)
        val body = ImageMsgBody()
        body.portraitUri = path
        body.lat = lat
        body.lng = lng
        //图片本地地址
        body.thumbUrl = pathUrl
        body.poi = poi
        body.cuid = cuid
        body.groupId = groupId
        if (countTimer % 10 == 0 && sendTime != 0L) {
            message.sentTime = IMTimeUtil.getNewChatTime(sendTime)
        } else {
            message.sentTime = ""
        }
        message.body = body
        if (isScrollTopPosition) mChatAdapter!!.addData(message) else mChatAdapter!!.addData(0, message)
        if (isScrollTopPosition) mChatHandler.sendEmptyMessage(SCROLL_POSITION_MESSAGE)
    }

    /**
     * Appends a FILE bubble whose name and size are read from the path, without scrolling or
     * changing its SENDING status.
     */
    private fun sendFileMessage(path: String) {
        val message = getBaseSendMessage(MsgType.FILE)
        val body = FileMsgBody()
        body.setLocalPath(path)
        body.setDisplayName(FileUtils.getFileName(path))
        body.setSize(FileUtils.getFileLength(path))
        message.body = body
        mChatAdapter!!.addData(message)
    }

    /**
     * Own voice bubble. The duration is stored as given, and the status is not changed here even
     * for history bubbles, which the other own builders mark SENT.
     */
    @Synchronized
    private fun sendAudioMessage(path: String, time: Long, sendTime: Long, isResend: Boolean, isScrollTopPosition: Boolean): Message {
        val message = getBaseSendMessage(MsgType.AUDIO)
        val body = AudioMsgBody()
        body.localPath = path
        body.duration = time
        body.portraitUri = SPUtil.getString("useravatar", "")
        if (countTimer % 10 == 0 && sendTime != 0L) {
            message.sentTime = IMTimeUtil.getNewChatTime(sendTime)
        } else {
            message.sentTime = ""
        }
        body.cuid = SPUtil.getString("user_id", "")
        message.body = body
        if (!isResend) {
            if (isScrollTopPosition) {
                mChatAdapter!!.addData(message)
            } else {
                mChatAdapter!!.addData(0, message)
            }
        }
        if (isScrollTopPosition) {
            mChatHandler.sendEmptyMessage(SCROLL_POSITION_MESSAGE)
        }
        return message
    }

    @Synchronized
    private fun receiveAudioMessage(path: String, portraitUri: String, time: Long, sendTime: Long, isScrollTopPosition: Boolean, cuid: String, groupId: String) {
        val message = getBaseReceiveMessage(MsgType.AUDIO)
        val audioMsg = AudioMsgBody()
        audioMsg.localPath = path
        audioMsg.duration = time
        audioMsg.portraitUri = portraitUri
        audioMsg.groupId = groupId
        audioMsg.cuid = cuid
        if (countTimer % 10 == 0) {
            message.sentTime = IMTimeUtil.getNewChatTime(sendTime)
        }
        message.body = audioMsg
        if (isScrollTopPosition) mChatAdapter!!.addData(message) else mChatAdapter!!.addData(0, message)
        if (isScrollTopPosition) mChatHandler.sendEmptyMessage(SCROLL_POSITION_MESSAGE)
    }

    /**
     * Redraws the row that holds mMessage 200 ms later on a new Handler of the calling thread;
     * ChatHandler calls it on the main thread. The scan keeps the last index whose uuid matches,
     * and if none matches, row 0 is redrawn.
     */
    private fun updateMsg(mMessage: Message, resend: Boolean) {
        val handler = Handler()
        val r = Runnable {
            mChatAdapter?.let { adapter ->
                var position = 0
                for (i in 0 until adapter.data.size) {
                    val adapterMessage = adapter.data[i] as Message
                    if (mMessage.uuid == adapterMessage.uuid) {
                        position = i
                    }
                }
                adapter.notifyItemChanged(position)
            }
        }
        handler.postDelayed(r, 200)
    }

    /**
     * All bubble building goes through this handler. Messages posted from SDK callbacks, the
     * presenter or EventBus run on the thread that created it, the main thread, where the activity
     * is constructed.
     */
    private var mChatHandler: ChatHandler = ChatHandler(this)

    @SuppressLint("HandlerLeak")
    inner class ChatHandler (chatRoomActivity: ChatRoomActivity): Handler() {
        private var stack: WeakReference<ChatRoomActivity>

        init {
            stack = WeakReference(chatRoomActivity)
        }

        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            // Messages are skipped once the weak reference has been cleared.
            if (stack.get() != null) {
                when (msg.what) {
                    // Posted by the media send callbacks 300 ms after success or failure, with the
                    // bubble as obj.
                    UPDATE_MSG -> {
                        val message = msg.obj as Message
                        val isResend = msg.data.getBoolean("isResend")
                        updateMsg(message, isResend)
                    }
                    // Same lookup as event 13 in onReceiveChatMsgEvent: the cached photo, or a
                    // presenter request when the user is unknown. The message is treated as
                    // received (type 3) and live. senderUserId must parse as an Int.
                    RECEIVE_CHAT_MESSAGE -> {
                        val message = msg.obj as io.rong.imlib.model.Message
                        val mUserInfoDao = CatchDatabase.getInstance(this@ChatRoomActivity)
                                .userInfo
                        val userInfoEntity = mUserInfoDao.queryUserInfo(message.senderUserId)
                        if (userInfoEntity == null) {
                            mPresenter.getUserInfoData(message.senderUserId.toInt(), 0, message, 3, true)
                        } else {
                            receiveOrSendUserInfo(userInfoEntity.photo, message, 3, true)
                        }
                    }
                    // Jumps without animation to the last item with offset 0; the adapter must
                    // have at least one item.
                    SCROLL_POSITION_MESSAGE -> {
                        val manager = findViewById<RecyclerView>(R.id.mChatListRv).layoutManager as LinearLayoutManager?
                        manager!!.scrollToPositionWithOffset(mChatAdapter!!.itemCount - 1, 0)
                    }
                    SEND_TEXT_MSG -> {
                        val b = msg.data
                        val textMsg = b.getString("content") ?: ""
                        val sentTime = b.getLong("sentTime")
                        val isReSend = b.getBoolean("isResend")
                        //AutoScrollTop
                        val isScrollTopPosition = b.getBoolean("isScrollTopPosition")
                        // The counter moves before the bubble is built, so the tenth message built
                        // here is the first to get a time.
                        countTimer++
                        sendTextMsg(textMsg, sentTime, isReSend, isScrollTopPosition)
                    }
                    RECEIVE_TEXT_MSG -> {
                        val b = msg.data
                        val textMsg = b.getString("content") ?: ""
                        val sentTime = b.getLong("sentTime")
                        val path = b.getString("photo") ?: ""
                        val isScrollTopPosition = b.getBoolean("isScrollTopPosition")
                        val cuid = b.getString("cuid") ?: ""
                        val groupId = b.getString("groupId") ?: ""
                        countTimer++
                        receiveTextMsg(textMsg, path, sentTime, isScrollTopPosition, cuid, groupId)
                    }
                    RECEIVE_IMAGE_MSG -> {
                        val b = msg.data
                        val pathUrl = b.getString("content") ?: ""
                        val path = b.getString("photo") ?: ""
                        val sendTime = b.getLong("sendTime")
                        val isScrollTopPosition = b.getBoolean("isScrollTopPosition")
                        val cuid = b.getString("cuid") ?: ""
                        val groupId = b.getString("groupId") ?: ""
                        countTimer++
                        receiveImageMessage(pathUrl, path, sendTime, isScrollTopPosition, cuid, groupId)
                    }
                    SEND_IMAGE_MSG -> {
                        val b = msg.data
                        val textMsg = b.getString("content") ?: ""
                        val sentTime = b.getLong("sentTime")
                        val isReSend = b.getBoolean("isResend")
                        //AutoScrollTop
                        val isScrollTopPosition = b.getBoolean("isScrollTopPosition")
                        countTimer++
                        sendImageMessage(textMsg, sentTime, isReSend, isScrollTopPosition)
                    }
                    SEND_LOCATION_MSG -> {
                        val b = msg.data
                        val path = b.getString("content") ?: ""
                        val mapLat = b.getDouble("lat")
                        val mapLng = b.getDouble("lng")
                        val poi = b.getString("poi") ?: ""
                        val sentTime = b.getLong("sentTime")
                        val isReSend = b.getBoolean("isResend")
                        val isScrollTopPosition = b.getBoolean("isScrollTopPosition")
                        countTimer++
                        sendMapImageMessage(path, mapLat, mapLng, poi, sentTime, isReSend, isScrollTopPosition)
                    }
                    RECEIVE_LOCATION_MSG -> {
                        val b = msg.data
                        val pathUrl = b.getString("content") ?: ""
                        val path = b.getString("photo") ?: ""
                        val mapLat = b.getDouble("lat")
                        val mapLng = b.getDouble("lng")
                        val poi = b.getString("poi") ?: ""
                        val sentTime = b.getLong("sentTime")
                        val isScrollTopPosition = b.getBoolean("isScrollTopPosition")
                        val cuid = b.getString("cuid") ?: ""
                        val groupId = b.getString("groupId") ?: ""
                        countTimer++
                        receiveMapImageMessage(pathUrl, path, mapLat, mapLng, poi, sentTime, isScrollTopPosition, cuid, groupId)
                    }
                    SEND_AUDIO_MSG -> {
                        val b = msg.data
                        val path = b.getString("content") ?: ""
                        val duration = b.getLong("duration")
                        val sentTime = b.getLong("sendTime")
                        val isReSend = b.getBoolean("isResend")
                        //AutoScrollTop
                        val isScrollTopPosition = b.getBoolean("isScrollTopPosition")
                        countTimer++
                        sendAudioMessage(path, duration, sentTime, isReSend, isScrollTopPosition)
                    }
                    RECEIVE_AUDIO_MSG -> {
                        val b = msg.data
                        val path = b.getString("content") ?: ""
                        val portraitUri = b.getString("photo") ?: ""
                        val duration = b.getLong("duration")
                        val sentTime = b.getLong("sentTime")
                        val isScrollTopPosition = b.getBoolean("isScrollTopPosition")
                        val cuid = b.getString("cuid") ?: ""
                        val groupId = b.getString("groupId") ?: ""
                        countTimer++
                        receiveAudioMessage(path, portraitUri, duration, sentTime, isScrollTopPosition, cuid, groupId)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Text is trimmed and the field cleared before sending. Photo and camera request the CAMERA
     * and storage-read permissions together, and RxPermissions emits a single result that is true
     * only when all are granted. Location needs coarse location and opens MapLocationActivity,
     * whose result arrives in onActivityResult.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_send -> {
                val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
                findViewById<EditText>(R.id.et_content).setText("")
                if (isGroupChat) {
                    sendTextMsg(content, targetId.toString(), Conversation.ConversationType.GROUP, false)
                } else {
                    sendTextMsg(content, targetId.toString(), Conversation.ConversationType.PRIVATE, false)
                }
            }
            // Errors from the permission stream are printed, and so is anything thrown while
            // setting it up.
            R.id.rlPhoto -> try {
                RxPermissions(this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe({ isGranted: Boolean ->
                            if (isGranted) {
                                PictureFileUtil.openGalleryPic(this@ChatRoomActivity, REQUEST_CODE_IMAGE)
                            }
                        }, { it.printStackTrace() })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            R.id.rlCamera -> try {
                RxPermissions(this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe({ isGranted: Boolean ->
                            if (isGranted) {
                                PictureFileUtil.openGalleryCamera(this@ChatRoomActivity, REQUEST_CODE_CAMERA)
                            }
                        }, { it.printStackTrace() })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            R.id.rlLocation -> {
                RxPermissions(this)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe({ isGranted: Boolean ->
                            if (isGranted) {
                                startActivityForResult(Intent(this@ChatRoomActivity, MapLocationActivity::class.java), REQUEST_CODE_LOCATION)
                            }
                        }, { it.printStackTrace() })
            }
            R.id.mGroupIv -> {
                val intent = Intent(this, ChatGroupDataActivity::class.java)
                intent.putExtra("groupId", targetId)
                startActivity(intent)
            }
            // The popup gets an empty ListBean, and its report and block callbacks act on targetId
            // instead. The isShowing check keeps a second tap from showing it twice.
            R.id.mReportBtn -> {
                if (!mReportOrBlockPopupWindow.isShowing) {
                    mReportOrBlockPopupWindow.showPopupWindow(HomeUserListBean.ListBean(), window.decorView.findViewById(android.R.id.content))
                }
            }
            R.id.mReportIv -> {
                // Opens the report screen for the chat's targetId.
                val intentR = Intent(this, HomeReportReasonActivity::class.java)
                intentR.putExtra("userid", targetId)
                startActivity(intentR)
            }
            R.id.mCloseIv -> finish()
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, so a cancelled picker or map screen sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_LOCATION -> {
                    val poi = data?.getStringExtra("poi")
                    val mapPath = data?.getStringExtra("mapPath")
                    // Missing extras fall back to coordinates 0.0 and an empty place name and map
                    // path.
                    val mapLat = data?.getDoubleExtra("latitude", 0.0) ?: 0.0
                    val mapLng = data?.getDoubleExtra("longitude", 0.0) ?: 0.0
                    if (isGroupChat) {
                        sendLocationMsg(targetId.toString(), mapLat, mapLng, poi ?: "", mapPath ?: "", Conversation.ConversationType.GROUP, false)
                    } else {
                        sendLocationMsg(targetId.toString(), mapLat, mapLng, poi ?: "", mapPath ?: "", Conversation.ConversationType.PRIVATE, false)
                    }
                }
                REQUEST_CODE_IMAGE, REQUEST_CODE_CAMERA -> {
                    // The gallery answers with the picture's uri, the camera with a small bitmap.
                    // Either is sent from a copy in the cache, as sendImageMsg takes a file path.
                    val file = File(cacheDir, "${System.currentTimeMillis()}.jpg")
                    // The copy gets a name from the current time in milliseconds, so each pick
                    // writes its own file in cacheDir.
                    val uri = data?.data
                    if (uri != null) contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                    else (data?.extras?.get("data") as? Bitmap)?.let { bitmap -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
                    // When neither a uri nor a bitmap came back, no file was written and nothing
                    // is sent.
                    if (!file.exists()) return
                    if (isGroupChat) {
                        sendImageMsg(targetId.toString(), file.path, Conversation.ConversationType.GROUP, false)
                    } else {
                        sendImageMsg(targetId.toString(), file.path, Conversation.ConversationType.PRIVATE, false)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Built on first use with this activity as its report and block listener.
     */
    private val mReportOrBlockPopupWindow: OptionReportOrBlockPopupWindow<Any> by lazy { OptionReportOrBlockPopupWindow<Any>(this, this) }
    /**
     * Built on first use with this activity as its purchase listener; onResume triggers it at the
     * latest.
     */
    val mVipDialog: VipDialog by lazy { VipDialog(this, this) }
    /**
     * Built on first use by EvaluatePopWindowFactory.
     */
    private val mEvaluatePopupWindow: EvaluatePopWindow by lazy { EvaluatePopWindowFactory(this)() }
    private var userIds = ""
    private var usersName = ""
    var mIvAudio: ImageView? = null
    internal var isClickRightAudio = false
    var targetId = 0
    /**
     * Assigned only when initView decides to show the no-avatar popup.
     */
    private lateinit var mNoAvatarPopWindow: NoUnloadMyAvatarPopWindow
    /**
     * Pauses voice playback through MediaManager when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        MediaManager.pause()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground asks the VIP dialog to query purchases; results come back
        // through the PaymentUtil callbacks and reportServer.
        mVipDialog.queryPurchase()
    }

    /**
     * Disposed in onDestroy when it has been set.
     */
    private var disponsable: Disposable? = null
    /**
     * Unlike the media senders, it shows no bubble before RongIM answers. onSuccess and onError
     * each build the bubble through the private sendTextMsg with sendTime 0, so without a time; it
     * is appended unless isResend, then set to SENT or FAILED and redrawn. The countdown starts
     * while isFirstRoom is set and no countdown has ticked yet.
     */
    internal fun sendTextMsg(content: String, targetId: String, conversationType: Conversation.ConversationType, isResend: Boolean) {
        val message = io.rong.imlib.model.Message.obtain(targetId, conversationType, TextMessage.obtain(content))
        if (SPUtil.getBoolean("isFirstRoom") && !isStartCountDown) {
            countDown()
        }
        RongIMClient.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onSuccess(message: io.rong.imlib.model.Message?) {
                // The builder already queued one scroll; for a non-resend another scroll is queued
                // after the redraw.
                val mMessage = sendTextMsg(content, 0L, isResend, true)
                mMessage.sentStatus = MsgSendStatus.SENT
                var position = 0
                // The matching index is added to 0: with one match the redrawn row is that index,
                // and with none it is row 0.
                for (i in 0 until mChatAdapter!!.data.size) {
                    val message1 = mChatAdapter!!.data[i] as Message
                    if (mMessage.uuid == message1.uuid) {
                        position += i
                    }
                }
                mChatAdapter?.notifyItemChanged(position)
                if (!isResend) {
                    mChatHandler.sendEmptyMessage(SCROLL_POSITION_MESSAGE)
                }
                initMsgCallbackListener()
            }

            override fun onError(message: io.rong.imlib.model.Message?, errorCode: RongIMClient.ErrorCode?) {
                val mMessage = sendTextMsg(content, 0L, isResend, true)
                mMessage.sentStatus = MsgSendStatus.FAILED
                var position = 0
                for (i in 0 until mChatAdapter!!.data.size) {
                    val message1 = mChatAdapter!!.data[i] as Message
                    if (mMessage.uuid == message1.uuid) {
                        position += i
                    }
                }
                mChatAdapter?.notifyItemChanged(position)
                if (!isResend) {
                    mChatHandler.sendEmptyMessage(SCROLL_POSITION_MESSAGE)
                }
            }

            override fun onAttached(message: io.rong.imlib.model.Message?) {}
        })
    }

    /**
     * Length of the countdown in milliseconds, ticking every 1000 ms, so about five ticks.
     */
    internal var countDownTime: Long = 5000

    /**
     * 发送位置消息
     */
    fun sendLocationMsg(targetId: String, mapLat: Double, mapLng: Double, poi: String, mapImagePath: String,
                        conversationType: Conversation.ConversationType, isResend: Boolean) {
        val message = io.rong.imlib.model.Message.obtain(targetId, conversationType,
                LocationMessage.obtain(mapLat, mapLng, poi,
                        Uri.parse(if (mapImagePath.startsWith("file://")) mapImagePath else "file://$mapImagePath")))
        if (SPUtil.getBoolean("isFirstRoom") && !isStartCountDown) {
            countDown()
        }
        // The bubble is appended before the SDK call, so it shows at once as SENDING. Both
        // callbacks set its final status and post UPDATE_MSG 300 ms later.
        val mMessage = sendMapImageMessage(mapImagePath, mapLat, mapLng, poi, 0, isResend, true)
        //本地显示
        RongIMClient.getInstance().sendLocationMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onSuccess(message: io.rong.imlib.model.Message?) {
                mMessage.sentStatus = MsgSendStatus.SENT
                val updateMessage = mChatHandler.obtainMessage()
                updateMessage.what = UPDATE_MSG
                updateMessage.obj = mMessage
                val b = Bundle()
                b.putBoolean("isResend", isResend)
                updateMessage.data = b
                mChatHandler.sendMessageDelayed(updateMessage, 300)
                initMsgCallbackListener()
            }

            override fun onError(message: io.rong.imlib.model.Message?, errorCode: RongIMClient.ErrorCode?) {
                mMessage.sentStatus = MsgSendStatus.FAILED
                val updateMessage = mChatHandler.obtainMessage()
                updateMessage.what = UPDATE_MSG
                updateMessage.obj = mMessage
                val b = Bundle()
                b.putBoolean("isResend", isResend)
                updateMessage.data = b
                mChatHandler.sendMessageDelayed(updateMessage, 300)
            }

            override fun onAttached(message: io.rong.imlib.model.Message?) {}
        })
    }

    /**
     * 发送图片消息
     * 目前只支持发送本地图片
     */
    fun sendImageMsg(targetId: String, imagePath: String, conversationType: Conversation.ConversationType, isResend: Boolean) {
        // The same scheme rule as for locations. The bubble keeps the path without the added
        // scheme, and the ImageMessage uses one uri for both thumbnail and local image.
        val str = if (imagePath.startsWith("file://")) imagePath else "file://$imagePath"
        if (SPUtil.getBoolean("isFirstRoom") && !isStartCountDown) {
            countDown()
        }
        val message = ImageMessage.obtain(Uri.parse(str), Uri.parse(str))
        // Appended and scrolled into view before the upload starts; the callbacks only change its
        // status.
        val mMessage = sendImageMessage(imagePath, 0, isResend, true)
        //本地显示
        RongIMClient.getInstance().sendImageMessage(conversationType, targetId, message, null, null, object : RongIMClient.SendImageMessageCallback() {
            override fun onAttached(message: io.rong.imlib.model.Message?) {
                //保存数据库成功
            }

            override fun onSuccess(message: io.rong.imlib.model.Message?) {
                mMessage.sentStatus = MsgSendStatus.SENT
                val updateMessage = mChatHandler.obtainMessage()
                updateMessage.what = UPDATE_MSG
                updateMessage.obj = mMessage
                val b = Bundle()
                b.putBoolean("isResend", isResend)
                updateMessage.data = b
                mChatHandler.sendMessageDelayed(updateMessage, 300)
                initMsgCallbackListener()
            }

            override fun onError(message: io.rong.imlib.model.Message?, code: RongIMClient.ErrorCode?) {
                mMessage.sentStatus = MsgSendStatus.FAILED
                val updateMessage = mChatHandler.obtainMessage()
                updateMessage.what = UPDATE_MSG
                updateMessage.obj = mMessage
                val b = Bundle()
                b.putBoolean("isResend", isResend)
                updateMessage.data = b
                mChatHandler.sendMessageDelayed(updateMessage, 300)
            }

            override fun onProgress(message: io.rong.imlib.model.Message?, progress: Int) {
                //当前消息的发送进度
            }
        })
    }


    /**
     * 发送语音消息
     */
    fun sendAudioMsg(targetId: String, audioPath: String, dur: Int, conversationType: Conversation.ConversationType, isResend: Boolean) {
        // The recording is sent as an HQVoiceMessage through sendMediaMessage; dur becomes both
        // the message duration and the bubble's duration.
        val localPath = if (audioPath.startsWith("file://")) audioPath else "file://$audioPath"
        val mMessage = io.rong.imlib.model.Message.obtain(targetId, conversationType, HQVoiceMessage.obtain(Uri.parse(localPath), dur))
        if (SPUtil.getBoolean("isFirstRoom") && !isStartCountDown) {
            countDown()
        }
        // The local bubble is created before the upload, like the image and location senders.
        val message: Message = sendAudioMessage(audioPath, dur.toLong(), 0, isResend, true)
        RongIMClient.getInstance().sendMediaMessage(mMessage, null, null, object : IRongCallback.ISendMediaMessageCallback {
            override fun onAttached(mediaMessage: io.rong.imlib.model.Message?) {}
            override fun onSuccess(mediaMessage: io.rong.imlib.model.Message?) {
                message.sentStatus = MsgSendStatus.SENT
                val updateMessage = mChatHandler.obtainMessage()
                updateMessage.what = UPDATE_MSG
                updateMessage.obj = message
                val b = Bundle()
                b.putBoolean("isResend", isResend)
                updateMessage.data = b
                mChatHandler.sendMessageDelayed(updateMessage, 300)
                initMsgCallbackListener()
            }

            override fun onError(mediaMessage: io.rong.imlib.model.Message?, errorCode: RongIMClient.ErrorCode?) {
                message.sentStatus = MsgSendStatus.FAILED
                val updateMessage = mChatHandler.obtainMessage()
                updateMessage.what = UPDATE_MSG
                updateMessage.obj = message
                val b = Bundle()
                b.putBoolean("isResend", isResend)
                updateMessage.data = b
                mChatHandler.sendMessageDelayed(updateMessage, 300)
            }

            override fun onCanceled(mediaMessage: io.rong.imlib.model.Message?) {}
            override fun onProgress(mediaMessage: io.rong.imlib.model.Message?, i: Int) {
                //当前消息的已发送进度
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChatMsgEvent(eventConfig: EventConfig) {
        if (eventConfig.eventType == 13) {
            val message = eventConfig.eventObject as io.rong.imlib.model.Message
            val mUserInfoDao = CatchDatabase.getInstance(this)
                    .userInfo
            val userInfoEntity = mUserInfoDao.queryUserInfo(message.senderUserId)
            if (userInfoEntity == null) {
                mPresenter.getUserInfoData(message.senderUserId.toInt(), 0, message, 3, true)
            } else {
                receiveOrSendUserInfo(userInfoEntity.photo, message, 3, true)
            }
        } else if (eventConfig.eventType == 14) {
            val data = mChatAdapter?.data
            if (data != null) {
                for ((index, message) in data.withIndex()) {
                    // Rows already READED are skipped, so only changed rows are redrawn.
                    if (message.sentStatus != MsgSendStatus.READED) {
                        message.sentStatus = MsgSendStatus.READED
                        mChatAdapter?.notifyItemChanged(index)
                    }
                }
            }
        } else if (eventConfig.eventType == 38) {
            finish()
        } else if (eventConfig.eventType == 37) {
            mGroupNameTv?.text = eventConfig.eventObject as String
        }
    }

    /**
     * Unregisters EventBus, disposes the subscription, drops queued handler messages, including
     * pending UPDATE_MSG redraws, and cancels the countdown, so no queued work reaches the views
     * after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        disponsable?.dispose()
        mChatHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
    }

    /**
     * Each call creates and starts a new timer and stores it in countDownTimer; onDestroy cancels
     * only the one stored last. onTick marks the countdown as started, and onFinish does nothing.
     */
    private fun countDown() {
        countDownTimer = object : CountDownTimer(countDownTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                isStartCountDown = true
            }

            override fun onFinish() {}
        }
        countDownTimer!!.start()
    }

    /**
     * 发送GIF图片消息
     */
    fun sendGIFImageMsg(targetId: String, imagePath: String, conversationType: Conversation.ConversationType, isResend: Boolean) {
        // GIF variant sent through sendImageMessage with a GIFMessage. Its bubble is built before
        // the countdown check, the reverse of sendImageMsg, which changes nothing either builder
        // reads.
        val str = if (imagePath.startsWith("file://")) imagePath else "file://$imagePath"
        val message = GIFMessage.obtain(Uri.parse(str))
        val mMessage = sendImageMessage(imagePath, 0, isResend, true)
        if (SPUtil.getBoolean("isFirstRoom") && !isStartCountDown) {
            countDown()
        }
        //本地显示
        RongIMClient.getInstance().sendImageMessage(conversationType, targetId, message, null, null, object : RongIMClient.SendImageMessageCallback() {
            override fun onAttached(message: io.rong.imlib.model.Message?) {
                //保存数据库成功
            }

            override fun onSuccess(message: io.rong.imlib.model.Message?) {
                mMessage.sentStatus = MsgSendStatus.SENT
                val updateMessage = mChatHandler.obtainMessage()
                updateMessage.what = UPDATE_MSG
                updateMessage.obj = mMessage
                val b = Bundle()
                b.putBoolean("isResend", isResend)
                updateMessage.data = b
                mChatHandler.sendMessageDelayed(updateMessage, 300)
                initMsgCallbackListener()
            }

            override fun onError(message: io.rong.imlib.model.Message?, code: RongIMClient.ErrorCode?) {
                mMessage.sentStatus = MsgSendStatus.FAILED
                val updateMessage = mChatHandler.obtainMessage()
                updateMessage.what = UPDATE_MSG
                updateMessage.obj = mMessage
                val b = Bundle()
                b.putBoolean("isResend", isResend)
                updateMessage.data = b
                mChatHandler.sendMessageDelayed(updateMessage, 300)
            }

            override fun onProgress(message: io.rong.imlib.model.Message?, progress: Int) {
                //当前消息的发送进度
            }
        })
    }

    /**
     * Asks for up to COUNT (20) messages from lastMessageId. Each is passed to
     * receiveOrSendUserInfo with isScrollTopPosition false, so it is inserted at index 0 without a
     * scroll. Senders found in CatchDatabase are handled at once, the others after the presenter
     * replies. The refresh spinner stops on success and on error.
     */
    private fun getHistoryMsg(targetId: String, lastMessageId: Int, conversationType: Conversation.ConversationType) {
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, lastMessageId, COUNT, object : RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            override fun onSuccess(messages: List<io.rong.imlib.model.Message>?) {
                findViewById<SwipeRefreshLayout>(R.id.mSwipeRefresh).isRefreshing = false
                // An empty or null page sets mIsMsgFinished and leaves mLastMessageId unchanged,
                // so a later pull makes the same request.
                if (messages == null || messages.isEmpty()) {
                    mIsMsgFinished = true
                    return
                }
                //自己发送的为2，收到的为3
                for (historyMessage in messages) {
                    // Messages this device sent map to type 2 and become own bubbles; all others
                    // map to type 3.
                    val type = if (historyMessage.messageDirection == io.rong.imlib.model.Message.MessageDirection.SEND) 2 else 3
                    val userInfoEntity = CatchDatabase.getInstance(this@ChatRoomActivity).userInfo
                            .queryUserInfo(historyMessage.senderUserId)
                    if (userInfoEntity == null) {
                        mPresenter.getUserInfoData(historyMessage.senderUserId.toInt(), 0, historyMessage, type, false)
                    } else {
                        receiveOrSendUserInfo(userInfoEntity.photo, historyMessage, type, false)
                    }
                }
                // The last entry's messageId anchors the next pull: a page ending with id 120
                // makes the next refresh pass 120.
                mLastMessageId = messages[messages.size - 1].messageId
                mIsMsgFinished = true
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                findViewById<SwipeRefreshLayout>(R.id.mSwipeRefresh).isRefreshing = false
            }
        })
    }

    /**
     * Cleared after the first READ marker, so checkPayToShowRead adds at most one marker per
     * activity.
     */
    private var mFirstInPage = true
    /**
     * Turns a RongIM message into a Bundle for ChatHandler. Type 2 uses the SEND_* codes. Any
     * other type uses RECEIVE_* and also carries the photo, the sender id as cuid and targetId as
     * groupId. Text, image, voice, HQ voice and location content are handled; any other content
     * adds no bubble.
     */
    @Synchronized
    fun receiveOrSendUserInfo(photo: String?, message: io.rong.imlib.model.Message, type: Int, isScrollTopPosition: Boolean) {
        val content = message.content
        if (content is TextMessage) {
            if (type == 2) {
                val mMessage = mChatHandler.obtainMessage()
                val b = Bundle()
                b.putString("content", (message.content as TextMessage).content)
                b.putLong("sentTime", message.sentTime)
                b.putBoolean("isResend", false)
                b.putBoolean("isScrollTopPosition", isScrollTopPosition)
                mMessage.data = b
                mMessage.what = SEND_TEXT_MSG
                mChatHandler.sendMessage(mMessage)
            } else {
                val mMessage = mChatHandler.obtainMessage()
                val b = Bundle()
                b.putString("content", (message.content as TextMessage).content)
                b.putLong("sentTime", message.sentTime)
                b.putString("photo", photo)
                b.putString("cuid", message.senderUserId)
                b.putString("groupId", message.targetId)
                b.putBoolean("isScrollTopPosition", isScrollTopPosition)
                mMessage.data = b
                mMessage.what = RECEIVE_TEXT_MSG
                mChatHandler.sendMessage(mMessage)
            }
        } else if (content is ImageMessage) {
            if (type == 2) {
                val b = Bundle()
                // The thumbnail uri string becomes content, which the handler stores as thumbUrl.
                b.putString("content", (message.content as ImageMessage).thumUri.toString())
                b.putLong("sentTime", message.sentTime)
                b.putBoolean("isResend", false)
                b.putBoolean("isScrollTopPosition", isScrollTopPosition)
                val mMessage = mChatHandler.obtainMessage()
                mMessage.data = b
                mMessage.what = SEND_IMAGE_MSG
                mChatHandler.sendMessage(mMessage)
            } else {
                val b = Bundle()
                b.putString("content", (message.content as ImageMessage).thumUri.toString())
                b.putLong("sendTime", message.sentTime)
                b.putBoolean("isScrollTopPosition", isScrollTopPosition)
                b.putString("photo", photo)
                b.putString("cuid", message.senderUserId)
                b.putString("groupId", message.targetId)
                val mMessage = mChatHandler.obtainMessage()
                mMessage.data = b
                mMessage.what = RECEIVE_IMAGE_MSG
                mChatHandler.sendMessage(mMessage)
            }
        } else if (content is VoiceMessage) {
            val voiceMessage = message.content as VoiceMessage
            if (type == 2) {
                val b = Bundle()
                b.putString("content", voiceMessage.uri.toString())
                b.putLong("duration", voiceMessage.duration.toLong())
                b.putLong("sendTime", message.sentTime)
                b.putBoolean("isResend", false)
                b.putBoolean("isScrollTopPosition", isScrollTopPosition)
                val mMessage = mChatHandler.obtainMessage()
                mMessage.data = b
                mMessage.what = SEND_AUDIO_MSG
                mChatHandler.sendMessage(mMessage)
            } else {
                val b = Bundle()
                b.putString("content", voiceMessage.uri.toString())
                b.putString("photo", photo)
                b.putString("cuid", message.senderUserId)
                b.putString("groupId", message.targetId)
                b.putLong("duration", voiceMessage.duration.toLong())
                b.putLong("sentTime", message.sentTime)
                b.putBoolean("isScrollTopPosition", isScrollTopPosition)
                val mMessage = mChatHandler.obtainMessage()
                mMessage.data = b
                mMessage.what = RECEIVE_AUDIO_MSG
                mChatHandler.sendMessage(mMessage)
            }
        } else if (content is HQVoiceMessage) {
            // HQ voice sends fileUrl instead of uri; both voice kinds use the audio codes and the
            // same handler cases.
            val message1 = message.content as HQVoiceMessage
            if (type == 2) {
                val b = Bundle()
                b.putString("content", message1.fileUrl.toString())
                b.putLong("duration", message1.duration.toLong())
                b.putLong("sendTime", message.sentTime)
                b.putBoolean("isResend", false)
                b.putBoolean("isScrollTopPosition", isScrollTopPosition)
                val mMessage = mChatHandler.obtainMessage()
                mMessage.data = b
                mMessage.what = SEND_AUDIO_MSG
                mChatHandler.sendMessage(mMessage)
            } else {
                val b = Bundle()
                b.putString("content", message1.fileUrl.toString())
                b.putString("photo", photo)
                b.putString("cuid", message.senderUserId)
                b.putString("groupId", message.targetId)
                b.putLong("duration", message1.duration.toLong())
                b.putLong("sentTime", message.sentTime)
                b.putBoolean("isScrollTopPosition", isScrollTopPosition)
                val mMessage = mChatHandler.obtainMessage()
                mMessage.data = b
                mMessage.what = RECEIVE_AUDIO_MSG
                mChatHandler.sendMessage(mMessage)
            }
        } else if (content is LocationMessage) {
            val locationMessage = message.content as LocationMessage
            if (type == 2) {
                val b = Bundle()
                // An empty string is used when the snapshot uri has no path.
                b.putString("content", if (locationMessage.imgUri.path == null) "" else locationMessage.imgUri.path)
                b.putDouble("lat", locationMessage.lat)
                b.putDouble("lng", locationMessage.lng)
                b.putString("poi", locationMessage.poi)
                b.putLong("sentTime", message.sentTime)
                b.putBoolean("isResend", false)
                b.putBoolean("isScrollTopPosition", isScrollTopPosition)
                val mMessage = mChatHandler.obtainMessage()
                mMessage.data = b
                mMessage.what = SEND_LOCATION_MSG
                mChatHandler.sendMessage(mMessage)
            } else {
                val b = Bundle()
                b.putString("content", if (locationMessage.imgUri.path == null) "" else locationMessage.imgUri.path)
                b.putString("photo", photo)
                b.putString("cuid", message.senderUserId)
                b.putString("groupId", message.targetId)
                b.putDouble("lat", locationMessage.lat)
                b.putDouble("lng", locationMessage.lng)
                b.putString("poi", locationMessage.poi)
                b.putLong("sentTime", message.sentTime)
                b.putBoolean("isScrollTopPosition", isScrollTopPosition)
                val mMessage = mChatHandler.obtainMessage()
                mMessage.data = b
                mMessage.what = RECEIVE_LOCATION_MSG
                mChatHandler.sendMessage(mMessage)
            }
        }
        // The marker is appended now, before the queued bubble exists. History bubbles go to index
        // 0, so the marker still ends up below them.
        if (!isScrollTopPosition && mIsMsgFinished) {
            checkPayToShowRead()
        }
    }

    /**
     * Appends a READ bubble stamped with the current time, refreshes the whole list and jumps to
     * the marker; mFirstInPage limits this to the first call. On the first page, cached senders
     * are handled before mIsMsgFinished is set, so the marker comes from a later call: a presenter
     * reply through onUserInfo, or a later page.
     */
    fun checkPayToShowRead() {
        //判断是否第一次进入
        if (mFirstInPage) {
            val message = getBaseSendMessage(MsgType.READ)
            val reMsgBody: MsgBody = ReadMsgBody()
            reMsgBody.sendTime = IMTimeUtil.getNewChatTime(System.currentTimeMillis())
            message.body = reMsgBody
            mChatAdapter?.let {
                it.addData(it.data.size, message)
                it.notifyDataSetChanged()
            }
            mFirstInPage = false
            val manager = findViewById<RecyclerView>(R.id.mChatListRv).layoutManager as LinearLayoutManager?
            manager!!.scrollToPositionWithOffset(mChatAdapter!!.data.size - 1, 0)
        }
    }

    /**
     * Only logs each change of the RongIM connection status.
     */
    private fun initRongCloudListener() {
        RongIMClient.setConnectionStatusListener { connectionStatus ->
            LogUtil.d(connectionStatus.toString())
        }
    }

    private fun initMsgCallbackListener() {
    }

    /**
     * Reply to getUserInfoData. It caches the user's photo and nickname in CatchDatabase, so later
     * messages from this user skip the request, then resumes receiveOrSendUserInfo with the same
     * message, type and scroll flag.
     */
    override fun onUserInfo(userId: Int, simplePersonalBean: SimplePersonalBean, message: io.rong.imlib.model.Message, type: Int, isScrollTopPosition: Boolean) {
        val mUserInfoDao = CatchDatabase.getInstance(this)
                .userInfo
        mUserInfoDao.insertUserInfo(UserInfoEntity(userId.toString(), simplePersonalBean.photo, simplePersonalBean.nickname))
        receiveOrSendUserInfo(simplePersonalBean.photo, message, type, isScrollTopPosition)
    }

    /**
     * Shows a confirmation that closes itself after 300 ms. If OK is pressed before then in a
     * group chat, ChatGroupListActivity opens and this screen closes.
     */
    override fun onReportSuccess() {
        val mCommonDialog = CommonDialog.Builder(this)
                .setDialogContent("Successful report")
                .setDialogConfirm("OK")
                .setDialogConfirmClick {
                    if (isGroupChat) {
                        startActivity(Intent(this, ChatGroupListActivity::class.java))
                        finish()
                    }
                }.build()
        if (!mCommonDialog.isShowing) mCommonDialog.show()
        Handler().postDelayed({ mCommonDialog.dismiss() }, 300)
    }

    /**
     * Stores the VIP flag and posts a sticky EventConfig(40), which EventBus also delivers to
     * subscribers that register later.
     */
    override fun paySuccess() {
        SPUtil.putBoolean("isvip", true)
        EventBus.getDefault().postSticky(EventConfig(40))
    }

    /**
     * A group chat reopens ChatGroupListActivity as a new task before closing; a private chat just
     * closes.
     */
    override fun blackUserSuccess(blackUserBean: BlackUserBean) {
        if (isGroupChat) {
            val intent1 = Intent(this, ChatGroupListActivity::class.java)
            intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent1)
            finish()
        } else {
            finish()
        }
    }

    /**
     * The popup's item is ignored; the report screen opens for targetId.
     */
    override fun dealWithReport(any: Any?) {
        val intent = Intent(this, HomeReportReasonActivity::class.java)
        intent.putExtra("userid", targetId)
        startActivity(intent)
    }

    /**
     * Sends two presenter requests: blockUser for targetId with "2", and blackUser pairing the
     * stored user id, or "" when missing, with targetId. blackUserSuccess closes the screen.
     */
    override fun dealWithBlock(any: Any?) {
        mPresenter.blockUser(targetId, "2")
        mPresenter.blackUser(SPUtil.getString("user_id", "") ?: "", targetId.toString())
    }

    /**
     * The purchase result callbacks take no action in this screen.
     */
    override fun onSuccess(data: PurchaseEntity) {
    }

    override fun onCancel() {}
    override fun onError() {}


    /**
     * Forwards a purchase record to the presenter's googlePay, replacing null fields with "", a
     * null money with "0" and a null type with 2.
     */
    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        mPresenter.googlePay(purchaseHistory.packageName ?: "", purchaseHistory.productId
                ?: "", purchaseHistory.purchaseToken ?: "", purchaseHistory.money ?: "0",
                (purchaseHistory.type
                        ?: 2), purchaseHistory.orderId ?: "")
    }

    /**
     * ChatHandler dispatches on the what-codes 5 to 15, so they must stay distinct from each
     * other; the request codes tell the results in onActivityResult apart.
     */
    companion object {
        const val SEND_TEXT_MSG = 8
        const val RECEIVE_TEXT_MSG = 9
        const val SEND_IMAGE_MSG = 10
        const val RECEIVE_IMAGE_MSG = 11
        const val SEND_LOCATION_MSG = 12
        const val RECEIVE_LOCATION_MSG = 13
        const val SCROLL_POSITION_MESSAGE = 7
        const val RECEIVE_CHAT_MESSAGE = 6
        const val UPDATE_MSG = 5
        const val SEND_AUDIO_MSG = 14
        const val RECEIVE_AUDIO_MSG = 15
        /**
         * Side markers stored in Message.senderId and targetId: own bubbles carry sender "right",
         * received bubbles "left".
         */
        const val mSenderId = "right"
        const val mTargetId = "left"
        const val CHECK_READ_MSG = 16
        /**
         * Page size of every history request.
         */
        const val COUNT = 20

        /**
         * 打开相册
         */
        const val REQUEST_CODE_IMAGE = 1

        /**
         * 打开照相机
         */
        const val REQUEST_CODE_CAMERA = 2

        /**
         * 打开文件
         */
        const val REQUEST_CODE_FILE = 3

        /**
         * 地理位置
         */
        const val REQUEST_CODE_LOCATION = 4
    }
}
