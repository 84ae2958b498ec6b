/*
 * Shows one ad's details, fetched by the presenter for the id passed in the intent, and switches
 * between an owner layout (Pin and Share buttons) and a visitor layout (Share, Report and Chat).
 * onAdsDetailResult fills the views and sets the fields the click handlers read later: isMyAds,
 * isTopStatus, mEndTime, mTopTime, uid, categoryName and categoryType. Until that result arrives,
 * the handlers work with the default values. Chat runs from a paw check to presenter.openChat and
 * onOpenChat, then either straight into a Rong private conversation or through canUserMessage to
 * canMessageStatusSuccess. Pin cancel and restore go from a popup to the presenter and come back
 * through the *Success callbacks, which post sticky EventBus events 9 and 31.
 */
package com.quaribex.mcatch.ui.ads

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.share.Sharer
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ext.getScreenWidth
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.DateUtils
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.CommonDialog
import com.orhanobut.hawk.Hawk
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.AdsDetailBean
import com.quaribex.mcatch.data.protocal.bean.CanMessageBean
import com.quaribex.mcatch.data.protocal.bean.ChatPawBean
import com.quaribex.mcatch.data.protocal.bean.IndexLikeBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.db.entity.UserInfoEntity
import com.quaribex.mcatch.inject.component.DaggerAdsDetailActivityComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.listener.FacebookShareManager
import com.quaribex.mcatch.mvp.presenter.ads.AdsDetailPresenter
import com.quaribex.mcatch.mvp.view.ads.AdsDetailView
import com.quaribex.mcatch.ui.chat.ChatMatchProfileActivity
import com.quaribex.mcatch.ui.home.HomePinYourAdsActivity
import com.quaribex.mcatch.ui.home.HomeReportReasonActivity
import com.quaribex.mcatch.ui.me.MyProfileActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.CancelPinTopPopupWindow
import com.quaribex.mcatch.widget.dialog.NoUnloadMyAvatarPopWindow
import com.quaribex.mcatch.widget.dialog.OnlyVipContactDialog
import com.quaribex.mcatch.widget.dialog.RestoreTopPopupWindow
import com.quaribex.mcatch.widget.dialog.SharePopWindow
import com.quaribex.mcatch.widget.dialog.VipDialog
import com.quaribex.mcatch.widget.tag.TagContainerLayout
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_ads_details.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view and as the listener for payment results and for the cancel-pin and
 * restore-pin popups, so those callbacks land in this class.
 */
class AdsDetailsActivity : BaseMvpActivity<AdsDetailPresenter>(), AdsDetailView, PaymentUtil.OnPayListener<PurchaseEntity>, CancelPinTopPopupWindow.OnCancelClickListener, RestoreTopPopupWindow.OnRestoreClickListener {

    /**
     * Set in onAdsDetailResult when the ad's uid matches the stored user id. It decides whether
     * mShareBtn pins or shares and whether mReportBtn shares or reports.
     */
    private var isMyAds: Boolean = false

    /**
     * Read once in initView from the local database, and 0 when no row exists. It is compared with
     * chatPawCount when Chat is tapped.
     */
    private var myPawCount: Int = 0

    private val sharePopWindow: SharePopWindow by lazy {
        SharePopWindow(this)
    }

    /**
     * Assigned only inside the Chat click's no-avatar branch, right before the delayed show that
     * uses it.
     */
    private lateinit var mNoAvatarPopWindow: NoUnloadMyAvatarPopWindow
    private var mCancelPinTopPopWindow: CancelPinTopPopupWindow? = null
    private var mRestorePopupWindow: RestoreTopPopupWindow? = null

    //vip dialog
    private val mVipDialog: VipDialog by lazy {
        VipDialog(this, this)
    }

    /**
     * 0 未置顶
     * 1 正在置顶中
     * 2 已取消置顶
     */
    private var isTopStatus = 0
    /**
     * Both times are in epoch seconds: mEndTime is compared with currentTimeMillis()/1000, and
     * mTopTime is multiplied by 1000 before formatting.
     */
    private var mEndTime: Long = 0
    private var mTopTime: Long = 0

    /**
     * Builds the Dagger component that injects mPresenter, which initView and every handler below
     * depend on.
     */
    override fun initActivityComponent() {
        DaggerAdsDetailActivityComponent.builder().activityComponent(activityComponent).adsModel(AdsModel())
                .chatModel(ChatModel()).homeModel(HomeModel()).meModel(MeModel()).build().inject(this)
    }

