/*
 * Shows one of two paged history lists, chosen by the type argument. For "1" it is a user list
 * whose rows open a chat profile; for any other value it is an ads list whose rows open ad details
 * or a delete popup. Refresh resets pageSize to 1, and load-more sends the current pageSize to the
 * presenter. The presenter answers through the get...List callbacks, which replace or extend a
 * backing list and then advance pageSize. A VIP panel and a lazily built VipDialog sit beside the
 * list, and purchase results come back through paySuccess and reportServer.
 */
package com.quaribex.mcatch.ui.history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.fragment.BaseMvpLazyFragment
import com.bribenex.base.utils.SPUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.HistoryAdsAdapter
import com.quaribex.mcatch.adapter.HistoryUserListAdapter
import com.quaribex.mcatch.data.protocal.bean.LookMeUserCardListBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserFootBean
import com.quaribex.mcatch.data.protocal.bean.MeLookUserFootBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.inject.component.DaggerHistoryAdsListComponent
import com.quaribex.mcatch.inject.module.HistoryModel
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.history.HistoryAdsPresenter
import com.quaribex.mcatch.mvp.view.history.HistoryAdsView
import com.quaribex.mcatch.ui.ads.AdsDetailsActivity
import com.quaribex.mcatch.ui.chat.ChatMatchProfileActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.DeletePopupWindow
import com.quaribex.mcatch.widget.dialog.VipDialog

import org.greenrobot.eventbus.EventBus

/**
 * onFragmentFirstVisible relies on the views and presenter link that initView sets up, because the
 * lateinit fields it reads are assigned there.
 */
