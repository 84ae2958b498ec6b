/*
 * Shows another user's profile, opened from chat, and offers actions on it: chat, like or dislike,
 * report or block, a VIP purchase, and a full-screen photo preview. initView wires the lists and
 * listeners, then initData asks the presenter for the profile using intent extras. The presenter
 * answers through the ChatUserProfileView callbacks, and onPersonableProfile binds every section.
 * That callback also stores userId, which every later action sends to the server, so any action
 * taken before the profile arrives uses 0. Photo preview links the album RecyclerView item at
 * currItemPos to a ViewPager through one ViewsTransitionAnimator, whose position updates fade the
 * background.
 */
package com.quaribex.mcatch.ui.chat

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ext.dp
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.gestureview.animation.ViewPositionAnimator
import com.bribenex.base.widgets.gestureview.transition.GestureTransitions
import com.bribenex.base.widgets.gestureview.transition.ViewsTransitionAnimator
import com.bribenex.base.widgets.gestureview.transition.tracker.FromTracker
import com.bribenex.base.widgets.gestureview.transition.tracker.SimpleTracker
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.BigImageViewPagerAdapter
import com.quaribex.mcatch.adapter.PersonalCardsAdapter
import com.quaribex.mcatch.adapter.PersonalPhoneWallAdapter
import com.quaribex.mcatch.adapter.PersonalQuestionsAdapter
import com.quaribex.mcatch.data.protocal.bean.CanMessageBean
import com.quaribex.mcatch.data.protocal.bean.IndexLikeBean
import com.quaribex.mcatch.data.protocal.bean.OpenChatResultBean
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.db.entity.UserInfoEntity
import com.quaribex.mcatch.im.adapter.ChatAdapter
import com.quaribex.mcatch.inject.component.DaggerChatMatchProfileComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.chat.ChatUserPersonalPresenter
import com.quaribex.mcatch.mvp.view.chat.ChatUserProfileView
import com.quaribex.mcatch.ui.ads.AdsDetailsActivity
import com.quaribex.mcatch.ui.home.HomeReportReasonActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.MatchUserPop
import com.quaribex.mcatch.widget.dialog.OnlyVipContactDialog
import com.quaribex.mcatch.widget.dialog.OptionReportOrBlockPopupWindow
import com.quaribex.mcatch.widget.dialog.VipDialog
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_chat_match_profile.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Besides the profile view, the activity is the pay listener for VipDialog, the report/block
 * listener for the option popup and the chat listener for MatchUserPop.
 */