    override fun initView() {
        registerEventBus()
        mPresenter.setMView(this)
        mCancelPinTopPopWindow = CancelPinTopPopupWindow(this, this)
        mRestorePopupWindow = RestoreTopPopupWindow(this, this)
        // Without the extra, id_2 stays empty; a null extra value becomes "0".
        if (intent.hasExtra("id")) {
            id_2 = intent.getStringExtra("id") ?: "0"
        }
        val catchDatabase = CatchDatabase.getInstance(applicationContext)
        // A missing paw row yields null, which falls back to a count of 0.
        val myPaw = catchDatabase.myPaw.updateMyPaw()
        myPawCount = myPaw?.money ?: 0

        // Only a successful share acts: it asks the presenter to recheck the share-card state, the
        // same call that EventBus event 10 triggers.
        FacebookShareManager.getInstance().initFacebookShare(this, object : FacebookCallback<Sharer.Result> {

            override fun onCancel() {

            }

            override fun onError(error: FacebookException?) {

            }

            override fun onSuccess(result: Sharer.Result?) {
                mPresenter.checkShareCardState(id_2)
            }
        })
        // Listeners are attached before the request starts, so a tap before the detail arrives
        // sees isMyAds false and isTopStatus 0.
        initClick()
        initData()
    }

    private fun initClick() {
        mTopPinTv.setOnClickListener {
            // Shows a popup only while pinned or cancelled and not past mEndTime. For example,
            // with isTopStatus 1, mEndTime 1000 and now 999, the cancel popup opens; at now 1001
            // the pin screen opens instead.
            if (isTopStatus != 0 && System.currentTimeMillis() / 1000 <= mEndTime) {
                if (isTopStatus == 1) {
                    // The popup gets the day count that DateUtils.differentDaysBySecond computes
                    // between now and mTopTime.
                    mCancelPinTopPopWindow?.showPopupWindow(this@AdsDetailsActivity, this.window.decorView.findViewById(android.R.id.content),
                            DateUtils.differentDaysBySecond(System.currentTimeMillis() / 1000, mTopTime))
                } else {
                    mRestorePopupWindow?.showPopupWindow(this.window.decorView.findViewById(android.R.id.content), this@AdsDetailsActivity, mTopTime)
                }
                return@setOnClickListener
            }
            val intent = Intent(this@AdsDetailsActivity, HomePinYourAdsActivity::class.java)
            intent.putExtra("id", id_2)
            intent.putExtra("categoryType", categoryType)
            startActivity(intent)
        }
        mShareBtn.setOnClickListener {
            // For the owner this button repeats mTopPinTv's logic; for a visitor it opens the
            // share popup.
            if (isMyAds) {
                if (isTopStatus != 0 && System.currentTimeMillis() / 1000 <= mEndTime) {
                    if (isTopStatus == 1) {
                        mCancelPinTopPopWindow?.showPopupWindow(this@AdsDetailsActivity, this.window.decorView.findViewById(android.R.id.content),
                            DateUtils.differentDaysBySecond(System.currentTimeMillis() / 1000, mTopTime))
                    } else {
                        mRestorePopupWindow?.showPopupWindow(this.window.decorView.findViewById(android.R.id.content), this@AdsDetailsActivity, mTopTime)
                    }
                    return@setOnClickListener
                }
                val intent = Intent(this@AdsDetailsActivity, HomePinYourAdsActivity::class.java)
                intent.putExtra("id", id_2)
                intent.putExtra("categoryType", categoryType)
                startActivity(intent)
            } else {
                // Returns early so the popup is not shown a second time over itself.
                if (sharePopWindow.isShowing) {
                    return@setOnClickListener
                }
                sharePopWindow.showPop(this@AdsDetailsActivity, window.decorView.findViewById(android.R.id.content), id_2, categoryName)
            }
        }


        mReportBtn.setOnClickListener {
            // The roles swap with ownership: the owner shares here, and a visitor reports.
            if (isMyAds) {
                if (sharePopWindow.isShowing) {
                    return@setOnClickListener
                }
                sharePopWindow.showPop(this@AdsDetailsActivity, window.decorView.findViewById(android.R.id.content), id_2, categoryName)
            } else {
                val intent = Intent(this@AdsDetailsActivity, HomeReportReasonActivity::class.java)
                // A non-numeric ad id is sent as 0.
                intent.putExtra("adsId", id_2.toIntOrNull() ?: 0)
                startActivity(intent)
            }
        }


        mChatTv.setOnClickListener {
            val userAvatar = SPUtil.getString("useravatar", "")
           // The avatar prompt appears only while the CatchCache flag is false. Once it is set
           // below, later taps go on to chat even if the avatar is still empty.
           if (userAvatar.isNullOrEmpty() && !CatchCache.IS_SHOW_ADS_DETAIL_NO_AVATAR) {
               mNoAvatarPopWindow = NoUnloadMyAvatarPopWindow(this@AdsDetailsActivity) {
                   startActivity(Intent(this@AdsDetailsActivity, MyProfileActivity::class.java))
               }
                // Shown after a 1000 ms delay, posted through mTopPinTv's handler.
                mTopPinTv.postDelayed({
                    mNoAvatarPopWindow.showPopWindow(this, window.decorView.findViewById(android.R.id.content))
                }, 1000)
               CatchCache.IS_SHOW_ADS_DETAIL_NO_AVATAR = true
           } else {
               // chatPawCount stays 0 until onChatPawCount runs, so any count passes before then.
               // With myPawCount 3 and chatPawCount 5, the pin screen opens instead of the chat.
               if (myPawCount >= chatPawCount) {
                   // An empty or non-digit uid or ad id is sent as 0.
                   mPresenter.openChat(if (uid.isNullOrEmpty() || !TextUtils.isDigitsOnly(uid)) 0 else uid.toInt(), if (id_2.isNullOrEmpty() || !TextUtils.isDigitsOnly(id_2)) 0 else id_2.toInt())
               } else {
                   val intent = Intent(this@AdsDetailsActivity, HomePinYourAdsActivity::class.java)
                   intent.putExtra("id", id_2)
                   intent.putExtra("categoryType", categoryType)
                   startActivity(intent)
               }
           }
        }

        mCloseIv.setOnClickListener {
            finish()
        }

        mAvatarIv.setOnClickListener {
            val intent = Intent(this@AdsDetailsActivity, ChatMatchProfileActivity::class.java)
            intent.putExtra("cuid", uid)
            startActivity(intent)
        }
    }