class HistoryAdsListFragment : BaseMvpLazyFragment<HistoryAdsPresenter>(), HistoryAdsView,
    PaymentUtil.OnPayListener<PurchaseEntity>, DeletePopupWindow.OnRemoveClickListener {

    private lateinit var mAdsRecyclerView: RecyclerView
    /**
     * mSmartRefreshLayout drives both pull-to-refresh and load-more, and every data or error
     * callback ends its spinners.
     */
    internal lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mVipAccessCl: ConstraintLayout
    /**
     * Only one of the two adapters is assigned, depending on type1, so code touching the other one
     * would throw an uninitialized-property error.
     */
    private lateinit var mHistoryAdsAdapter: HistoryAdsAdapter
    private lateinit var mHistoryUserListAdapter: HistoryUserListAdapter
    private lateinit var emptyView: View
    private var mDeletePopupWindow: DeletePopupWindow? = null
    /**
     * lookMeCards, meLookCards and meLookCardUsers are the backing lists handed to the adapters. A
     * first page clears and refills its list, and each later page appends to it.
     */
    private val lookMeCards = mutableListOf<LookMeUserCardListBean.ListBean>()
    private val meLookCards = mutableListOf<MeLookUserFootBean.ListBean>()
    private val meLookCardUsers = mutableListOf<LookMeUserFootBean.ListBean>()
    /**
     * pageSize is the next page to request. While it equals 1, the next response is treated as a
     * fresh first page.
     */
    internal var pageSize = 1
    private var mGaosiIv: ImageView? = null

    /**
     * type1 picks the list mode. "1" selects the user list, and any other value selects the ads
     * list.
     */
    internal var type1 = "1"

    companion object {
        private const val TYPE_KEY = "type_key"

        /**
         * newInstance always stores the type under TYPE_KEY, so arguments is non-null when
         * onFragmentFirstVisible reads it with !!.
         */
        fun newInstance(type1: String) =
            HistoryAdsListFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE_KEY, type1)
                }
            }
    }

    override fun resLayoutId() = R.layout.fragment_history_list

    @Suppress("DEPRECATION")
    override fun injectComponent() {
        // Building the component and calling inject(this) fills the fragment's injected fields
        // from the activity component plus the history, me and home modules.
        DaggerHistoryAdsListComponent.builder()
            .activityComponent(getActivityComponent())
            .historyModel(HistoryModel())
            .meModel(MeModel())
            .homeModel(HomeModel())
            .build()
            .inject(this)
    }

    override fun initView(view: View) {
        // The presenter is pointed at this fragment so its results arrive in the HistoryAdsView
        // callbacks below.
        mPresenter.setMView(this)
        // The popup reports a confirmed removal to onRemoveClick on this fragment.
        mDeletePopupWindow = DeletePopupWindow(requireContext()).apply {
            setOnRemoveClickListener(this@HistoryAdsListFragment)
        }
        mAdsRecyclerView = view.findViewById(R.id.mLikeOrBrowseRv)
        mSmartRefreshLayout = view.findViewById(com.mixy.personals.R.id.mSmartRefreshLayout)
        mAdsRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        mVipAccessCl = view.findViewById(R.id.mVipAccessCl)
        // The empty view is inflated without a parent so an adapter can later attach it with
        // setEmptyView.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_history_list_empty, null)
        mVipAccessCl.findViewById<Button>(R.id.mCommonVipBtn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The isShowing check keeps repeated taps from calling show on a dialog that is
                // already open.
                if (!mVipDialog.isShowing) {
                    mVipDialog.show()
                }
            }
        })
        mSmartRefreshLayout.setEnableRefresh(true)
        mSmartRefreshLayout.setEnableLoadMore(true)
    }

    override fun onFragmentFirstVisible() {
        // If the argument is missing, the mode falls back to "1", the user list.
        type1 = arguments!!.getString(TYPE_KEY) ?: "1"
        if (type1 == "1") {
            mHistoryUserListAdapter = HistoryUserListAdapter("3")
            mAdsRecyclerView.adapter = mHistoryUserListAdapter
            mHistoryUserListAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    val intent = Intent(mActivity, ChatMatchProfileActivity::class.java)
                    // The click position indexes meLookCardUsers directly, which matches the rows
                    // because this list is what the user adapter is given.
                    intent.putExtra("cuid", meLookCardUsers[position].uid)
                    startActivity(intent)
                }
        } else {
            // The ads adapter starts out backed by meLookCards, viewed through an unchecked cast
            // as MultiItemEntity rows.
            mHistoryAdsAdapter = HistoryAdsAdapter(meLookCards as MutableList<MultiItemEntity>)
            mAdsRecyclerView.adapter = mHistoryAdsAdapter
            mHistoryAdsAdapter.onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.mPublishAdsMoreIv) {
                        // A tap on the more icon opens the delete popup with the row's id and
                        // position. The chain then runs onRemoveClick, deleteAds, and finally
                        // deleteSuccess, which removes that position.
                        val entity = adapter.data[position] as MultiItemEntity
                        if (entity is LookMeUserCardListBean.ListBean) {
                            // Both item types pass the same arguments, anchored on the activity's
                            // content root.
                            mDeletePopupWindow?.showPopupWindow(
                                activity!!,
                                activity!!.window.decorView.findViewById(android.R.id.content),
                                entity.id,
                                position
                            )
                        } else if (entity is MeLookUserFootBean.ListBean) {
                            mDeletePopupWindow?.showPopupWindow(
                                activity!!,
                                activity!!.window.decorView.findViewById(android.R.id.content),
                                entity.id,
                                position
                            )
                        }
                    } else if (view.id == R.id.mRootView) {
                        // A row tap opens the ad details screen, with the row's id as the "id"
                        // extra.
                        val item = adapter.data[position]
                        val intent = Intent(mActivity, AdsDetailsActivity::class.java)
                        if (item is LookMeUserCardListBean.ListBean) {
                            intent.putExtra("id", item.id)
                        } else if (item is MeLookUserFootBean.ListBean) {
                            intent.putExtra("id", item.id)
                        }
                        startActivity(intent)
                    }
                }
        }
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more waits 300 ms and then requests page pageSize as a string. For example,
                // if a first page came back with server pageSize 1, the request is for "2".
                mSmartRefreshLayout.postDelayed({
                    if (type1 == "1") {
                        mPresenter.getLookMeUserList(pageSize.toString(), false)
                    } else {
                        mPresenter.getMeLookUserCardList(pageSize.toString(), false)
                    }
                }, 300)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull refresh reloads from the first page without the loading dialog.
                mSmartRefreshLayout.postDelayed({
                    refreshData(type1, false)
                }, 300)
            }
        })
        // The first load runs 300 ms after the fragment first becomes visible. It shows the
        // loading dialog, unlike later refreshes.
        mSmartRefreshLayout.postDelayed({
            refreshData(type1, true)
        }, 300)
    }

    /**
     * refreshData resets pageSize to 1 so the next response replaces the list. The first-page
     * request sends an empty page string rather than "1".
     */
    private fun refreshData(type: String, isShowDialog: Boolean) {
        pageSize = 1
        if (type == "1") {
            mPresenter.getLookMeUserList("", isShowDialog)
        } else {
            mPresenter.getMeLookUserCardList("", isShowDialog)
        }
    }


    override fun getLookMeCardList(lookMeUserCardListBean: LookMeUserCardListBean) {
        // The refresh and load-more spinners are stopped first, whatever the response contains.
        mSmartRefreshLayout.finishLoadMore()
        mSmartRefreshLayout.finishRefresh()
        // An empty first page sets the empty view and returns before pageSize advances or the VIP
        // panel is hidden. The empty view shows only while the adapter holds no rows.
        if (pageSize == 1) {
            if (lookMeUserCardListBean.list == null || lookMeUserCardListBean.list.isEmpty()) {
                mHistoryAdsAdapter.setEmptyView(emptyView)
                return
            }
            lookMeCards.clear()
            lookMeCards.addAll(lookMeUserCardListBean.list)
            mHistoryAdsAdapter.setNewData(lookMeCards as MutableList<MultiItemEntity>)
        } else {
            if (lookMeUserCardListBean.list == null || lookMeUserCardListBean.list.isEmpty()) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                lookMeCards.addAll(lookMeUserCardListBean.list)
                mHistoryAdsAdapter.setNewData(lookMeCards as MutableList<MultiItemEntity>)
            }
        }
        // pageSize follows the server when they differ and otherwise steps by one. For example,
        // local 1 with server 1 gives 2, while local 2 with server 5 gives 5.
        if (pageSize != lookMeUserCardListBean.pageSize) pageSize =
            lookMeUserCardListBean.pageSize
        else pageSize++
        if (CatchCache.IS_UNREAD && SPUtil.getBoolean("isvip")) {
            EventBus.getDefault().postSticky(EventConfig(28))
        }
        // Any response that gets past the empty-first-page return hides the VIP access panel.
        mVipAccessCl.visibility = View.GONE
    }


    override fun getMeLookCardList(meLookUserFootBean: MeLookUserFootBean) {
        mSmartRefreshLayout.finishLoadMore()
        mSmartRefreshLayout.finishRefresh()
        if (pageSize == 1) {
            if (meLookUserFootBean.list == null || meLookUserFootBean.list.isEmpty()) {
                // On an empty first page the rows are cleared with setNewData(null) before the
                // empty view is set, so stale rows from an earlier load are not left behind.
                mHistoryAdsAdapter.setNewData(null)
                mHistoryAdsAdapter.setEmptyView(emptyView)
                return
            }
            meLookCards.clear()
            meLookCards.addAll(meLookUserFootBean.list)
            mHistoryAdsAdapter.setNewData(meLookCards as MutableList<MultiItemEntity>)
        } else {
            if (meLookUserFootBean.list == null || meLookUserFootBean.list.isEmpty()) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                meLookCards.addAll(meLookUserFootBean.list)
                mHistoryAdsAdapter.setNewData(meLookCards as MutableList<MultiItemEntity>)
            }
        }
        // Unlike the other two callbacks, this one always steps pageSize by one and ignores the
        // server's pageSize. It also leaves the VIP panel visibility unchanged.
        pageSize++
        if (CatchCache.IS_UNREAD && SPUtil.getBoolean("isvip")) {
            EventBus.getDefault().postSticky(EventConfig(28))
        }
    }

    override fun getLookMeCardUserList(lookMeUserFootBean: LookMeUserFootBean) {
        mSmartRefreshLayout.finishLoadMore()
        mSmartRefreshLayout.finishRefresh()
        if (pageSize == 1) {
            if (lookMeUserFootBean.list == null || lookMeUserFootBean.list.isEmpty()) {
                // This callback works on the user-list adapter and meLookCardUsers, which is the
                // list the item click handler indexes.
                mHistoryUserListAdapter.setNewData(null)
                mHistoryUserListAdapter.setEmptyView(emptyView)
                return
            }
            meLookCardUsers.clear()
            meLookCardUsers.addAll(lookMeUserFootBean.list)
            mHistoryUserListAdapter.setNewData(meLookCardUsers as List<Any>)
        } else {
            if (lookMeUserFootBean.list == null || lookMeUserFootBean.list.isEmpty()) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                meLookCardUsers.addAll(lookMeUserFootBean.list)
                mHistoryUserListAdapter.setNewData(meLookCardUsers as List<Any>)
            }
        }
        // pageSize is synced with the server in the same way as in getLookMeCardList.
        if (pageSize != lookMeUserFootBean.pageSize) pageSize =
            lookMeUserFootBean.pageSize
        else pageSize++
        if (CatchCache.IS_UNREAD && SPUtil.getBoolean("isvip")) {
            EventBus.getDefault().postSticky(EventConfig(28))
        }
        mVipAccessCl.visibility = View.GONE
    }

    override fun paySuccess() {
        // After a payment, the VIP flag is stored locally and the sticky event 40 is posted for
        // other listeners.
        SPUtil.putBoolean("isvip", true)
        EventBus.getDefault().postSticky(EventConfig(40))
    }

    override fun deleteSuccess(position: Int) {
        // The position is the one the delete popup was opened with, passed through deleteAds.
        mHistoryAdsAdapter.remove(position)
    }

    override fun onError(errorCode: Int, errorMsg: String, needShowError: Boolean) {
        // Error handling is left to the base class, and then both spinners are stopped so the list
        // is not stuck loading.
        super.onError(errorCode, errorMsg, needShowError)
        mSmartRefreshLayout.finishLoadMore()
        mSmartRefreshLayout.finishRefresh()
    }

    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        // The stored purchase is forwarded to the presenter. Missing fields default to empty
        // strings, money defaults to "0" and type defaults to 2.
        mPresenter.googlePay(
            purchaseHistory.packageName ?: "",
            purchaseHistory.productId ?: "",
            purchaseHistory.purchaseToken ?: "",
            purchaseHistory.money ?: "0",
            purchaseHistory.type ?: 2,
            purchaseHistory.orderId ?: ""
        )
    }

    override fun onSuccess(data: PurchaseEntity) {

    }

    override fun onCancel() {

    }

    override fun onError() {

    }

    override fun onRemoveClick(id: String, position: Int) {
        mPresenter.deleteAds(id, position)
    }

    /**
     * The dialog is created on first use, with this fragment as its payment listener, so onResume
     * or the VIP button builds it.
     */
    private val mVipDialog: VipDialog by lazy { VipDialog(mActivity, this) }

    override fun onResume() {
        super.onResume()
        // Each resume asks the dialog to query purchases, and the first resume is what creates the
        // lazy dialog.
        mVipDialog.queryPurchase()
    }

}
