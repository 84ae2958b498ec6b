/*
 * Shows a VIP center whose layout and behaviour depend on the stored "isvip" preference. Members
 * see their avatar, nickname and expiry date from the launching intent, plus a fixed list of
 * benefits. Non-members see a card slider, three plan rows and a "Get VIP" button. The selected
 * row sets `type`, which purchasePay maps to a goods record from the local database before
 * querying purchases through PaymentUtil. reportServer passes purchase data to the presenter, and
 * paySuccess stores the VIP flag, posts a sticky event and closes the screen.
 */
package com.quaribex.mcatch.ui.me

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import code.shiming.com.imageloader471.ImageLoader

import com.android.billingclient.api.BillingClient
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.DateUtils
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.VipBenefitListAdapter
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.protocal.entity.VipBenefitEntity
import com.quaribex.mcatch.data.protocal.entity.VipEntity
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.inject.component.DaggerMyVipCenterActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.MyVipCenterPresenter
import com.quaribex.mcatch.mvp.view.MyVipCenterView
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.BottomActionBar
import com.quaribex.mcatch.widget.RoundImageView
import com.quaribex.mcatch.widget.cardslideview.CardHolder
import com.quaribex.mcatch.widget.cardslideview.CardSlideView
import com.quaribex.mcatch.widget.cardslideview.CardViewHolder
import com.quaribex.mcatch.widget.cardslideview.OnPageChangeListener

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