    private fun initData() {
        // Starts on the IO dispatcher but switches to Main for each presenter call, so the detail
        // request is issued before the paw-cost request, both on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                mPresenter.getAdsDetail(id_2)
            }
            withContext(Dispatchers.Main) {
                mPresenter.getChatPawCount()
            }
        }
    }

    private var categoryName: String = ""
    private var id_2: String = ""
    private var uid: String = ""
    private var categoryType: String = ""
    override fun resLayoutId(): Int = R.layout.activity_ads_details

    /**
     * Fills every view from the bean and records the state that the handlers and popups read
     * later.
     */
    override fun onAdsDetailResult(adsDetailBean: AdsDetailBean) {
        mAvatarIv.setImageURI(adsDetailBean.photo)
        if (adsDetailBean.picture.isNullOrEmpty()) {
            mPublishIv.visibility = View.GONE
        } else {
            mPublishIv.visibility = View.VISIBLE
            val layoutParams = mPublishIv.layoutParams
            layoutParams.width = getScreenWidth(this@AdsDetailsActivity)
            // A pic_width_type of 1 gives a square image; anything else gives 16:9. For example, a
            // width of 1080 gives 1080*9/16 = 607.5, truncated to 607.
            if (adsDetailBean.pic_width_type == 1) {
                layoutParams.height = getScreenWidth(this@AdsDetailsActivity)
            } else {
                layoutParams.height = (getScreenWidth(this@AdsDetailsActivity) * 9 / 16F).toInt()
            }
            mPublishIv.layoutParams = layoutParams
            mPublishIv.setImageURI(adsDetailBean.picture)
        }
        mNickNameTv.text = adsDetailBean.nickname ?: ""
        // Only a null name hides the title; an empty name still shows "#".
        if (adsDetailBean.name == null) {
            mTitleTv.visibility = View.GONE
        } else {
            mTitleTv.text = "#" + (adsDetailBean.name ?: "")
            mTitleTv.visibility = View.VISIBLE
        }
        mEndTime = adsDetailBean.end_time
        mTopTime = adsDetailBean.top_time
        categoryName = adsDetailBean.name ?: ""
        mLabelTcl.setTags(adsDetailBean.labels)
        mContentTV.text = adsDetailBean.content
        mAddressTv.text = adsDetailBean.address
        mIsReadTv.text = adsDetailBean.browse_num
        mShareTv.text = adsDetailBean.share_num
        mLookForPartTv.text = adsDetailBean.title

        isTopStatus = adsDetailBean.is_top
        uid = adsDetailBean.uid.toString()
        // Ownership is decided by comparing the ad's uid, as a string, with the stored "user_id".
        if (adsDetailBean.uid.toString() == SPUtil.getString("user_id", "")) {
            mTopPinTv.visibility = View.VISIBLE
            mChatTv.visibility = View.GONE
            // An is_top of 2 uses the same icon that cancelAdsTopSuccess sets.
            if (adsDetailBean.is_top == 2) {
                mShareBtn.setImageResource(R.mipmap.icon_my_anniu)
            } else {
                mShareBtn.setImageResource(R.mipmap.anniu3)
            }
            mReportBtn.setImageResource(R.mipmap.share)
            mShareWordTv.text = "Pin"
            mReportWordTv.text = "Share"
            isMyAds = true
            // top_time is in seconds, so it is multiplied by 1000 for the formatter. With the
            // pattern M/dd, March 5 prints as "3/05".
            mExpiresTopTv.text = "Expires on " + SimpleDateFormat("M/dd").format(adsDetailBean.top_time * 1000)
            mPinTopCategoryTv.text = adsDetailBean.top_name.joinToString("\n")

            // While the ad is pinned, the info panel replaces the Pin button.
            if (isTopStatus == 1) {
                mTopInfoView.visibility = View.VISIBLE
                mTopPinTv.visibility = View.GONE
            } else {
                mTopInfoView.visibility = View.GONE
            }
        } else {
            mTopPinTv.visibility = View.GONE
            mChatTv.visibility = View.VISIBLE
            mShareBtn.setImageResource(R.mipmap.share)
            mReportBtn.setImageResource(R.mipmap.tab_report)
            mShareWordTv.text = "Share"
            mReportWordTv.text = "Report"
            isMyAds = false
        }
        if (adsDetailBean.is_vip == 1) {
            mIsVipIv.visibility = View.VISIBLE
        } else {
            mIsVipIv.visibility = View.GONE
        }

        // Holds the same value as categoryName; it is passed to the pin screen as "categoryType".
        categoryType = adsDetailBean.name ?: ""

        // Stores the poster's uid, photo and nickname in the local user-info table.
        CatchDatabase.getInstance(this).userInfo.insertUserInfo(
                UserInfoEntity(uid, adsDetailBean.photo, adsDetailBean.nickname ?: ""))

        mTimeTv.text = DateUtils.formatDate(adsDetailBean.c_time, DateUtils.FORMAT_YYMMDD4)
        // A null nickname hides chat, report and time, even after the ownership branch made chat
        // visible.
        if (adsDetailBean.nickname == null) {
            mChatTv.visibility = View.GONE
            mReportBtn.visibility = View.GONE
           mTimeTv.visibility = View.GONE
        }
        // An is_read of 1 switches the title and content to lighter grey colors.
        if (adsDetailBean.is_read == 1) {
            mTitleTv.setTextColor(Color.parseColor("#CCCCCC"))
            mContentTV.setTextColor(Color.parseColor("#E1E1E1"))
        } else {
            mTitleTv.setTextColor(Color.parseColor("#000000"))
            mContentTV.setTextColor(Color.parseColor("#99000000"))
        }
        // Hides the background view once the content is filled in.
        mAdsBackgroundV.visibility = View.GONE
    }

    override fun onShareCardSuccess() {
        // Confirming posts sticky events 9 and 31 before closing, like onShareAdsSuccess does
        // without the dialog.
        CommonDialog.Builder(this).setDialogContent("Share ads successful").setDialogConfirm("OK").setDialogConfirmClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventBus.getDefault().postSticky(EventConfig(9))
                EventBus.getDefault().postSticky(EventConfig(31))
                finish()
            }
        }).build().showDialog()
    }

    override fun onChatPawCount(chatPawBean: ChatPawBean) {
        // Stores the paw cost that the Chat click compares against myPawCount.
        chatPawCount = chatPawBean.paw
    }

    override fun onOpenChat() {
        // A VIP skips the server check: Hawk is initialized if needed, its open-chat counter goes
        // up by one, and a private conversation with the poster starts. Everyone else goes through
        // canUserMessage.
        if (SPUtil.getBoolean("isvip")) {
            if (!Hawk.isBuilt()) {
                Hawk.init(applicationContext).build()
            }
            Hawk.put("com.mixy.rate.open.chat.count.from.ads", Hawk.get("com.mixy.rate.open.chat.count.from.ads", 0) + 1)
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, uid.toString(), mNickNameTv.text.toString())
        } else {
            mPresenter.canUserMessage(Integer.parseInt(uid))
        }
    }

    internal var chatPawCount: Int = 0


    /**
     * Forwards results to the Facebook share manager so the share callback registered in initView
     * can fire.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FacebookShareManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus in initView.
        unregisterEventBus()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(eventConfig: EventConfig) {
        // Event 10 rechecks the share state for this ad; event 30 closes the screen.
        if (eventConfig.eventType == 10) {
            mPresenter.checkShareCardState(id_2)
        } else if (eventConfig.eventType == 30) {
            finish()
        }
    }

    override fun onShareAdsSuccess() {
        // Posts the same sticky events 9 and 31 as the other success paths, then closes.
        EventBus.getDefault().postSticky(EventConfig(9))
        EventBus.getDefault().postSticky(EventConfig(31))
        finish()
    }

    override fun onIndexLikeResult(indexLikeBean: IndexLikeBean) {

    }

    /**
     * Called by the cancel-pin popup; the result comes back in cancelAdsTopSuccess.
     */
    override fun onCancelClick() {
        mPresenter.cancelAdsTop(id_2)
    }

    /**
     * Called by the restore popup; the result comes back in restoreAdsTopSuccess.
     */
    override fun onRestoreClick() {
        mPresenter.restoreAdsTop(id_2)
    }

    /**
     * Mirrors a freshly loaded ad with is_top 2: status 2, info panel hidden, Pin button shown,
     * and the cancelled icon.
     */
    override fun cancelAdsTopSuccess(msg: String) {
        EventBus.getDefault().postSticky(EventConfig(9))
        EventBus.getDefault().postSticky(EventConfig(31))
        isTopStatus = 2
        mTopInfoView.visibility = View.GONE
        mTopPinTv.visibility = View.VISIBLE
        mShareBtn.setImageResource(R.mipmap.icon_my_anniu)
    }

    /**
     * Mirrors a pinned ad: status 1, info panel shown, Pin button hidden.
     */
    override fun restoreAdsTopSuccess(msg: String) {
        EventBus.getDefault().postSticky(EventConfig(9))
        EventBus.getDefault().postSticky(EventConfig(31))
        isTopStatus = 1
        mTopInfoView.visibility = View.VISIBLE
        mTopPinTv.visibility = View.GONE
        mShareBtn.setImageResource(R.mipmap.anniu3)
    }

    override fun onError() {

    }

    override fun onCancel() {

    }

    override fun onSuccess(data: PurchaseEntity) {

    }

    /**
     * Sets the "isvip" flag that onOpenChat reads, so the next chat attempt takes the VIP path.
     */
    override fun paySuccess() {
        SPUtil.putBoolean("isvip", true)
    }

    /**
     * A status of 1 opens the conversation the same way as the VIP path. Any other status shows
     * the VIP-only dialog, whose button opens mVipDialog after 300 ms unless it is already
     * showing.
     */
    override fun canMessageStatusSuccess(userId: Int, canMessageBean: CanMessageBean) {
        if (canMessageBean.status == 1) {
            if (!Hawk.isBuilt()) {
                Hawk.init(applicationContext).build()
            }
            Hawk.put("com.mixy.rate.open.chat.count.from.ads", Hawk.get("com.mixy.rate.open.chat.count.from.ads", 0) + 1)
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, uid, mNickNameTv.text.toString())
        } else {
            val onlyVipContactDialog = OnlyVipContactDialog.Builder(this)
                    .setTitle("Chatting for FREE with Matches!")
                    .setContent("Sorry.This user only accept messages from Matches & VIP members.Get Matched or")
                    .setOk("Get Mixy VIP")
                    .setOkClickListener {
                        if (!mVipDialog.isShowing) {
                            mTopPinTv.postDelayed({
                                mVipDialog.show()
                            } , 300)
                        }
                    }
                    .build()
            onlyVipContactDialog.showPop(this@AdsDetailsActivity, window.decorView.findViewById(android.R.id.content))
        }
    }

    /**
     * Passes the purchase record to presenter.googlePay, replacing null fields with empty strings,
     * "0" for money and 2 for type.
     */
    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) = mPresenter.googlePay(purchaseHistory.packageName
            ?: "",
            purchaseHistory.productId ?: "",
            purchaseHistory.purchaseToken ?: "",
            purchaseHistory.money ?: "0",
            purchaseHistory.type ?: 2,
            purchaseHistory.orderId ?: "")
}
