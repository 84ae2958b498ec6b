/*
 * Shows a swipeable stack of user cards and sends each like or pass to HomeUserCardsPresenter,
 * which answers through the HomeCardView callbacks below. The cards live in mListBeans, a single
 * list object handed to both StackAdapter and CardItemTouchHelperCallback. respUserList refills
 * that list in place, and the card buttons remove from it, with an emptied stack triggering
 * another fetch through loadMoreData. A mutual like opens MatchUserPop, whose chat button starts a
 * RongIM conversation. A chat from a card goes straight to openChat for VIP users and through
 * canUserMessage for everyone else. EventBus brings in filter changes and VIP-dialog requests and
 * carries sticky events out; initView registers the subscription and onDestroy removes it.
 */
package com.quaribex.mcatch.ui.home

import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ext.getScreenWidth
import com.bribenex.base.ui.fragment.BaseMvpFragment
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.recyclerview.card.CardItemTouchHelperCallback
import com.bribenex.base.widgets.recyclerview.card.CardLayoutManager
import com.bribenex.base.widgets.recyclerview.card.OnSwipeListener
import com.quaribex.mcatch.R
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.adapter.StackAdapter
import com.quaribex.mcatch.data.protocal.bean.CanMessageBean
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.data.protocal.bean.IndexLikeBean
import com.quaribex.mcatch.data.protocal.bean.OpenChatResultBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.db.entity.UserInfoEntity
import com.quaribex.mcatch.inject.component.DaggerHomeCardsFragmentComponent
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.listener.ReportOrBlackListener
import com.quaribex.mcatch.mvp.presenter.home.HomeUserCardsPresenter
import com.quaribex.mcatch.mvp.view.home.HomeCardView
import com.quaribex.mcatch.ui.me.MyProfileActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.MatchUserPop
import com.quaribex.mcatch.widget.dialog.NoUnloadMyAvatarPopWindow
import com.quaribex.mcatch.widget.dialog.OnlyVipContactDialog
import com.quaribex.mcatch.widget.dialog.OptionReportOrBlockPopupWindow
import com.quaribex.mcatch.widget.dialog.VipDialog
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.fragment_home_cards.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class HomeCardsFragment : BaseMvpFragment<HomeUserCardsPresenter>(), HomeCardView,
    OptionReportOrBlockPopupWindow.OnOptionClickListener<HomeUserListBean.ListBean>, PaymentUtil.OnPayListener<PurchaseEntity>,
    ReportOrBlackListener, OptionReportOrBlockPopupWindow.OnReportOrBlackListener,
    MatchUserPop.OnChatClickListener {
    companion object {
        /**
         * Request code passed to startActivityForResult by both dealWithReport overloads when
         * opening HomeReportReasonActivity.
         */
        const val REPORT_REQUEST_CODE = 1
    }

    /**
     * Query sent with every card fetch. initData and event 35 reset its page to "1"; loadMoreData
     * sends it unchanged.
     */
    var filterEntity: UseListReqEntity = UseListReqEntity.default()
    private var mAdjustFilterBtn: Button? = null
    /**
     * Set for the whole 1000 ms of a button-triggered card animation. While it is true, the like,
     * pass and chat buttons ignore clicks, so a second tap cannot remove another card
     * mid-animation.
     */
    var inSwipAnimation = false
    var mEmptyView: ConstraintLayout? = null
    private var mOptionReportOrBlackPopupWindow: OptionReportOrBlockPopupWindow<Any>? = null
    private var mBrowseAdsBtn: Button? = null
    private var mMatchPopupWindow: MatchUserPop? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Card whose like came back mutual in onIndexLikeResult; onClick reads it when the match
     * popup's chat button is pressed.
     */
    private var listBean: HomeUserListBean.ListBean? = null
    lateinit var mNoAvatarPopupWindow: NoUnloadMyAvatarPopWindow

    /**
     * Created on first use. initView assigns it to the RecyclerView before the touch callback
     * reads recyclerView.adapter.
     */
    private val stackAdapter by lazy { StackAdapter(mActivity, this, this) }

    private val mVipDialog by lazy {
        VipDialog(mActivity, this)
    }

    /**
     * The same instance is given to the adapter and the swipe callback, so it is only cleared and
     * refilled, never reassigned.
     */
    private val mListBeans: ArrayList<HomeUserListBean.ListBean> = arrayListOf()

    override fun resLayoutId(): Int = R.layout.fragment_home_cards

    override fun injectComponent() {
        DaggerHomeCardsFragmentComponent.builder()
            .activityComponent(activityComponent)
            .homeModel(HomeModel())
            .meModel(MeModel())
            .chatModel(ChatModel())
            .build()
            .inject(this)
    }

    override fun initView(view: View) {
        // Must be paired with the unregister in onDestroy. Otherwise EventBus keeps a reference to
        // this fragment and would keep delivering showVipDialogEvent to it.
        EventBus.getDefault().register(this)

        mMatchPopupWindow = MatchUserPop(requireContext()).apply {
            setOnClickListener(this@HomeCardsFragment)
        }
        mEmptyView = view.findViewById(R.id.mEmptyView)
        // Assigned before initData at the end of this method, so the first fetch's response
        // already has a view to call back into.
        mPresenter.mView = this
        mOptionReportOrBlackPopupWindow = OptionReportOrBlockPopupWindow(requireContext(), null, this)
        mAdjustFilterBtn = mEmptyView?.findViewById(R.id.mAdjustFilterBtn)
        mBrowseAdsBtn = mEmptyView?.findViewById(R.id.mBrowseAdsBtn)

        recyclerView = view.findViewById(R.id.stackLayout)
        recyclerView.itemAnimator = DefaultItemAnimator()
        stackAdapter.setNewData(mListBeans)
        recyclerView.adapter = stackAdapter
        // The callback is built with the list itself rather than a copy of the current cards.
        val callback = CardItemTouchHelperCallback(recyclerView.adapter!!, mListBeans)
        callback.setOnSwipedListener(object : OnSwipeListener<HomeUserListBean.ListBean> {
            override fun onSwiping(viewHolder: RecyclerView.ViewHolder, ratio: Float, direction: Int) {
                try {
                    // Fades the dragged card slightly. For example, ratio 0.5 gives alpha 1 - 0.5
                    // * 0.2 = 0.9, and a full swipe never goes below 0.8.
                    viewHolder.itemView.alpha = 1 - abs(ratio) * 0.2f
                    // Horizontal centre of the dragged card on screen, used as the anchor that the
                    // like or pass icon follows.
                    val left = (viewHolder.itemView.width / 2.0f) + viewHolder.itemView.x
                    when (direction) {
                        ItemTouchHelper.RIGHT -> {
                            requireView().mNoLikeIv.apply {
                                this.alpha = abs(ratio)
                                translateRight(this, abs(ratio), left)
                            }
                        }
                        ItemTouchHelper.LEFT -> {
                            requireView().mLikeIv.apply {
                                this.alpha = abs(ratio)
                                translateLeft(this, abs(ratio), left)
                            }
                        }
                        else -> {
                            requireView().mLikeIv.apply {
                                translateLeft(this, 0f, 0f)
                            }
                            requireView().mNoLikeIv.apply {
                                translateRight(this, 0f, 0f)
                            }
                            requireView().mNoLikeIv.alpha = 0f
                            requireView().mLikeIv.alpha = 0f
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder,
                o: HomeUserListBean.ListBean,
                direction: Int
            ) {
                try {
                    // Restores the full opacity that onSwiping reduced and hides both icons, so
                    // the next card starts clean.
                    viewHolder.itemView.alpha = 1f
                    requireView().mNoLikeIv.alpha = 0f
                    requireView().mLikeIv.alpha = 0f
                    // A direction value of 1 records the swipe with type "2"; every other
                    // direction records it with type "1".
                    if (direction == 1) {
                        mPresenter.setIndexLike(o.user_id, "2", o)
                    } else {
                        mPresenter.setIndexLike(o.user_id, "1", o)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSwipedClear() {
                // Called when the stack has been swiped empty; fetches the next cards with the
                // loading dialog shown.
                loadMoreData(true)
            }
        })
        val touchHelper = ItemTouchHelper(callback)

        val cardCallback = CardLayoutManager(recyclerView, touchHelper)
        recyclerView.layoutManager = cardCallback

        // Attached after the layout manager is set; the same helper instance was also passed to
        // CardLayoutManager.
        touchHelper.attachToRecyclerView(recyclerView)

        initClick()
        initData(true)
    }

    internal fun loadMoreData(isShowDialog: Boolean) {
        // The fetch waits 300 ms. It reads filterEntity when it runs, not when it is posted.
        recyclerView.postDelayed({
            mPresenter.getHomeUserCards(filterEntity, isShowDialog)
        }, 300)
    }

    private fun initData(isShowDialog: Boolean) {
        // Every full reload starts from the first page, whatever page the last loadMoreData used.
        filterEntity.page = "1"
        mPresenter.getHomeUserCards(filterEntity, isShowDialog)
    }

    /**
     * 初始化点击
     */
    private fun initClick() {
        mAdjustFilterBtn?.apply {
            setOnClickListener {
                // Sticky event 34 is sent from the empty-state adjust-filter button. Being sticky,
                // it still reaches subscribers that register later.
                EventBus.getDefault().postSticky(EventConfig(34))
            }
        }
        mBrowseAdsBtn?.apply {
            setOnClickListener {
                EventBus.getDefault().postSticky(EventConfig(11))
            }
        }
        stackAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mCardLikeIv -> {
                    if (inSwipAnimation) return@setOnItemChildClickListener
                    requireView().mLikeIv.apply {
                        // Parks the like icon just past the left edge, so it is off-screen while
                        // the button-driven animation plays.
                        x = 0f - measuredWidth
                    }
                    //检查是否上传头像
                    val userAvatar = SPUtil.getString("useravatar", "")
                    // Asks for an avatar only once, while CatchCache.IS_SHOW_HOME_CARD_NO_AVATAR
                    // is false. Setting that flag below means later taps skip this prompt. The tap
                    // that shows the prompt does nothing to the card.
                    if ((userAvatar.isNullOrEmpty()) && !CatchCache.IS_SHOW_HOME_CARD_NO_AVATAR) {
                        mNoAvatarPopupWindow = NoUnloadMyAvatarPopWindow(mActivity, {
                            startActivity(Intent(mActivity, MyProfileActivity::class.java))
                        })
                        // The popup appears 1000 ms later, posted through mEmptyView. That view
                        // must exist in the layout for the `!!` here to hold.
                        mEmptyView!!.postDelayed({
                            this.mNoAvatarPopupWindow.showPopWindow(
                                mActivity,
                                mActivity.window.decorView.findViewById(android.R.id.content)
                            )
                        }, 1000)
                        CatchCache.IS_SHOW_HOME_CARD_NO_AVATAR = true
                        return@setOnItemChildClickListener
                    }
                    val viewHolder: RecyclerView.ViewHolder? =
                        recyclerView.findViewHolderForAdapterPosition(position)
                    val itemView = viewHolder?.itemView
                    recyclerView.getChildAt(position)
                    val anim: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_no_like_end)
                    anim.duration = 1000
                    anim.interpolator = DecelerateInterpolator()
                    anim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                            inSwipAnimation = true
                        }

                        // The card was already removed from mListBeans when the tap was handled.
                        // The adapter refresh waits until the 1000 ms animation ends, so the card
                        // stays visible while it animates.
                        override fun onAnimationEnd(p0: Animation?) {
                            stackAdapter.notifyDataSetChanged()
                            inSwipAnimation = false
                        }

                        override fun onAnimationRepeat(p0: Animation?) {
                        }
                    })
                    itemView?.startAnimation(anim)

                    // Guards against a tap on an empty stack before the card at position is read.
                    if (mListBeans.size == 0) return@setOnItemChildClickListener

                    // The like button records type "1" and plays anim_no_like_end. The presenter
                    // gets the card itself, which comes back in onIndexLikeResult.
                    mPresenter.setIndexLike(mListBeans[position].user_id, "1", mListBeans[position])
                    mListBeans.removeAt(position)
                    // Removing the last card fetches more at once, without waiting for the
                    // animation to finish.
                    if (mListBeans.size == 0)
                        loadMoreData(true)
                }
                R.id.mCardNoLikeIv -> {
                    if (inSwipAnimation) return@setOnItemChildClickListener
                    requireView().mNoLikeIv.apply {
                        // Parks the pass icon one icon-width past the right screen edge.
                        x = measuredWidth + getScreenWidth(this@HomeCardsFragment).toFloat()
                    }
                    //检查是否上传头像
                    val userAvatar = SPUtil.getString("useravatar", "")
                    if ((userAvatar.isNullOrEmpty()) && !CatchCache.IS_SHOW_HOME_CARD_NO_AVATAR) {
                        mNoAvatarPopupWindow = NoUnloadMyAvatarPopWindow(mActivity, {
                            startActivity(Intent(mActivity, MyProfileActivity::class.java))
                        })
                        mEmptyView!!.postDelayed({
                            this.mNoAvatarPopupWindow.showPopWindow(
                                mActivity,
                                mActivity.window.decorView.findViewById(android.R.id.content)
                            )
                        }, 1000)
                        CatchCache.IS_SHOW_HOME_CARD_NO_AVATAR = true
                        return@setOnItemChildClickListener
                    }
                    val viewHolder: RecyclerView.ViewHolder? =
                        recyclerView.findViewHolderForAdapterPosition(position)
                    val itemView = viewHolder?.itemView
                    recyclerView.getChildAt(position)
                    val anim: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_like_end)
                    anim.duration = 1000
                    anim.interpolator = DecelerateInterpolator()
                    anim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {
                            inSwipAnimation = true
                        }

                        override fun onAnimationEnd(p0: Animation?) {
                            stackAdapter.notifyDataSetChanged()
                            inSwipAnimation = false
                        }

                        override fun onAnimationRepeat(p0: Animation?) {
                        }
                    })
                    itemView?.startAnimation(anim)

                    if (mListBeans.size == 0) return@setOnItemChildClickListener

                    // The pass button records type "2" and plays anim_like_end, then removes the
                    // card the same way the like branch does.
                    mPresenter.setIndexLike(mListBeans[position].user_id, "2", mListBeans[position])
                    mListBeans.removeAt(position)
                    if (mListBeans.size == 0)
                        loadMoreData(true)
                }

                R.id.mChatIv -> {
                    if (inSwipAnimation) return@setOnItemChildClickListener
                    //检查是否上传头像
                    val userAvatar = SPUtil.getString("useravatar", "")
                    if ((userAvatar.isNullOrEmpty()) && !CatchCache.IS_SHOW_HOME_CARD_NO_AVATAR) {
                        mNoAvatarPopupWindow = NoUnloadMyAvatarPopWindow(mActivity, {
                            startActivity(Intent(mActivity, MyProfileActivity::class.java))
                        })
                        mEmptyView!!.postDelayed({
                            this.mNoAvatarPopupWindow.showPopWindow(
                                mActivity,
                                mActivity.window.decorView.findViewById(android.R.id.content)
                            )
                        }, 1000)
                        CatchCache.IS_SHOW_HOME_CARD_NO_AVATAR = true
                        return@setOnItemChildClickListener
                    }

                    // Stops a stale position, such as one left after respUserList cleared the
                    // list, from indexing past the end.
                    if (mListBeans.size <= position)
                        return@setOnItemChildClickListener
                    //保存如数据库
                    CatchDatabase.getInstance(mActivity)
                        .userInfo
                        .insertUserInfo(
                            UserInfoEntity(
                                mListBeans[position].user_id,
                                mListBeans[position].photo,
                                mListBeans[position].nickname
                            )
                        )

                    //检查是否支付是vip
                    val vip = SPUtil.getBoolean("isvip")
                    // VIP status comes from the "isvip" preference, which paySuccess sets to true.
                    // Non-VIP users go through canUserMessage, whose answer arrives in
                    // canMessageStatusSuccess.
                    if (vip) {
                        mPresenter.openChat(
                            mListBeans[position].user_id.toInt(),
                            mListBeans[position].id?.toInt() ?: 0,
                            mListBeans[position].nickname
                        )
                    } else {
                        mPresenter.canUserMessage(
                            mListBeans[position].nickname,
                            mListBeans[position].user_id.toInt()
                        )
                    }
                }
                R.id.mUserOpenOnlineableIv -> {
                    // The online indicator only offers VIP. OK shows mVipDialog 300 ms later,
                    // unless it is already showing.
                    OnlyVipContactDialog
                        .Builder(mActivity)
                        .setTitle("Online or not?")
                        .setContent("Is this user online? Get Mixy VIP to Check out!")
                        .setOk("Get Mixy VIP")
                        .setOkClickListener {
                            if (!mVipDialog.isShowing)
                                Handler().postDelayed({
                                    mVipDialog.show()
                                }, 300)
                        }.build().showPop(mActivity, mActivity.window.decorView.findViewById(android.R.id.content))
                }
            }
        }
    }


    override fun respUserList(homeUserListBean: HomeUserListBean) {
        // Cleared before the empty check, so an empty or null response also empties the stack and
        // shows mEmptyView.
        mListBeans.clear()
        if (homeUserListBean.list == null || homeUserListBean.list.isEmpty()) {
            mEmptyView?.visibility = View.VISIBLE
            stackAdapter.notifyDataSetChanged()
            return
        }
        mEmptyView?.visibility = View.GONE
        mListBeans.addAll(homeUserListBean.list)
        stackAdapter.notifyDataSetChanged()
    }

    override fun onIndexLikeResult(indexLikeBean: IndexLikeBean, listBean: HomeUserListBean.ListBean) {
        // An is_likeEach value of 1 marks a mutual like. Any other value leaves the stack as it is
        // and shows no popup.
        if (indexLikeBean.is_likeEach == 1) {
            // Kept so that onClick can open a chat with this user after the popup's chat button is
            // pressed.
            this.listBean = listBean
            //点赞成功。是喜欢的，也就是匹配成功
            if (mMatchPopupWindow != null)
                mMatchPopupWindow!!.setData(listBean.photo)
            mMatchPopupWindow?.showAtLocation(
                requireActivity().window.decorView.findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0
            )
        }
    }

    override fun onOpenChatResult(openChatResultBean: OpenChatResultBean, userId: Int, nikeName: String) {
        // Opens a private RongIM conversation keyed by the user id as a string. The body of
        // openChatResultBean is not read.
        RongIM.getInstance().startConversation(
            mActivity, Conversation.ConversationType.PRIVATE, userId.toString(), nikeName
        )
    }

    override fun paySuccess() {
        // Marks the user as VIP locally, which the chat button reads, and posts sticky event 40
        // for other screens.
        SPUtil.putBoolean("isvip", true)
        EventBus.getDefault().postSticky(EventConfig(40))
    }

    override fun canMessageStatusSuccess(nikeName: String, userId: Int, canMessageBean: CanMessageBean) {
        // A status of 1 means this user may be messaged, so the conversation opens directly. Any
        // other status shows the VIP upsell, which opens mVipDialog after 300 ms.
        if (canMessageBean.status == 1) {
            RongIM.getInstance().startConversation(
                mActivity, Conversation.ConversationType.PRIVATE, userId.toString(), nikeName
            )
        } else {
            OnlyVipContactDialog
                .Builder(mActivity)
                .setTitle("Chatting for FREE with Matches!")
                .setContent("Sorry.This user only accept messages from Matches & VIP members.Get Matched or")
                .setOk("Get Mixy VIP")
                .setOkClickListener {
                    if (!mVipDialog.isShowing)
                        Handler().postDelayed({
                            mVipDialog.show()
                        }, 300)
                }
                .build()
                .showPop(mActivity, mActivity.window.decorView.findViewById(android.R.id.content))
        }
    }

    override fun dealWithReport(listBean: HomeUserListBean.ListBean?) {
        val intent = Intent(mActivity, HomeReportReasonActivity::class.java)
        // A null card or user id sends user id 0.
        intent.putExtra("userid", listBean?.user_id?.toInt() ?: 0)
        startActivityForResult(intent, REPORT_REQUEST_CODE)
    }

    override fun onReportSuccess() {

    }

    override fun dealWithBlock(listBean: HomeUserListBean.ListBean?) {
        // A null or empty user id blocks id 0. Blocks from this path always use type "2".
        val userId = listBean?.user_id.let { if (it.isNullOrEmpty()) 0 else it.toInt() }
        mPresenter.blockUser(userId, "2")
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, then the match popup is dismissed so it does not
        // outlive the fragment.
        EventBus.getDefault().unregister(this)

        super.onDestroy()
        mMatchPopupWindow?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun checkHomeListPay(homeFilterRespBean: HomeFilterCheckPayBean) {}
    override fun onSuccess(data: PurchaseEntity) {}
    override fun onCancel() {}
    override fun onError() {}
    /**
     * Forwards a purchase record to the presenter's googlePay. Missing strings become "", missing
     * money becomes "0" and a missing type becomes 2.
     */
    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        mPresenter.googlePay(
            purchaseHistory.packageName ?: "",
            purchaseHistory.productId ?: "",
            purchaseHistory.purchaseToken ?: "",
            purchaseHistory.money ?: "0",
            purchaseHistory.type?.toInt() ?: 2,
            purchaseHistory.orderId ?: ""
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so purchases finished while the fragment was hidden are checked
        // again.
        mVipDialog.queryPurchase()
    }

    /**
     * Delivered on the main thread because both branches touch dialogs or start a fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showVipDialogEvent(eventConfig: EventConfig) {
        // Event 23 opens the VIP dialog unless it is already showing. An Int payload is passed to
        // showDialog, and any other payload uses plain show().
        if (eventConfig.eventType == 23 && !mVipDialog.isShowing) {
            //如果是过滤列表那就传递数据，没有就不传递
            if (eventConfig.eventObject is Int)
                mVipDialog?.showDialog(eventConfig.eventObject as Int)
            else
                mVipDialog?.show()
        } else if (eventConfig.eventType == 35) {
            //检查过滤返回数据
            filterEntity = eventConfig.eventObject as UseListReqEntity
            filterEntity.page = "1"
            mPresenter.getHomeUserCards(filterEntity, true)
        }
    }

    override fun onReportOrBlack(position: Int, cardListBean: HomeUserListBean.ListBean.CardListBean) {
        // Opens the report or block menu for this card's id with type 1. The choice comes back
        // through the adsId overloads of dealWithReport and dealWithBlock.
        mOptionReportOrBlackPopupWindow?.showPopupWindow(
            cardListBean.id.toInt(), 1,
            activity!!.window.decorView.findViewById(android.R.id.content)
        )
    }


    override fun dealWithReport(adsId: Int, type: Int) {
        val intent = Intent(mActivity, HomeReportReasonActivity::class.java)
        // This path sends the card id under the extra "adsId". The user-report overload above uses
        // "userid" instead.
        intent.putExtra("adsId", adsId)
        startActivityForResult(intent,REPORT_REQUEST_CODE)
    }

    override fun dealWithBlock(adsId: Int, type: Int) {
        // The type chosen in the popup is sent to blockUser as its string form.
        mPresenter.blockUser(adsId, type.toString())
    }

    fun translateLeft(view: View, ratio: Float, x: Float) {
        // Measures with no size limit so that measuredWidth is the icon's full wrap-content size,
        // not whatever the layout last gave it.
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(width, height)

        view.apply {
            // Scale grows with swipe progress: ratio 0 gives 1.5 * 0.5 = 0.75, and ratio 1 gives
            // 2.5 * 0.5 = 1.25.
            val fraction = ratio + 1.5f

            this.scaleX = fraction * 0.5f
            this.scaleY = fraction * 0.5f
            this.x = x

        }
    }

    /**
     * 如果子布局要显示完全，就要你的WRAP_CONTENT重新measure否则是默认的场景
     */
    fun translateRight(view: View, ratio: Float, x: Float) {


        //为了测量完全的大小
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(width, height)
        view.apply {
            //修改大小的动画效果，要根据比例动态修改
            val fraction = 1.5f + ratio

            this.scaleX = fraction * 0.5f
            this.scaleY = fraction * 0.5f

            this.x = getScreenWidth(this@HomeCardsFragment) - getScreenWidth(this@HomeCardsFragment) / 4f * ratio
            // This last assignment decides the position: the icon's right edge sits on x. For
            // example, x = 500 and measuredWidth = 120 give x = 380.
            this.x = x - this.measuredWidth
        }
    }

    //设置连续聊天
    override fun onClick() {
        // Uses the card stored by onIndexLikeResult. With no stored card, it falls back to ids 0
        // and an empty nickname.
        mPresenter.openChat(
            listBean?.user_id?.toInt() ?: 0,
            listBean?.id?.toInt() ?: 0,
            listBean?.nickname ?: ""
        )
    }
}
