/*
 * Shows the user's private and group chat conversations from RongIMClient, pages them by sent time
 * and keeps a local database copy that the on-screen list is rebuilt from. Each fetched
 * conversation goes to the presenter for user info, and the presenter's onUserInfo reply writes
 * the database row and, on refresh, reloads mConversations from every stored row and posts the
 * unread total on EventBus. EventBus registration in initView is paired with unregistration in
 * onDestroy, and events 13 and 32 both reload the first page. The screen also offers local and
 * server-side search, a "who can chat with me" popup gated by the stored "isvip" flag, and
 * purchase callbacks that forward to the presenter.
 */
package com.quaribex.mcatch.ui.chat

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.fragment.BaseMvpFragment
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.LogUtils
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.ChatListAdapter
import com.quaribex.mcatch.data.protocal.bean.ChatHistoryListBean
import com.quaribex.mcatch.data.protocal.bean.MatchUserBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.ChatConversationsEntity
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.mvp.presenter.chat.ChatPresenter
import com.quaribex.mcatch.mvp.view.chat.ChatView
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.MatchQuestionDialog
import com.quaribex.mcatch.widget.dialog.PermissionMeChatPopWindow
import com.quaribex.mcatch.widget.dialog.VipDialog

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.LocationMessage
import io.rong.message.TextMessage

import kotlinx.android.synthetic.main.fragment_chat.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's ChatView, as SmartRefreshLayout's refresh and load-more listener, and as
 * a payment listener; initView passes this instance to VipDialog's constructor.
 */
class ChatFragment : BaseMvpFragment<ChatPresenter>(),ChatView,OnRefreshLoadMoreListener, PaymentUtil.OnPayListener<PurchaseEntity> {

    private var mInflater: LayoutInflater? = null
    var mChatEmptyView: View? = null
    private lateinit var mPermissionMeCharPopWindow : PermissionMeChatPopWindow
    private var mVipDialog : VipDialog? = null
    /**
     * Backing list for the adapter; setConversationsData clears and refills it in place on
     * refresh, and deleteConversation treats its position argument as an index into this list.
     */
    var mConversations:MutableList<ChatConversationsEntity> = mutableListOf()
    /**
     * Paging cursor holding the sentTime of the last conversation in the most recent non-empty
     * page; onLoadMore passes it to updateConversation, while 0 asks for the newest page.
     */
    internal var mTimeStamp:Long = 0
    internal val mChatListAdapter:ChatListAdapter by lazy{
        ChatListAdapter()
    }

    companion object {
        /**
         * Page size for getConversationListByPage.
         */
        const  val COUNT = 10
    }