class ChatMatchProfileActivity : BaseMvpActivity<ChatUserPersonalPresenter>(),
    ChatUserProfileView, PaymentUtil.OnPayListener<PurchaseEntity>,
    OptionReportOrBlockPopupWindow.OnOptionClickListener<Any>, MatchUserPop.OnChatClickListener {

    /**
     * Album list adapter; its avatar child clicks open the full-screen preview.
     */
    private val profilePhoneWallAdapter: PersonalPhoneWallAdapter by lazy { PersonalPhoneWallAdapter() }
    private val personalQuestionAdapter: PersonalQuestionsAdapter by lazy { PersonalQuestionsAdapter() }
    /**
     * Popup shown on a mutual match; initView registers this activity as its listener, so its chat
     * button lands in onClick.
     */
    private val mMatchUserPop: MatchUserPop by lazy {
        MatchUserPop(
            this
        )
    }
    /**
     * Stays 0 until onPersonableProfile copies user_id from the profile; chat, like, report and
     * block all send this value.
     */
    private var userId = 0
    /**
     * Built with this activity as both context and pay listener, so purchase results come back to
     * reportServer and paySuccess.
     */
    internal val mVipDialog: VipDialog by lazy { VipDialog(this, this) }
    /**
     * True when the loaded profile has is_vip == 1.
     */
    private var isVip = false
    /**
     * True when the profile's is_like is 3, or after a like result reports is_likeEach == 1.
     */
    private var isMatcher = false
    /**
     * Nickname from the profile, used as the title when a RongIM conversation is started.
     */
    private var username = ""
    /**
     * Parsed from the "cuid" string extra in initData; 0 when the extra is absent, and a
     * non-numeric value makes toInt throw.
     */
    internal var cuid: Int = 0
    private var mCardAdapter: PersonalCardsAdapter? = null
    private var myPawCount: Int = 0//我的爪币

    /**
     * Created in initViewPager; stays null until then, and the code that uses it dereferences it
     * with !!.
     */
    private var animator: ViewsTransitionAnimator<Int>? = null
    private var mBigImageVp: ViewPager? = null
    private var background: View? = null
    /**
     * Holds only the tapped album image, because the list is cleared on every tap, so the preview
     * pager gets exactly one page.
     */
    private var previewImages = mutableListOf<String>()
    /**
     * Layout position of the last tapped album item; both animation trackers return this position
     * whatever id they are given.
     */
    private var currItemPos: Int = 0
    private var mBigImageViewPagerAdapter: BigImageViewPagerAdapter? = null
    /**
     * The same list instance is handed to PersonalCardsAdapter, so onPersonableProfile changes it
     * in place and then notifies the adapter instead of replacing it.
     */
    private var mProfileCards = mutableListOf<PersonalProfileBean.CardListBean>()

    /**
     * This activity is the listener, so the popup's choices arrive in dealWithReport and
     * dealWithBlock.
     */
    private val mReportOrBlockPopupWindow: OptionReportOrBlockPopupWindow<Any> by lazy {
        OptionReportOrBlockPopupWindow(this, this)
    }

    override fun initActivityComponent() {
        // Builds the injection graph from the activity component and the four model modules, then
        // injects this activity's fields, including mPresenter.
        DaggerChatMatchProfileComponent.builder()
            .activityComponent(activityComponent)
            .meModel(MeModel())
            .homeModel(HomeModel())
            .adsModel(AdsModel())
            .chatModel(ChatModel())
            .build()
            .inject(this)
    }

    override fun resLayoutId(): Int = R.layout.activity_chat_match_profile

    /**
     * Order matters here: the presenter must have its view before initData issues the request.
     * initData posts its work to the main dispatcher, so the request is only sent after initView
     * returns, by which time initClick and initViewPager have run.
     */
    override fun initView() {
        StatusBarUtils.setImmersiveStatusBar(this, false)

        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))

        // The paw count is read from the local database on the calling thread; a null result
        // leaves myPawCount at 0.
        val db = CatchDatabase.getInstance(applicationContext)
        db.getMyPaw().updateMyPaw()?.let {
            myPawCount = it.money
        }

        // Registers this activity as the presenter's view so the callbacks below can receive
        // results.
        mPresenter.setMView(this)

        mMatchUserPop.setOnClickListener(this)

        mPhoneWallRv.layoutManager =
            WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)

        mPhoneWallRv.adapter = profilePhoneWallAdapter

        mYesOrNoRv.layoutManager =
            WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mYesOrNoRv.adapter = personalQuestionAdapter

        mAdsRv.layoutManager =
            WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)

        mBottomActionBar.setRightVisible(false)


        // The adapter reads mProfileCards directly; it stays empty until the profile supplies
        // cardList.
        mCardAdapter = PersonalCardsAdapter(mProfileCards)
        mAdsRv.adapter = mCardAdapter
        // A card tap opens the details screen and passes the card's id as the "id" extra.
        mCardAdapter?.setOnItemClickListener { adapter, view, position ->
            val cardBean = adapter.data[position] as PersonalProfileBean.CardListBean

            Intent(this, AdsDetailsActivity::class.java).apply {
                putExtra("id", cardBean.id)
                startActivity(this)
            }
        }

        initData()

        initClick()
        initViewPager()
    }

    /**
     * The pager adapter receives exitListener so its exit gesture can trigger the animator. The
     * animator runs from mPhoneWallRv into the pager, and its position updates go to
     * applyImageAnimationState.
     */
    private fun initViewPager() {
        mBigImageVp = findViewById(com.mixy.personals.R.id.mProfileBigImgVP)
        background = findViewById(R.id.mFullScreenBackgroundV)
        mBigImageViewPagerAdapter = BigImageViewPagerAdapter(mBigImageVp, exitListener)
        mBigImageVp?.adapter = mBigImageViewPagerAdapter
        mBigImageVp?.pageMargin = resources.getDimensionPixelSize(R.dimen.view_pager_margin)
        animator = createAnim(findViewById<RecyclerView>(R.id.mPhoneWallRv), mBigImageVp)
        animator?.addPositionUpdateListener(object : ViewPositionAnimator.PositionUpdateListener {
            override fun onPositionUpdate(position: Float, isAnimatingOut: Boolean) {
                applyImageAnimationState(position, isAnimatingOut)
            }
        })
    }

    /**
     * position runs from 0, fully closed, toward the open position. The background alpha follows
     * it directly, and the background becomes invisible at exactly 0.
     */
    private fun applyImageAnimationState(position: Float, isLeaving: Boolean) {
        //背景渐隐渐现
        background!!.visibility = if (position == 0f) View.INVISIBLE else View.VISIBLE
        background!!.alpha = position
        // Once the exit animation reaches 0 the pager pages are dropped, so the next preview
        // starts from an empty adapter.
        if (isLeaving && position == 0f) {
            mBigImageViewPagerAdapter?.removeAll()
        }
        // fromView is null when the album item is no longer laid out, for example after it was
        // scrolled away. With nothing to shrink back into, the pager fades out instead: with
        // toPosition 1 and position 0.4, the alpha becomes 0.4.
        if (animator!!.fromView == null && isLeaving) {
            var toPosition = 1f
            if (animator!!.toView != null) {
                toPosition = animator!!.toView.positionAnimator.toPosition
            }
            mBigImageVp?.alpha = position / toPosition
            // Rebinds the album item so it is drawn normally again after the fade.
            profilePhoneWallAdapter.notifyItemChanged(currItemPos)
        } else {
            mBigImageVp?.alpha = 1f
        }
    }

    /**
     * Both trackers ignore the ids they receive. The source view is the image inside the
     * RecyclerView holder at currItemPos, found through ChatAdapter.getImageView, and it is null
     * if that holder is not laid out. The target view is the image of the pager holder at the
     * requested page.
     */
    private fun createAnim(
        recyclerView: RecyclerView,
        viewPager: ViewPager?
    ): ViewsTransitionAnimator<Int> {
        val fromTracker: FromTracker<Int> = object : FromTracker<Int> {
            override fun getViewById(id: Int): View? {
                val holder = recyclerView.findViewHolderForLayoutPosition(currItemPos)
                return if (holder == null) null else ChatAdapter.getImageView(holder)
            }

            override fun getPositionById(id: Int): Int {
                return currItemPos
            }
        }
        val toTracker =
            object : SimpleTracker() {
                override fun getViewAt(imagePos: Int): View? {
                    val adapter = viewPager?.adapter as BigImageViewPagerAdapter
                    return BigImageViewPagerAdapter.getImageView(adapter.getViewHolder(imagePos))
                }
            }

        // Assigns the field as well as returning it; the caller assigns the same instance again.
        animator = GestureTransitions.from(recyclerView, fromTracker).into(viewPager!!, toTracker)
        return animator!!
    }

    private val exitListener: BigImageViewPagerAdapter.ExitPreViewListener =
        object : BigImageViewPagerAdapter.ExitPreViewListener {
            override fun exitPreview(view: View?, position: Int) {
                // The isLeaving check keeps a second exit request from restarting an exit that is
                // already running.
                if (!animator!!.isLeaving) {
                    animator!!.exit(true)
                }
            }
        }

    private fun initData() {
        // The IO launch switches straight back to Main, so the intent reads and the presenter call
        // all run on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Falls back to "0" when "groupId" is absent or null; parseInt throws if the extra
                // is not numeric.
                val profileId =
                    if (intent.hasExtra("groupId")) intent.getStringExtra("groupId") ?: "0" else "0"
                cuid = intent.getStringExtra("cuid")?.toInt() ?: 0
                mPresenter.getPersonalProfile(cuid, Integer.parseInt(profileId))
            }
        }

    }

    private fun initClick() {
        mChatIv.setOnClickListener {
            // With the locally stored "isvip" flag set, the chat opens directly. Otherwise the
            // server is asked first, and its answer arrives in canMessageStatusSuccess.
            if (SPUtil.getBoolean("isvip")) {
                mPresenter.openChat(userId, 0)
            } else {
                mPresenter.canUserMessage(userId)
            }
        }

        mEachOtherIv.setOnClickListener {
            if (!mMatchUserPop.isShowing) {
                mMatchUserPop.showAtLocation(
                    this.window.decorView.findViewById<View>(android.R.id.content),
                    Gravity.CENTER,
                    0, 0
                )

            }
        }
        mReportIv.setOnClickListener {
            if (!mReportOrBlockPopupWindow.isShowing) {
                // A new Any() is passed as the item; dealWithReport and dealWithBlock ignore it
                // and act on userId.
                mReportOrBlockPopupWindow.showPopupWindow(
                    Any(),
                    window.decorView.findViewById(android.R.id.content)
                )
            }
        }
        // Only taps on the avatar view start the preview; entering at page 0 with animation works
        // because exactly one image was just added.
        profilePhoneWallAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == com.mixy.personals.R.id.mAvatarIv) {
                previewImages.clear()
                currItemPos = position
                val albumBean = profilePhoneWallAdapter.data[position] as PersonalProfileBean.AlbumBean
                previewImages.add(albumBean.url)
                mBigImageViewPagerAdapter?.addDataAll(previewImages)
                animator?.enter(0, true)
            }
        }
        mCardLikeIv.setOnClickListener {
            // "1" sends a like and "2" a dislike; onIndexLikeResult receives the same type string
            // to decide what to show.
            mPresenter.setIndexLike(userId.toString(), "1")
        }
        mCardNoLikeIv.setOnClickListener {
            mPresenter.setIndexLike(userId.toString(), "2")
        }

        // This icon is only visible when online_status is neither 0 nor 1, and it offers VIP
        // instead of showing the status.
        mUserOpenOnlineableIv.setOnClickListener {
            val builder = OnlyVipContactDialog.Builder(this@ChatMatchProfileActivity)
            builder.setTitle("Online or not?")
                .setContent("Is this user online? Get Mixy VIP to Check out!")
                .setOk("Get Mixy VIP")
                .setOkClickListener {
                    if (!mVipDialog.isShowing) {
                        // The VIP dialog opens 300 ms after the OK tap, through a Handler on the
                        // current (main) looper; the isShowing check skips the call if the dialog
                        // is already open.
                        Handler().postDelayed({ mVipDialog.show() }, 300)
                    }

                }.build()
                .showPop(this@ChatMatchProfileActivity, window.decorView.findViewById(android.R.id.content))
        }
    }

    @SuppressLint("WrongConstant")
    override fun onPersonableProfile(personalProfileBean: PersonalProfileBean) {
        imageAvatar.setImageURI(personalProfileBean.photo)
        mNickNameTv.text = personalProfileBean.nickname

        when (personalProfileBean.online_status) {
            0 -> {
                mUserOnlineableIv.isSelected = true
                mUserOnlineableIv.visibility = View.VISIBLE
                mUserOpenOnlineableIv.visibility = View.GONE
            }
            1 -> {
                mUserOnlineableIv.isSelected = false
                mUserOnlineableIv.visibility = View.VISIBLE
                mUserOpenOnlineableIv.visibility = View.GONE
            }
            else -> {
                mUserOnlineableIv.visibility = View.GONE
                mUserOpenOnlineableIv.visibility = View.VISIBLE
            }
        }

        // From here on, every action on this screen targets this id.
        userId = personalProfileBean.user_id

        // Only "1", "2" and "3" restyle the gender label; any other value leaves it as the layout
        // defined it. Age is appended after a comma, so "1" with age 25 shows "Male,25".
        when (personalProfileBean.sex) {
            //男
            "1" -> {
                mGenderTv.setTextColor(Color.parseColor("#278AFF"))
                mGenderTv.setBackgroundResource(R.drawable.bg_straight_blue_radius_16)
                mGenderTv.text = "Male,".plus(personalProfileBean.age)
                val drawable = resources.getDrawable(R.mipmap.male)
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mGenderTv.setCompoundDrawables(
                    drawable,
                    null, null, null
                )
                mGenderTv.compoundDrawablePadding = 2.dp
            }
            //女
            "2" -> {
                mGenderTv.setTextColor(Color.parseColor("#FF4A3E"))
                mGenderTv.setBackgroundResource(R.drawable.bg_user_gender_red_radius_7)
                mGenderTv.text = "Female,".plus(personalProfileBean.age)
                val drawable = resources.getDrawable(R.mipmap.female)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mGenderTv.setCompoundDrawables(
                    drawable,
                    null, null, null
                )
                mGenderTv.compoundDrawablePadding = 2.dp
            }
            //couple
            "3" -> {
                mGenderTv.setTextColor(Color.parseColor("#FF8800"))
                mGenderTv.setBackgroundResource(R.drawable.bg_user_gender_orange_radius_7)
                mGenderTv.text = "Couple,".plus(personalProfileBean.age)
                val drawable = resources.getDrawable(R.mipmap.couple)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mGenderTv.setCompoundDrawables(
                    drawable,
                    null, null, null
                )
                mGenderTv.compoundDrawablePadding = 2.dp
            }
        }

        val photo = personalProfileBean.photo

        mMatchUserPop.setData(photo)

        mLocationTv.text = personalProfileBean.city

        // Only ascending, comma-joined codes without spaces are recognised: "1,3" gives
        // "Male,Couple", while "3,1" or "1, 3" gives an empty label.
        mSeekingTv.text = when (personalProfileBean.seeking) {
            "1" -> "Male"
            "2" -> "Female"
            "3" -> "Couple"
            "1,2" -> "Male,Female"
            "1,3" -> "Male,Couple"
            "2,3" -> "Female,Couple"
            "1,2,3" -> "Male,Female,Couple"
            else -> ""
        }

        // Codes outside 1–6 leave mStraightTv with whatever text it already had.
        when (personalProfileBean.sexuality) {
            "1" -> mStraightTv.text = "Straight"
            "2" -> mStraightTv.text = "Lesbian"
            "3" -> mStraightTv.text = "Gay"
            "4" -> mStraightTv.text = "Bisexual"
            "5" -> mStraightTv.text = "Trans"
            "6" -> mStraightTv.text = "Other"
        }

        // The height row is only ever hidden here, never made visible again; the text is assigned
        // either way.
        if (personalProfileBean.height.isNullOrEmpty()) {
            mHeightLl.visibility = View.GONE
        }
        mHeightLlTv.text = personalProfileBean.height
        if (personalProfileBean.ethnicity.isNullOrEmpty()) {
            mEthnicityLl.visibility = View.GONE
        }
        mEthnicityTv.text = personalProfileBean.ethnicity
        if (personalProfileBean.introduction.isNullOrEmpty()) {
            mMyselfIntroduceTv.visibility = View.GONE
            mAboutUsTv.visibility = View.GONE
        } else {
            mMyselfIntroduceTv.visibility = View.VISIBLE
            mAboutUsTv.visibility = View.VISIBLE
            mMyselfIntroduceTv.text = personalProfileBean.introduction
        }

        // The licence badge shows only when verify_status is exactly 3.
        if (personalProfileBean.verify_status == 3) {
            mLicenceIv.visibility = View.VISIBLE
        } else {
            mLicenceIv.visibility = View.GONE
        }

        // 自己是否是对方的匹配者
        isMatcher = (personalProfileBean.is_like == 3)
        // 如果自己是对方的匹配者或者不匹配者，隐藏匹配和不匹配
        if (personalProfileBean.is_like == 2 || isMatcher) {
            mCardLikeIv.visibility = View.GONE
            mCardNoLikeIv.visibility = View.GONE
        } else if (personalProfileBean.is_like == 1) {
            // 1赞过
            mCardLikeIv.visibility = View.VISIBLE
            mCardLikeIv.setImageResource(R.mipmap.card_like)
            // INVISIBLE rather than GONE keeps the dislike button's space, so the like button does
            // not shift.
            mCardNoLikeIv.visibility = View.INVISIBLE
        } else {
            mCardLikeIv.visibility = View.VISIBLE
            mCardNoLikeIv.visibility = View.VISIBLE
        }
        // 此用户是否是vip
        isVip = (personalProfileBean.is_vip == 1)
        username = personalProfileBean.nickname
        // 添加标签
        mMyTagsTcl.removeAllTags()
        // A null label list leaves the tag view empty, since the tags were cleared just before.
        personalProfileBean.label_ids?.forEach {
            mMyTagsTcl.addTag(it.name)
        }
        if (personalProfileBean.album.isNullOrEmpty()) {
            mPhoneWallTv.visibility = View.GONE
            mPhoneWallRv.visibility = View.GONE
        } else {
            mPhoneWallTv.visibility = View.VISIBLE
            mPhoneWallRv.visibility = View.VISIBLE
            // The shared divider is shown when any of the album, question or card sections has
            // data, and nothing here hides it again.
            mDivideOneV.visibility = View.VISIBLE
            profilePhoneWallAdapter.setNewData(personalProfileBean.album)
        }

        if (personalProfileBean.questionList.isNullOrEmpty()) {
            mYesOrNoTv.visibility = View.GONE
            mYesOrNoRv.visibility = View.GONE
        } else {
            mYesOrNoTv.visibility = View.VISIBLE
            mYesOrNoRv.visibility = View.VISIBLE
            mDivideOneV.visibility = View.VISIBLE
            personalQuestionAdapter.setNewData(personalProfileBean.questionList)
        }

        // 3代表相互匹配
        if (personalProfileBean.is_like == 3) {
            mEachOtherIv.visibility = View.VISIBLE
        } else {
            mEachOtherIv.visibility = View.GONE
        }

        if (personalProfileBean.cardList.isNullOrEmpty()) {
            mAdsTv.visibility = View.GONE
            mAdsRv.visibility = View.GONE
        } else {
            mAdsTv.visibility = View.VISIBLE
            mAdsRv.visibility = View.VISIBLE
            mDivideOneV.visibility = View.VISIBLE
            // The list is refilled in place because the card adapter holds this same list
            // instance.
            mProfileCards.clear()
            mProfileCards.addAll(personalProfileBean.cardList)
            mCardAdapter?.setAvatarImage(personalProfileBean.photo)
            mCardAdapter?.notifyDataSetChanged()

        }
        mIsVipIv.visibility = if (personalProfileBean.is_vip == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 数据存入数据库
        CoroutineScope(Dispatchers.IO).launch {
            val db = CatchDatabase.getInstance(this@ChatMatchProfileActivity)
            val userInfoDao = db.getUserInfo()

            if (userInfoDao.queryUserInfo(personalProfileBean.user_id.toString()) == null) {
                userInfoDao.insertUserInfo(
                    UserInfoEntity(
                        personalProfileBean.user_id.toString(),
                        personalProfileBean.photo,
                        personalProfileBean.nickname
                    )
                )
            } else {
                userInfoDao.updateUserInfo(
                    UserInfoEntity(
                        personalProfileBean.user_id.toString(),
                        personalProfileBean.photo,
                        personalProfileBean.nickname
                    )
                )
            }
        }
        // Hidden only after all sections are bound.
        mBackgroundV.visibility = View.GONE
    }

    override fun onReportSuccess() {
        finish()
    }

    /**
     * Forwards a purchase to the presenter, using empty strings, money "0" and type 2 when a field
     * is null.
     */
    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        mPresenter.googlePay(
            purchaseHistory.packageName ?: "",
            purchaseHistory.productId ?: "",
            purchaseHistory.purchaseToken ?: "",
            purchaseHistory.money ?: "0",
            purchaseHistory.type ?: 2,
            purchaseHistory.orderId ?: "",
        )
    }


    /**
     * Opens the report-reason screen with the user id under "userid" and request code 1.
     */
    override fun dealWithReport(any: Any?) {
        val intent = Intent(this, HomeReportReasonActivity::class.java)
        intent.putExtra("userid", userId)
        startActivityForResult(intent, 1)
    }

    override fun dealWithBlock(any: Any?) {
        // Sends the block request with "2" as the second argument.
        mPresenter.blockUser(userId, "2")
    }

    override fun onOpenChatResult(openChatResultBean: OpenChatResultBean) {
        // The event is posted as sticky, so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(EventConfig(9))
        val conversationType: Conversation.ConversationType =
            Conversation.ConversationType.PRIVATE
        // Opens a private RongIM conversation whose target id is userId and whose title is the
        // nickname.
        RongIM.getInstance().startConversation(
            this,
            conversationType, userId.toString(), username
        )
    }

    override fun onError() {

    }

    override fun onResume() {
        super.onResume()
        // Queries purchases again every time the screen returns to the foreground.
        mVipDialog.queryPurchase()
    }

    override fun onSuccess(data: PurchaseEntity) {
    }

    /**
     * Chat from the match popup goes straight to openChat, without the "isvip" or can-message
     * check that mChatIv uses.
     */
    override fun onClick() {
        mPresenter.openChat(userId, 0)
    }


    override fun onCancel() {
    }

    override fun paySuccess() {
        // Sets the local flag that mChatIv checks, so after a purchase the next chat tap skips the
        // can-message request.
        SPUtil.putBoolean("isvip",true)
    }

    override fun canMessageStatusSuccess(userId: Int, canMessageBean: CanMessageBean) {
        // Status 1 opens the conversation with the userId given to this callback. Any other status
        // shows the VIP prompt, whose OK opens the VIP dialog after 300 ms.
        if (canMessageBean.status == 1) {
            val conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE
            RongIM.getInstance().startConversation(this,conversationType, userId.toString(), username)
        }else{
            val builder = OnlyVipContactDialog.Builder(this)
            builder.setTitle("Chatting for FREE with Matches!")
                .setContent("Sorry.This user only accept messages from Matches & VIP members.Get Matched or")
                .setOk("Get Mixy VIP")
                .setOkClickListener {
                    if (!mVipDialog.isShowing) {
                        Handler().postDelayed({ mVipDialog.show() }, 300)
                    }
                }.build().showPop(this, window.decorView.findViewById(android.R.id.content))
        }
    }

    /**
     * 喜欢按钮点击后回调
     * @param indexLikeBean
     */
    override fun onIndexLikeResult(indexLikeBean: IndexLikeBean, type: String) {
        // 不赞
        if (type == "2") {
            mCardLikeIv.visibility = View.GONE
            mCardNoLikeIv.visibility = View.GONE
            return
        }
        if (indexLikeBean.is_likeEach == 1 && !mMatchUserPop.isShowing) {
            isMatcher = true
            mMatchUserPop.showAtLocation(
                window.decorView.findViewById<View>(android.R.id.content),
                Gravity.CENTER,
                0, 0
            )
            mCardLikeIv.visibility = View.GONE
            mCardNoLikeIv.visibility = View.GONE
        } else {
            mCardLikeIv.visibility = View.VISIBLE
            mCardLikeIv.setImageResource(R.mipmap.card_like)
            mCardNoLikeIv.visibility = View.INVISIBLE
        }
    }

}
