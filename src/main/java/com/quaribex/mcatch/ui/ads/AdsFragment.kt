/*
 * Shows a paged, filterable list of ad cards in a pull-to-refresh RecyclerView. Pages are
 * requested through AdsListPresenter and arrive through the AdsListView callbacks. refreshAdsData
 * resets the shared request's page to "1". onAdsListResult then either replaces the list (page 1)
 * or appends to it, and advances the page so the next load-more asks for the following one. The
 * filter popup supplies the starting request and hands back a replacement through onAdsFilter.
 * EventBus events, the VIP dialog and the paw popup start purchase flows, and the `type` field
 * records which flow ran so reportServer sends the matching googlePay call.
 */
package com.quaribex.mcatch.ui.ads

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.fragment.BaseMvpFragment
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.orhanobut.hawk.Hawk
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.AdsListAdapter
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.quaribex.mcatch.data.protocal.bean.AdsListBean
import com.quaribex.mcatch.data.protocal.bean.AdsTopDiscountBean
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import com.quaribex.mcatch.data.protocal.entity.AdsListReqEntity
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.inject.component.DaggerAdsFragmentComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.ads.AdsListPresenter
import com.quaribex.mcatch.mvp.view.ads.AdsListView
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.AdsFilterPopWindow
import com.quaribex.mcatch.widget.dialog.FreezeAdsAccountDialog
import com.quaribex.mcatch.widget.dialog.OptionReportOrBlockPopupWindow
import com.quaribex.mcatch.widget.dialog.PayPawPopWindow
import com.quaribex.mcatch.widget.dialog.VipDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdsFragment : BaseMvpFragment<AdsListPresenter>(), OnRefreshLoadMoreListener, AdsListView, AdsFilterPopWindow.OnAdsFilterListener,
    PaymentUtil.OnPayListener<PurchaseEntity>, OptionReportOrBlockPopupWindow.OnOptionClickListener<MultiItemEntity> {

    private lateinit var mAdsFilterIv: ImageView
    private lateinit var mAdsListRv: RecyclerView
    private lateinit var mAdsSmartRefresh: SmartRefreshLayout
    private lateinit var adsFilterPopWindow: AdsFilterPopWindow
    /**
     * Backing list handed to adsListAdapter in initView and mutated in place, so adapter
     * notifications redraw whatever this list currently holds.
     */
    private var adsCardLists = mutableListOf<MultiItemEntity>()
    private lateinit var adsListAdapter: AdsListAdapter
    private lateinit var mEmptyView: View
    private lateinit var mFlowImageView: ImageView
    /**
     * Ensures the float-button animation starts once per scroll session and ends once when
     * scrolling stops, instead of on every state change.
     */
    private var isScroll = false
    private var mVipDialog: VipDialog? = null
    private lateinit var optionReportOrBlockPopWindow: OptionReportOrBlockPopupWindow<MultiItemEntity>
    /**
     * Request for the ad list; its page string is reset to "1" on refresh and incremented after
     * every non-empty result.
     */
    private var adsListReqEntity = AdsListReqEntity.default();
    /**
     * Set to 1 when the VIP dialog is opened by an event and to 2 when the paw popup is opened;
     * reportServer reads it to pick the googlePay form.
     */
    private var type = 1
    /**
     * Lazy, so requireContext() runs on first access, which is in initView after the fragment is
     * attached.
     */
    private val mPawPopupWindow: PayPawPopWindow by lazy { PayPawPopWindow( requireContext() ); }
    override fun resLayoutId(): Int = R.layout.fragment_ads

    override fun injectComponent() {
        DaggerAdsFragmentComponent.builder().activityComponent(getActivityComponent()).homeModel(HomeModel())
            .adsModel(AdsModel()).meModel(MeModel()).chatModel(ChatModel()).build().inject(this)
    }

    /**
     * Order matters: the presenter gets its view before any request, the adapter exists before
     * initClick attaches its listener, and the request is taken from the filter popup before the
     * first load.
     */
    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        mPresenter.setMView(this)
        mVipDialog = VipDialog( mActivity  ,this)
        mPawPopupWindow.setOnPaymentListener( requireActivity(), this );
        mAdsListRv = view.findViewById(R.id.mAdsListRv)
        mAdsSmartRefresh = view.findViewById(R.id.mAdsSmartRefresh)
        mAdsFilterIv = view.findViewById(R.id.mAdsFilterIv)
        mFlowImageView = view.findViewById(R.id.mFlowImageView)
        // Inflated with no parent; onAdsListResult installs it as the adapter's empty view when a
        // first page comes back with no cards.
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_history_list_empty, null)
        val mHomeListEmptyContentTv = mEmptyView.findViewById<TextView>(R.id.mHomeListEmptyContentTv)
        mHomeListEmptyContentTv.text = "Sorry.There`s no post in this category"

        mAdsListRv.layoutManager = WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        adsListAdapter = AdsListAdapter(adsCardLists)
        mAdsListRv.adapter = adsListAdapter
        optionReportOrBlockPopWindow = OptionReportOrBlockPopupWindow( mActivity, this)
        optionReportOrBlockPopWindow.setBlockText( "Block this post" )
        optionReportOrBlockPopWindow.setReportText( "Block this user" )
        mAdsSmartRefresh.setEnableRefresh(true)
        mAdsSmartRefresh.setEnableLoadMore(true)
        mAdsSmartRefresh.setOnRefreshLoadMoreListener(this)
        adsFilterPopWindow = AdsFilterPopWindow(mActivity)
        adsFilterPopWindow.setOnAdsFilterListener(this)
        // The first request uses the popup's filterEntity rather than AdsListReqEntity.default().
        adsListReqEntity = adsFilterPopWindow.filterEntity;
        // showLoading true sends the first request at once instead of after the 300 ms delay used
        // for pull-to-refresh.
        refreshAdsData( true )
        initClick()
        initData()
        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // Builds Hawk only when it has not been built yet, so repeated starts don't rebuild it.
        if(!Hawk.isBuilt()){
            Hawk.init( context ).build()
        }
    }

    // Animates the floating button while the list is scrolling and restores it when scrolling stops
    private fun initRecyclerView() {
        mAdsListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // DRAGGING and SETTLING both start the animation, but isScroll keeps a drag that
                // turns into a fling from starting it twice; IDLE ends it.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (isScroll) {
                            endAnimation(mFlowImageView)
                            isScroll = false
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (!isScroll) {
                            startAnimation(mFlowImageView)
                            isScroll = true
                        }
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        if (!isScroll) {
                            startAnimation(mFlowImageView)
                            isScroll = true
                        }
                    }
                }
            }
        })
    }

    private fun initClick() {
        mAdsFilterIv.setOnClickListener {
            adsFilterPopWindow.showPop( mActivity, mActivity.window.decorView.findViewById( android.R.id.content ))
        }
        mFlowImageView.setOnClickListener( FlowImageClickListener( this ) )
        adsListAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // For each of the three card types the card is marked read (is_read = 1) in place
                // and its id is passed as the "id" extra; any other item type opens the details
                // screen with no id.
                R.id.mItemView -> {
                    val intent = Intent( mActivity, AdsDetailsActivity::class.java )
                    if (adsCardLists.get( position ) is AdsListBean.AdminCardBean) {
                        val cardBean = adsCardLists.get( position ) as AdsListBean.AdminCardBean
                        if ( cardBean.is_read != 1 ) {
                            cardBean.is_read = 1
                            adsCardLists.set(position, cardBean)
                        }
                        intent.putExtra( "id", ( adsCardLists.get( position ) as AdsListBean.AdminCardBean ).id)
                    } else if (adsCardLists.get( position ) is AdsListBean.TopCardBean) {
                        val cardBean = adsCardLists.get( position ) as AdsListBean.TopCardBean
                        if ( cardBean.is_read != 1 ) {
                            cardBean.is_read = 1
                            adsCardLists.set(position, cardBean)
                        }
                        intent.putExtra( "id", ( adsCardLists.get( position ) as AdsListBean.TopCardBean ).id)
                    } else if (adsCardLists.get( position ) is AdsListBean.ListBean) {
                        val cardBean = adsCardLists.get( position ) as AdsListBean.ListBean
                        if ( cardBean.is_read != 1 ) {
                            cardBean.is_read = 1
                            adsCardLists.set(position, cardBean)
                        }
                        intent.putExtra( "id", ( adsCardLists.get( position ) as AdsListBean.ListBean ).id)
                    }
                    startActivity( intent )
                    // Redraws the clicked card so its read state shows when the user comes back.
                    adsListAdapter.notifyItemChanged( position )
                }
                R.id.mPublishAdsMoreIv -> {
                    // Skips the call if the popup is already open, so a second tap doesn't show it
                    // again.
                    if ( !optionReportOrBlockPopWindow.isShowing ) {
                        optionReportOrBlockPopWindow.showPopupWindow( adsCardLists.get( position ), mActivity.window.decorView.findViewById( android.R.id.content ))
                    }
                }
            }
        }
    }

    /**
     * Asks for the page already stored in the request, which onAdsListResult advanced past the
     * last loaded page, after a 300 ms delay and without a loading dialog.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mAdsSmartRefresh.postDelayed({
            mPresenter.getAdsList( adsListReqEntity, false )
        }, 300)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull-to-refresh also re-checks the filter payment state, whose result goes to
        // onCheckAdsPayResult.
        mPresenter.getCheckAdsPay();
        refreshAdsData(false)
    }


    private fun initData() {
        // Runs on the IO dispatcher. If the boolean stored under the saved "id" value is true,
        // only getVipList1 may run; otherwise only getVipList2 may run. Both are skipped when
        // "isvip" is true.
        GlobalScope.launch(Dispatchers.IO) {
            if (SPUtil.getBoolean(
                    SPUtil.getString(
                        "id",
                        ""
                    ).toString() + ""
                )
            ) {
                if (!SPUtil.getBoolean("isvip")) {
                    mPresenter.getVipList1()
                }
                return@launch
            }
            if (!SPUtil.getBoolean("isvip")) {
                mPresenter.getVipList2()
            }
        }

    }

    /**
     * autoRefresh drives the SmartRefreshLayout, which calls back into onRefresh.
     */
    fun scrollToTopAndRefresh(){
        mAdsListRv.scrollToPosition( 0 );
        mAdsSmartRefresh.autoRefresh()
    }

    /**
     * The page must be "1" before the request, because onAdsListResult uses that value to decide
     * between replacing and appending.
     */
    private fun refreshAdsData(showLoading: Boolean) {
        adsListReqEntity.page = "1";
        if( showLoading ){
            mPresenter.getAdsList( adsListReqEntity, showLoading )
        }else{
            mAdsSmartRefresh.postDelayed({
                mPresenter.getAdsList( adsListReqEntity, showLoading )
            }, 300)
        }
    }

    override fun onDestroy() {
        adsFilterPopWindow.dismissPop();
        mVipDialog?.dismiss()
        // Matches the register call in initView, so events stop reaching the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onAdsListResult(adsListBean: AdsListBean) {
        // Both indicators are finished because this one callback serves both refresh and
        // load-more.
        mAdsSmartRefresh.finishRefresh()
        mAdsSmartRefresh.finishLoadMore()
        // Example: after a refresh, page "1" clears the list and adds admin, top, then normal
        // cards in that order, and the page becomes "2". The next load-more sends "2", appends
        // only `list`, and the page becomes "3".
        if (  adsListReqEntity.page == "1" ) {
            adsCardLists.clear()
            // When all three groups are null or empty, the function returns before the page
            // counter moves, so the page stays "1".
            if( adsListBean.adminCard.isNullOrEmpty() && adsListBean.topCard.isNullOrEmpty() && adsListBean.list.isNullOrEmpty() ){
                adsListAdapter.setEmptyView(mEmptyView)
                return
            }
            if( !adsListBean.adminCard.isNullOrEmpty() ){
                adsCardLists.addAll(adsListBean.adminCard )
            }
            if( !adsListBean.topCard.isNullOrEmpty() ){
                adsCardLists.addAll(adsListBean.topCard )
            }
            if( !adsListBean.list.isNullOrEmpty() ){
                adsCardLists.addAll(adsListBean.list )
            }
            adsListAdapter.setNewData(adsCardLists)
            mAdsListRv.scrollToPosition( 0 );
        }else{
            // An empty later page marks the list as having no more data and leaves the page number
            // unchanged.
            if( adsListBean.list.isNullOrEmpty() ){
                mAdsSmartRefresh.finishLoadMoreWithNoMoreData();
                mAdsSmartRefresh.setNoMoreData(true);
                return
            }
            if( !adsListBean.list.isNullOrEmpty() ){
                adsCardLists.addAll(adsListBean.list )
                adsListAdapter.notifyDataSetChanged()
            }
        }
        // Runs only after cards were added; the page string is parsed, incremented and stored back
        // as text.
        adsListReqEntity.page = ( adsListReqEntity.page.toInt() + 1 ).toString();
    }

    // Replaces the cached paw count with the new one
    override fun onMyPawCount(myPawCountBean: MyPawCountBean) {
        // Whatever row updateMyPaw returns is removed before the new count is added.
        val myPawDao = CatchDatabase.getInstance(mActivity.applicationContext).getMyPaw()
        if (myPawDao.updateMyPaw() != null) {
            myPawDao.remove(myPawDao.updateMyPaw()!!)
        }
        myPawDao.addMyPawCount(myPawCountBean)
        // One-shot flag: it is cleared before PostAdsActivity opens, so the screen opens once each
        // time the flag is set.
        if (SPUtil.getBoolean("com.mixy.need.show.post.ads")) {
            SPUtil.putBoolean("com.mixy.need.show.post.ads", false)
            startActivity(Intent(mActivity, PostAdsActivity::class.java))
        }
    }

    override fun onAdsCategoryResult(adsCategoryBean: AdsCategoryBean) {
        // A null or empty category list leaves the popup's current categories unchanged.
        if ( !adsCategoryBean.list.isNullOrEmpty() ) {
            adsFilterPopWindow.setCategoryData(adsCategoryBean.list)
        }
    }

    override fun onAdsTopDiscountResult(discountBean: AdsTopDiscountBean) {
        val adsTopPinDiscountDao = CatchDatabase.getInstance(mActivity.applicationContext).getAdsTopPinDiscount()
        // Removes the row updateAdsTopPinDiscount returns, if there is one, before storing the new
        // discount.
        adsTopPinDiscountDao.updateAdsTopPinDiscount()?.let { adsTopPinDiscountDao.removeAdsTopPinDiscount(it) }
        adsTopPinDiscountDao.addAdsTopPinDiscount(discountBean)
    }

    override fun onCheckAdsPayResult( homeFilterCheckPayBean: HomeFilterCheckPayBean ) {
        adsFilterPopWindow.checkPayBean( homeFilterCheckPayBean )
    }

    override fun showFreezeAccountAdsDialog() {
        // "Verify Now" opens VerifyUsersActivity with page type "others"; the cancel listener does
        // nothing of its own.
        FreezeAdsAccountDialog.Builder(mActivity)
            .setTitle("Sorry")
            .setContent("This account has been suspended for verification.")
            .setOk("Verify Now")
            .setCancel("Contact Support")
            .setTitleIcon(R.mipmap.freeze)
            .setOkClickListener {
                val intent = Intent(mActivity, VerifyUsersActivity::class.java)
                intent.putExtra(FunctionConstants.PAGE_TYPE, "others")
                startActivity(intent)
            }
            .setCancelClickListener { }
            .builder().show()
    }

    override fun onUserPersonalSimpleData(simplePersonalBean: SimplePersonalBean) {
        // Caches the nickname and photo under "username" and "useravatar".
        SPUtil.putString("username", simplePersonalBean.nickname)
        SPUtil.putString("useravatar", simplePersonalBean.photo)
    }

    override fun onPersonableProfile(personalProfileBean: PersonalProfileBean) {
        // The "isvip" flag written here is the one initData checks before loading VIP lists.
        SPUtil.putBoolean("isvip", personalProfileBean.is_vip == 1)
        CatchCache.personalProfileBean = personalProfileBean
        adsFilterPopWindow.setVipState();
    }

    override fun homePayList1Success() {
        // Re-runs initData so the "isvip" check and VIP list loading happen again.
        initData()
    }

    override fun homePayList2Success() {
        initData()
    }

    /**
     * The parameter shadows the `type` field. Type 1 only reloads the paw count with the saved
     * token. Any other type posts a sticky EventConfig(40), stores "isvip" as true and updates the
     * filter popup.
     */
    override fun paySuccess(type: Int) {
        if (type == 1) {
            mPresenter.getMyPawCount( SPUtil.getString("token", "") ?: "")
            return
        }
        EventBus.getDefault().postSticky(EventConfig(40))
        SPUtil.putBoolean("isvip", true)
        adsFilterPopWindow.setVipState( )
    }

    override fun reportSuccess(multiItemEntity: MultiItemEntity) {
        // Reloads the list from page 1 through onRefresh after a report or block succeeds.
        mAdsSmartRefresh.autoRefresh();
    }

    override fun getPawList(pawPriceBeans: List<PawPriceBean>) {
        // Price list for the paw popup.
        mPawPopupWindow.setData( pawPriceBeans )
    }

    override fun onCancel() {

    }

    override fun onError() {

    }


    /**
     * The new filter always replaces the request. When isRefresh is false, it is only stored and
     * takes effect on the next refresh or load-more.
     */
    override fun onAdsFilter(filter: AdsListReqEntity, isRefresh: Boolean) {
        adsListReqEntity = filter
        if ( isRefresh ) {
            refreshAdsData( true )
        }
    }

    override fun onError(errorCode: Int, errorMsg: String, needShowError: Boolean) {
        super.onError(errorCode, errorMsg, needShowError)
        // Finishes both indicators so a failed request doesn't leave the refresh or load-more
        // spinner running.
        mAdsSmartRefresh.finishLoadMore()
        mAdsSmartRefresh.finishRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAdsListData(eventConfig: EventConfig) {
        // Dispatches on the event type; only the first matching branch runs.
        if (eventConfig.eventType == 9 || eventConfig.eventType == 15) {
            mAdsSmartRefresh.autoRefresh()
        } else if (eventConfig.eventType == 25 && !mVipDialog!!.isShowing) {
            type = 1
            if ( eventConfig.eventObject is Int){
                mVipDialog?.showDialog(eventConfig.eventObject as Int)
                return
            }
            mVipDialog?.show()
        } else if ( eventConfig.eventType == 24 && !adsFilterPopWindow.isShowing ) {
            adsFilterPopWindow.dismissPop()
        } else if ( eventConfig.eventType == 26) {
            mPresenter.homePayList1()
        } else if ( eventConfig.eventType == 27 ) {
            mPresenter.homePayList2()
        } else if( eventConfig.eventType == 31 ){
            // A missing token is sent as an empty string.
            mPresenter.getMyPawCount( SPUtil.getString("token", "") ?: "")
        }else if( eventConfig.eventType == 39 ){
            // Set before the paw popup opens, so a purchase made there is reported through the paw
            // form of googlePay.
            type = 2
            mPawPopupWindow.showPop( requireActivity(), requireActivity().window.decorView.findViewById( android.R.id.content ))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the VIP dialog queries purchases each time the fragment returns
        // to the foreground.
        mVipDialog?.queryPurchase()
    }

    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        // Null strings are sent as "". Type 1 sends the purchase type from the history (2 if
        // null). Type 2 always sends 1 and adds the paw amount, so a paw of "50" arrives as 50 and
        // a null paw as 0.
        if( type == 1 ){
            mPresenter.googlePay(purchaseHistory.packageName?:"",
                purchaseHistory.productId?:"",
                purchaseHistory.purchaseToken?:"",
                purchaseHistory.money?:"",
                purchaseHistory.type?.toInt() ?: 2,
                purchaseHistory.orderId?:"")
        }else{
            mPresenter.googlePay( purchaseHistory.packageName ?: "" ,
                purchaseHistory.productId ?: "",
                purchaseHistory.purchaseToken ?: "",
                purchaseHistory.money ?: "",
                1,
                purchaseHistory.orderId?:"",
                purchaseHistory.paw?.toInt() ?: 0 )
        }
    }
    override fun onSuccess(data: PurchaseEntity) {

    }

    private fun startAnimation(view: View) {
        // Both animation calls wait 500 ms before acting on the view.
        view.postDelayed({ AnimationUtils.startScale(view) }, 500)
    }

    private fun endAnimation(view: View) {
        view.postDelayed({ AnimationUtils.cancel(view) }, 500)
    }

    override fun dealWithReport(listBean: MultiItemEntity?) {
        // Reports the card's owner uid with "2" for any of the three card types; null or other
        // items are ignored.
        if( listBean is AdsListBean.TopCardBean ){
            mPresenter.userReport( listBean.uid.toInt(), "2", listBean )
        }else if( listBean is AdsListBean.ListBean ){
            mPresenter.userReport( listBean.uid.toInt(), "2", listBean )
        }else if( listBean is AdsListBean.AdminCardBean ){
            mPresenter.userReport( listBean.uid.toInt(), "2", listBean )
        }
    }

    override fun dealWithBlock(listBean: MultiItemEntity?) {
        // Reports the card's own id with "1" for any of the three card types; null or other items
        // are ignored.
        if( listBean is AdsListBean.TopCardBean ){
            mPresenter.reportAds( listBean.id.toInt(), "1", listBean )
        }else if( listBean is AdsListBean.ListBean ){
            mPresenter.reportAds( listBean.id.toInt(), "1", listBean )
        }else if( listBean is AdsListBean.AdminCardBean ){
            mPresenter.reportAds( listBean.id.toInt(), "1", listBean )
        }
    }
}