    override fun initView(view: View) {
        // Registered before the first load so events 13 and 32 reach onReceiveMsgEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        // Must run before any presenter call below, since replies come back through this view.
        mPresenter.setMView(this)
        mVipDialog = VipDialog(mActivity,this)
        mPermissionMeCharPopWindow = PermissionMeChatPopWindow.Builder(mActivity)
            .setTitle("Who can initiate a chat with me").setOption1("Matches & VIP").setOption2("Anyone").builder()
            .setOnPermissionClickListener(object : PermissionMeChatPopWindow.OnPermissionClickListener{
                override fun clickOption1() {
                    // Option 1 is sent for every user, with no VIP check.
                    mPresenter.settingNotification(5,2)
                }

                override fun clickOption2() {
                    // Option 2 is only sent when the stored "isvip" flag is true; otherwise the
                    // VIP dialog opens, and paySuccess later sets that flag.
                    if(SPUtil.getBoolean("isvip")){
                        mPresenter.settingNotification(5,1)
                    }else{
                        mVipDialog?.show()
                    }
                }

            })
        mInflater = LayoutInflater.from(mActivity)
        mChatEmptyView = mInflater!!.inflate(R.layout.layout_history_list_empty,null)
        mChatEmptyView!!.findViewById<TextView>(R.id.mHomeListEmptyContentTv).text = "Sorry, no messages,\ncontact someone to start a new chat"
        mChatListRv.layoutManager = WrapContentLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        // The adapter gets mConversations before the first load so the rows filled in by
        // setConversationsData appear in it.
        mChatListAdapter.setNewData(mConversations)
        mChatListRv.adapter = mChatListAdapter
        mSmartRefreshLayout.setEnableLoadMore(true)
        mSmartRefreshLayout.setEnableRefresh(true)
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)
        // The loading dialog is dismissed in both the success and error callbacks of
        // updateConversation.
        mLoadingDialog.showDialog()
        updateConversation(0)
        initClick()
        initData()
        initRongIM()
    }

    private fun initClick() {
        mAddChatsIv.setOnClickListener {
            startActivity(Intent(mActivity,ChatGroupListActivity::class.java).putExtra("type",1))
        }

        mSearchChatEtn.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val key = mSearchChatEtn.text.toString().trim()
                // An empty trimmed key restores the full list instead of searching.
                if(key.isNotEmpty()) searchKeyConversations(key) else mChatListAdapter.setNewData(mConversations)
            }
            // Returns true for every editor action, not only search.
            return@setOnEditorActionListener true
        }

        mSearchChatEtn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filters locally as the text changes, by a case-sensitive substring match on
                // senderUserName; typing "An" keeps "Anna" but drops "anna".
                if (s != null && s.isNotEmpty()){
                    val newData = mConversations.filter {
                        (it.senderUserName.contains(s))
                    }
                    mChatListAdapter.setNewData(newData)
                }else{
                    mChatListAdapter.setNewData(mConversations)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        mMatchTv.setOnClickListener {
            MatchQuestionDialog.Builder(mActivity,null,null)
                .setOkClickListener{ }
                .builder().show()
        }

        mChatListAdapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.mAvatarCiv->{
                    // targetId is converted with toInt, so a non-numeric targetId throws
                    // NumberFormatException here.
                    startActivity(Intent(mActivity, UserInfoActivity::class.java).putExtra("user_id",mChatListAdapter.data[position].targetId.toInt()))
                }
            }
        }

        RongIMClient.setReadReceiptListener(object : RongIMClient.ReadReceiptListener {
            override fun onReadReceiptReceived(message: Message?) {
                LogUtils.d("have message read :$message")
            }

            override fun onMessageReceiptRequest(type: Conversation.ConversationType?, targetId: String?, messageUId: String?) {

            }

            override fun onMessageReceiptResponse(type: Conversation.ConversationType?, targetId: String?, messageUId: String?, respondUserIdList: HashMap<String, Long>?) {

            }
        })


        mPermissionChatsTv.setOnClickListener {
            // The isShowing check keeps a second tap from showing the popup twice.
            if(!mPermissionMeCharPopWindow.isShowing) mPermissionMeCharPopWindow.showPop(mActivity,mActivity.window.decorView.findViewById(android.R.id.content))
        }
    }

    private fun initData() {
        mMatchListDav.setMaxCount(10)
        // Ten empty strings are built on the IO dispatcher and passed to initDatas on Main,
        // because the view may only be touched on the main thread.
        GlobalScope.launch(Dispatchers.IO){
            val custominfo = ArrayList<String>()
            repeat(10){
                custominfo.add("")
            }
            launch (Dispatchers.Main){
                mMatchListDav.initDatas(custominfo)
            }
        }
        mMatchListDav.setOnClickListener {
            startActivity(Intent(mActivity,ChatMatchListActivity::class.java))
        }
    }

    private fun initRongIM() {
        // Connection status changes are only logged.
        RongIMClient.setConnectionStatusListener { connectionStatus ->
            LogUtils.d("the network is :${connectionStatus?.message}")
        }
    }

    override fun onMatchUserListData(matchUserBean: MatchUserBean) {
        // A null or empty match list adds a single "more" icon view; otherwise the photos at
        // indices 0 to 8 are shown, so 12 matches show 9 photos.
        if(matchUserBean.list.isNullOrEmpty()){
            val mAvatarIv:ImageView =  mInflater?.inflate(R.layout.layout_avatar,mMatchListDav,false) as ImageView
            mAvatarIv.setImageResource(R.mipmap.icon_chat_more)
            mMatchListDav.addView(mAvatarIv)
        }else{
            mMatchListDav.initDatas(matchUserBean.list.map { it.photo }.withIndex().filter { it.index<9 }.map{it.value})
        }

    }

    override fun onChatHistoryList(chatHistoryListBeans: MutableList<ChatHistoryListBean>) {
        // The history list is only logged.
        LogUtils.d(chatHistoryListBeans.toString())
    }

    //加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The load uses the cursor from the previous page after a 300 ms delay.
        mSmartRefreshLayout.postDelayed({
            updateConversation(mTimeStamp)
        },300)
    }
    //下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mSmartRefreshLayout.postDelayed({
            updateConversation(0)//默认拿最新的10条数据
        },300)
    }

    /**
     * Requests up to COUNT group and private conversations relative to timestamp, and sends each
     * result to getUserInfo with isRefresh true. Each reply then triggers its own rebuild of the
     * list in setConversationsData, so a page of 10 rebuilds the list up to 10 times.
     */
    private fun updateConversation(timestamp:Long){
        RongIMClient.getInstance().getConversationListByPage(object : RongIMClient.ResultCallback<List<Conversation>>(){
            override fun onSuccess(list: List<Conversation>?) {
                // On an empty or null page the cursor stays unchanged, so another load-more asks
                // for the same page again.
                if(list.isNullOrEmpty()){
                    getPopToast().showByLong("Sorry, there are no more news")
                }else{
                    mTimeStamp = list.last().sentTime
                }
                if(list!=null){
                    for (conversation:Conversation in list) {
                        mPresenter.getUserInfo(conversation,true)
                    }
                }
                if(timestamp == 0L){//刷新
                    mSmartRefreshLayout.finishRefresh( true)
                }else{//加载更多
                    mSmartRefreshLayout.finishLoadMore(0,true,timestamp==0L&&list.isNullOrEmpty())
                }

                mLoadingDialog.dismissDialog()
            }

            // Both refresh and load-more are finished as failed because either one may have
            // started this request.
            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                mLoadingDialog.dismissDialog()
                mSmartRefreshLayout.finishRefresh(false)
                mSmartRefreshLayout.finishLoadMore(false)
            }
        },timestamp,
            COUNT, Conversation.ConversationType.GROUP,Conversation.ConversationType.PRIVATE)
    }

    /**
     * Removes the conversation through RongIMClient, and only on success drops that index from
     * mConversations and animates a single row removal; on failure a toast is shown and the list
     * stays as it was.
     */
    internal fun deleteConversation(conversationType: Conversation.ConversationType,targetId:String,position:Int){
        RongIMClient.getInstance().removeConversation(conversationType,targetId,object : RongIMClient.ResultCallback<Boolean>(){
            override fun onSuccess(p0: Boolean?) {
                LogUtils.d("delete chat success")
                mConversations.removeAt(position)
                mChatListAdapter.notifyItemRemoved(position)
            }

            override fun onError(p0: RongIMClient.ErrorCode?) {
                LogUtils.d("delete chat failed")
                popToast!!.show("delete failed")
            }

        })
    }

    internal fun clearConversation(conversationType: Conversation.ConversationType,targetId:String){
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType,targetId,object : RongIMClient.ResultCallback<Boolean>(){
            override fun onSuccess(isSuccess: Boolean) {
                LogUtils.d("clearConversation success:"+isSuccess)
                // Reloads the first page only when the SDK reports true, so unread counts are
                // rebuilt from fresh data.
                if(isSuccess)updateConversation(0)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                LogUtils.d("clearConversation failed:"+errorCode)
            }

        })
    }
    /**
     * Sends a read receipt up to timestamp; both outcomes are only logged.
     */
    internal fun sendReadReceiptMessage(conversationType: Conversation.ConversationType,targetId:String,timestamp:Long){
        RongIMClient.getInstance().sendReadReceiptMessage(conversationType,targetId,timestamp,object : RongIMClient.OperationCallback(){
            override fun onSuccess() {
                LogUtils.d("sendReadReceiptMessage success")
            }

            override fun onError(failed: RongIMClient.ErrorCode?) {
                LogUtils.d("sendReadReceiptMessage failed")
            }
        })
    }


    override fun resLayoutId(): Int = R.layout.fragment_chat

    override fun injectComponent() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // mPermissionMeCharPopWindow is lateinit, so this line throws if initView never ran.
        if(mPermissionMeCharPopWindow.isShowing)mPermissionMeCharPopWindow.dismiss()
        if(mVipDialog?.isShowing == true)mVipDialog?.dismiss()
        EventBus.getDefault().unregister(this)
    }

    override fun onUserInfo(
        simplePersonalBean: SimplePersonalBean,
        conversation: Conversation,
        isRefresh:Boolean
    ) {
        // Presenter reply for one conversation, passing on the isRefresh flag from the request
        // that caused it.
        setConversationsData(conversation, simplePersonalBean,isRefresh)
    }

    internal fun setConversationsData(conversation: Conversation, simplePersonalBean: SimplePersonalBean,isRefresh:Boolean){
        var icon = ""
        // Group rows take groupName and keep an empty icon; private rows take the photo and
        // nickname.
        val name:String = if(conversation.conversationType == Conversation.ConversationType.GROUP) {
            simplePersonalBean.groupName
        }else{
            icon = simplePersonalBean.photo
            simplePersonalBean.nickname
        }

        val database = CatchDatabase.getInstance(mActivity.applicationContext)
        val chatConversations = database.chatConversations
        // Existing rows are looked up by targetId, so each target keeps one row that is either
        // inserted or overwritten.
        val chatConversationsEntity = chatConversations.queryConversation(conversation.targetId)
        var latestMessage = ""
        // The preview is the text content (null becomes ""), a bracketed tag for image, location
        // and voice, and "" for any other message type.
        if(conversation.latestMessage is TextMessage){
            latestMessage = (conversation.latestMessage as TextMessage).content ?: ""
        }else if(conversation.latestMessage is ImageMessage){
            latestMessage = "[image]"
        }else if(conversation.latestMessage is LocationMessage){
            latestMessage = "[location]"
        }else  if(conversation.latestMessage is HQVoiceMessage){
            latestMessage = "[voice]"
        }
        if(chatConversationsEntity == null){
            chatConversations.insertConversations(ChatConversationsEntity(icon,conversation.conversationType.value,name,latestMessage,""+conversation.unreadMessageCount,conversation.sentStatus.value,conversation.sentTime,conversation.targetId,
                conversation.receivedStatus.isRead,conversation.latestMessageId))
        }else{
            val beforeUnReadCount = chatConversationsEntity.unreadMessageCount.toInt()
            val unReadCount = conversation.unreadMessageCount
            chatConversations.updateConversations(ChatConversationsEntity(icon,conversation.conversationType.value,name,latestMessage,""+unReadCount,conversation.sentStatus.value,conversation.sentTime,conversation.targetId,
    conversation.receivedStatus.isRead,conversation.latestMessageId))
        }

        // On refresh the list is rebuilt from every stored row, not just the current page, so it
        // keeps conversations from earlier pages and searches.
        if(isRefresh){
            mConversations.clear()
            CatchCache.unReadCount = 0
            val dataBaseConversations = chatConversations.queryConversations()
            for(dbConversation in dataBaseConversations){
                if(conversation.targetId != SPUtil.getString("user_id","")){
                    if(!dbConversation.isRead){
                        // This adds to CatchCache.unReadCount, which is set back to 0 above
                        // before the stored rows are summed.
                        CatchCache.unReadCount += dbConversation.unreadMessageCount.toInt()
                    }
                }
            }
            // Sticky post so subscribers that register later still receive the latest total.
            EventBus.getDefault().postSticky(EventConfig(12,CatchCache.unReadCount))
            mConversations.addAll(dataBaseConversations)
            // Rows marked read show "0" unread. This runs after the total is summed and changes
            // only the in-memory entities, not the stored rows; for example, rows with "3" unread
            // and unread status plus "2" unread and read status give a total of 3, and the second
            // row displays "0".
            mConversations.forEachIndexed { index, chatCons ->
                if(chatCons.isRead){
                    chatCons.unreadMessageCount = "0"
                    mConversations[index] = chatCons
                }
            }
            // A full notify is used because the whole list may have changed.
            mChatListAdapter.notifyDataSetChanged()
        }
    }

    override fun paySuccess() {
        // Sets the flag that clickOption2 checks, so the next choice of "Anyone" goes straight to
        // the presenter.
        SPUtil.putBoolean("isvip",true)
        EventBus.getDefault().postSticky(EventConfig(40))
    }

    override fun onSuccess(data: PurchaseEntity) {

    }

    override fun onCancel() {

    }

    override fun onError() {
    }

    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        // Forwards the purchase to the presenter, with null text fields replaced by "" and a null
        // type replaced by 2.
        mPresenter.googlePay(purchaseHistory.packageName?:"",
               purchaseHistory.productId?:"",
                purchaseHistory.purchaseToken?:"",
                purchaseHistory.money?:"",
                purchaseHistory.type?:2,
                purchaseHistory.orderId?:"")
    }

    override fun onSettingNotificationSuccess() {

    }

    override fun onSettingNotificationFailed() {

    }

    /**
     * Search resets the shared unread counter and shows the listed conversations that match the
     * results. Results go through
     * getUserInfo with isRefresh = false, so they are written to the database without rebuilding
     * mConversations.
     */
    private fun searchKeyConversations(key:String){
        CatchCache.unReadCount = 0
        // Searches private and group conversations, limited to the text message object name.
        RongIMClient.getInstance().searchConversations(key, arrayOf(Conversation.ConversationType.PRIVATE,Conversation.ConversationType.GROUP),
            arrayOf(TextMessage.obtain("").objectName),object :RongIMClient.ResultCallback<MutableList<Conversation>?>(){

                override fun onSuccess(conversations: MutableList<Conversation>?) {
                    // A null result makes the `== true` check fail for every row, so the list
                    // shown becomes empty.
                    mChatListAdapter.setNewData(mConversations.filter { entity -> conversations?.any { it.targetId == entity.targetId } == true })
                    if(conversations!=null){
                        for (conversation: Conversation in conversations) {
                            mPresenter.getUserInfo(conversation,false)
                        }
                    }
                    mLoadingDialog.dismissDialog()
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    mLoadingDialog.dismissDialog()
                    getPopToast().show(errorCode?.message)
                }

            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsgEvent(eventConfig: EventConfig) {
        // Event types 13 and 32 both reload the newest page; this runs on the main thread because
        // of ThreadMode.MAIN.
        if(eventConfig.eventType == 13){
            updateConversation(0)
        }else if(eventConfig.eventType == 32){
            updateConversation(0)
        }
    }
}