//VIP会员中心
class MyVipCenterActivity : BaseMvpActivity<MyVipCenterPresenter>(),
    PaymentUtil.OnPayListener<PurchaseEntity>, MyVipCenterView {
    /**
     * Created only in the non-member branch of initView. It stays null on the member layout, where
     * no purchase button is wired, so purchasePay is reached only from the non-member button.
     */
    private var paymentUtil: PaymentUtil<PurchaseEntity>? = null
    private val mVipBenefits = mutableListOf<VipBenefitEntity>()
    /**
     * Selected plan, 1 to 3, matching the three price rows. It starts at 2 so the middle row is
     * preselected, as initView's initial selected states show. purchasePay treats any value other
     * than 1 or 2 as the third plan.
     */
    var type = 2

    override fun initActivityComponent() {
        DaggerMyVipCenterActivityComponent.builder()
            .activityComponent(activityComponent)
            .meModel(MeModel())
            .build()
            .inject(this)
    }

    /**
     * The layout is picked from the "isvip" preference. initView reads the same key and looks up
     * IDs that only the matching layout is expected to hold, so both reads must agree.
     */
    override fun resLayoutId(): Int {
        return if (SPUtil.getBoolean("isvip")) {
            R.layout.activity_my_vip_center
        } else {
            R.layout.activity_no_vip_center
        }
    }

    override fun initView() {
        // Registers this activity as the presenter's view before anything can reach
        // mPresenter.googlePay through reportServer.
        mPresenter.setMView(this)
        if (SPUtil.getBoolean("isvip")) {
            val mActionBarTv = findViewById<BottomActionBar>(R.id.mActionBarTv)
            mActionBarTv.setRightText("Restore Purchase")
            mActionBarTv.setRightVisible(false)
            ImageLoader.getInstance().displayImage(
                this,
                intent.getStringExtra("photo") ?: "",
                findViewById<RoundImageView>(R.id.mAvatarIv)
            )
            val mNickNameTv = findViewById<TextView>(R.id.mNickNameTv)
            mNickNameTv.text = intent.getStringExtra("nickname") ?: ""
            val mVipTimeTv = findViewById<TextView>(R.id.mVipTimeTv)
            // vipTime arrives as a string extra and is parsed with toLong. A missing extra becomes
            // "0", so formatDate gets 0. A non-numeric value throws NumberFormatException here.
            mVipTimeTv.text ="expiration time:"+ DateUtils.formatDate(
                (intent.getStringExtra("vipTime") ?: "0").toLong(),
                DateUtils.FORMAT_YYMMDD
            )
            // Entries are appended in display order. icon_benefits6 comes before icon_benefits5,
            // so list position, not the resource number, sets the row order.
            mVipBenefits.add(
                VipBenefitEntity(
                    R.mipmap.icon_benefits1,
                    "VIP Filters",
                    "Find better matches with Powerful VIP Filters."
                )
            )
            mVipBenefits.add(
                VipBenefitEntity(
                    R.mipmap.icon_benefits2,
                    "Be Special",
                    "Unique\u00a0Design\u00a0for\u00a0Your\u00a0Profile\u00a0and\u00a0Personal\u00a0Ads."
                )
            )
            mVipBenefits.add(
                VipBenefitEntity(
                    R.mipmap.icon_benefits3,
                    "Distance Control",
                    "Browse Profiles and Ads from Any Distance to You."
                )
            )
            mVipBenefits.add(
                VipBenefitEntity(
                    R.mipmap.icon_benefits4,
                    "Are\u00a0You\u00a0Online",
                    "Chat\u00a0with\u00a0Online\u00a0Users and Control Your OnlineStatus."
                )
            )
            mVipBenefits.add(
                VipBenefitEntity(
                    R.mipmap.icon_benefits6,
                    "See who interested in you",
                    "Find out who visited your profile and Ads.Liked your profile."
                )
            )
            mVipBenefits.add(
                VipBenefitEntity(
                    R.mipmap.icon_benefits5,
                    "Happy Chats",
                    "Control who can message you and chat with anyone you like."
                )
            )
            // First access of the lazy delegate, so the adapter is created here and receives all
            // six entries.
            mVipBenefitListAdapter.setNewData(mVipBenefits)
            // Nullable lookup: if the layout has no such RecyclerView, the let block is skipped
            // and the adapter stays unattached.
            val mVipBenefitsRv: RecyclerView? = findViewById(R.id.mVipBenefitsRv)
            mVipBenefitsRv?.let {
                it.layoutManager = WrapContentLinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                it.adapter = mVipBenefitListAdapter
            }
        } else {
            val mCardSlideView = findViewById<CardSlideView>(R.id.mCardSlideView)
            val mVipMoneyOneLl = findViewById<LinearLayout>(R.id.mVipMoneyOneLl)
            val mVipMoneyTwoLl = findViewById<LinearLayout>(R.id.mVipMoneyTwoLl)
            val mVipMoneyThreeLl = findViewById<LinearLayout>(R.id.mVipMoneyThreeLl)
            val mVipMoneyTv = findViewById<TextView>(R.id.mVipMoneyTv)
            val mVipMoneyTwoTv = findViewById<TextView>(R.id.mVipMoneyTwoTv)
            val mVipMoneyThreeTv = findViewById<TextView>(R.id.mVipMoneyThreeTv)
            val mActionBarView = findViewById<BottomActionBar>(R.id.mActionBarView)
            val mVipIntroduceTv = findViewById<TextView>(R.id.mVipIntroduceTv)

            mCardSlideView.setOnPageChangeListener(CardPageChangeListener())
            // cardVipLists is a property initialised at construction, so its five cards already
            // exist when the slider binds them here.
            mCardSlideView.bind(cardVipLists, VipCardHolder())
            // The billing connection is started before the listener is set. The listener must be
            // in place before any purchase is attempted, because outcomes come back through this
            // activity's callbacks.
            paymentUtil = PaymentUtil<PurchaseEntity>()
            paymentUtil!!.initConnect(this)
            paymentUtil!!.setOnPayListener(this)

            // Initial selected states mirror type = 2: only the middle row and its price text are
            // selected.
            mVipMoneyOneLl.setSelected(false)
            mVipMoneyTwoLl.setSelected(true)
            mVipMoneyThreeLl.setSelected(false)
            mVipMoneyTv.setSelected(false)
            mVipMoneyTwoTv.setSelected(true)
            mVipMoneyThreeTv.setSelected(false)

            // Each of the three listeners sets type and marks only its own row and price text as
            // selected, clearing the other two. This keeps the highlighted row equal to the plan
            // purchasePay will buy.
            mVipMoneyOneLl.setOnClickListener {
                type = 1
                mVipMoneyOneLl.setSelected(true)
                mVipMoneyTwoLl.setSelected(false)
                mVipMoneyThreeLl.setSelected(false)
                mVipMoneyTv.setSelected(true)
                mVipMoneyTwoTv.setSelected(false)
                mVipMoneyThreeTv.setSelected(false)
            }
            mVipMoneyTwoLl.setOnClickListener {
                type = 2
                mVipMoneyOneLl.setSelected(false)
                mVipMoneyTwoLl.setSelected(true)
                mVipMoneyThreeLl.setSelected(false)
                mVipMoneyTv.setSelected(false)
                mVipMoneyTwoTv.setSelected(true)
                mVipMoneyThreeTv.setSelected(false)
            }
            mVipMoneyThreeLl.setOnClickListener {
                type = 3
                mVipMoneyOneLl.setSelected(false)
                mVipMoneyTwoLl.setSelected(false)
                mVipMoneyThreeLl.setSelected(true)
                mVipMoneyTv.setSelected(false)
                mVipMoneyTwoTv.setSelected(false)
                mVipMoneyThreeTv.setSelected(true)
            }

            val string =
                getString(R.string.vip_message_content)
            val spanableInfo = SpannableStringBuilder(string)
            // Finds the first "Terms" in the message. Each span covers indexOf to indexOf + 5, the
            // word's five letters. For example, if "Terms" starts at 20, characters 20 to 24
            // become clickable.
            val indexOf = string.indexOf("Terms")
            spanableInfo.setSpan(
                vipClick,
                indexOf, indexOf + 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A second span colours the same five-character range so the clickable word stands
            // out.
            spanableInfo.setSpan(
                ForegroundColorSpan(0xff0000ff.toInt()),
                indexOf,
                indexOf + 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mVipIntroduceTv.text = spanableInfo
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan,
            // and vipClick would never run.
            mVipIntroduceTv.movementMethod = LinkMovementMethod.getInstance()
            mActionBarView.setRightText("Get VIP")
            // type is read when the button is tapped, so the purchase uses the latest row
            // selection, not the one in force when the listener was created.
            mActionBarView.setOnRightTextViewClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    purchasePay(type)
                }
            })
        }
    }

    /**
     * Opens the terms page through an implicit ACTION_VIEW intent. The system picks the handling
     * app, usually a browser.
     */
    private var vipClick = object : ClickableSpan() {
        override fun onClick(widget: View) {
            //1、使用Intent，隐式Intent
            val intent = Intent()
            //2、设置动作
            intent.setAction("android.intent.action.VIEW")
            //3、设置数据
            val content_url =
                Uri.parse("https://www.datingapp.example/terms.html")
            intent.data = content_url
            //4、激活Intent
            startActivity(intent)
        }
    }


    /**
     * Inflates one card layout per VipEntity and fills only its icon, title and content views. The
     * slider calls it for each position.
     */
    inner class VipCardHolder : CardHolder<VipEntity> {
        override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.item_vip_open, parent, false)
        }

        override fun onBindView(holder: CardViewHolder, data: VipEntity, position: Int) {
            val mIconIv = holder.getView<ImageView>(R.id.mIconIv)
            val mTitleTv = holder.getView<TextView>(com.mixy.personals.R.id.mTitleTv)
            val mContentTv = holder.getView<TextView>(R.id.mContentTv)
            mIconIv.setImageResource(data.icon)
            mTitleTv.text = data.title
            mContentTv.text = data.content
        }

    }

    inner class CardPageChangeListener : OnPageChangeListener {
        override fun onPageSelected(index: Int) {

        }
    }

    override fun onSuccess(data: PurchaseEntity) {

    }

    override fun onCancel() {

    }

    override fun onError() {

    }

    /**
     * Maps the plan to a goods key: 1 gives "1mVip", 2 gives "3mVip", anything else gives "6mVip".
     * The database lookup runs on the calling thread. Only the billing query is moved into a
     * coroutine, passing the record's skuid, the record itself and the subscription SKU type.
     */
    private fun purchasePay(vipType: Int) {
        val entity = when (vipType) {
            1 -> { //月
                CatchDatabase.getInstance(this).goodsDao.queryGoods("1mVip")
            }
            2 -> { //季
                CatchDatabase.getInstance(this).goodsDao.queryGoods("3mVip")
            }
            else -> {
                CatchDatabase.getInstance(this).goodsDao.queryGoods("6mVip")
            }
        }

        GlobalScope.launch {
            paymentUtil!!.queryPurchases(entity.skuid, entity, BillingClient.SkuType.SUBS)
        }
    }

    /**
     * Replaces null purchase fields with defaults before calling the presenter: "" for text
     * fields, "0" for money and 2 for type. Argument order follows googlePay's parameter list.
     */
    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        mPresenter.googlePay(
            purchaseHistory.packageName?:"",purchaseHistory.productId?:"",purchaseHistory.purchaseToken?:"",purchaseHistory.money?:"0",
            purchaseHistory.type?:2,purchaseHistory.orderId?:""
        )

    }

    /**
     * Stores the VIP flag so the next launch inflates the member layout, and posts a sticky event
     * that later subscribers can still receive. It also sets result code 1 for the caller before
     * finishing.
     */
    override fun paySuccess() {
        SPUtil.putBoolean("isvip", true)
        EventBus.getDefault().postSticky(EventConfig(40))
        setResult(1)
        finish()
    }

    //vip权益
    private val mVipBenefitListAdapter: VipBenefitListAdapter by lazy { VipBenefitListAdapter() }

    /**
     * Slider cards in display order. The third and fourth share the location icon but use
     * different card drawables.
     */
    private val cardVipLists =
        arrayListOf(
            VipEntity(
                R.mipmap.icon_white_chat,
                R.drawable.icon_vip_card_1,
                "Happy Chats",
                "Build Conversions with People You Like."
            ),
            VipEntity(
                R.mipmap.icon_white_crown,
                R.drawable.icon_vip_card_2,
                "Be Special",
                "Unique Design for Your Profile and Personals Ads."
            ),
            VipEntity(
                R.mipmap.icon_white_location,
                R.drawable.icon_vip_card_3,
                "Distance Control",
                "Browse Profiles and Ads from Any Distance to You."

            ),
            VipEntity(
                R.mipmap.icon_white_location,
                R.drawable.icon_vip_card_1,
                "VIP Filter",
                "Find better matches with Powerful VIP Filters."

            ),
            VipEntity(
                R.mipmap.icon_white_lisence,
                R.drawable.icon_vip_card_5,
                "Are They Online",
                "Chat with Online Members."

            )
        )

}
