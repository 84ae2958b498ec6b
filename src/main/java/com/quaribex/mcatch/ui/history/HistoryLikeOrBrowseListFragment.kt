/*
 * Shows one paged list of user records in one of four modes, picked by the two string arguments
 * from newInstance. On first visibility it loads page one through the presenter, and the presenter
 * answers through getMyLikeUserList or getLikeMeUserList, which fill or extend the adapter. The
 * shared pageSize counter ties refresh, load-more and the callbacks together. For non-VIP users in
 * mode "1"/"1", a blurred VIP overlay blocks the list and item taps, and a purchase flow through
 * VipDialog can lift that. In mode "2"/"2", a long press offers removal of a record, which then
 * reloads the list.
 */
package com.quaribex.mcatch.ui.history

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.fragment.BaseMvpLazyFragment
import com.bribenex.base.utils.SPUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.HistoryUserListAdapter
import com.quaribex.mcatch.data.protocal.bean.BrowseMeUserRecodeListBean
import com.quaribex.mcatch.data.protocal.bean.MyBrowseUserRecodeListBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.inject.component.DaggerHistoryLikeFragmentComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.inject.module.HistoryModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.history.HistoryLikePresenter
import com.quaribex.mcatch.mvp.view.history.HistoryLikeView
import com.quaribex.mcatch.ui.chat.ChatMatchProfileActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.DeletePopupWindow
import com.quaribex.mcatch.widget.dialog.MatchQuestionDialog
import com.quaribex.mcatch.widget.dialog.VipDialog

import io.alterac.blurkit.BlurLayout

import org.greenrobot.eventbus.EventBus

/**
 * @des 喜欢我，我喜欢 - 列表页面
 */
class HistoryLikeOrBrowseListFragment : BaseMvpLazyFragment<HistoryLikePresenter>(), HistoryLikeView, PaymentUtil.OnPayListener<PurchaseEntity>, DeletePopupWindow.OnRemoveClickListener {
    /**
     * Its item type is set from type2 in initView, so it must not be used before initView runs.
     */
    private lateinit var historyUserListAdapter: HistoryUserListAdapter
    private lateinit var emptyView: View
    /**
     * Created once in initView and reused for every long press.
     */
    private var mDeletePopupWindow: DeletePopupWindow? = null

    //  1,代表喜欢我   2,代表我喜欢
    internal var type1 = "-1"

    /**
     * Both type fields start as "-1" and are replaced in initView from the arguments, falling back
     * to "1" when an argument is missing.
     */
    internal var type2 = "-1"

    /**
     * This is the next page number to request, not a page size: refreshData resets it to 1, and
     * each successful callback raises it by one.
     */
    internal var pageSize = 1

    internal lateinit var mSmartRefreshLayout: SmartRefreshLayout

    private lateinit var mLikeOrBrowseRv: RecyclerView

    private lateinit var mVipAccessCl: ConstraintLayout

    private lateinit var mNotificationTV: TextView

    private lateinit var blurLayout: BlurLayout

    private var mGaosiIv: ImageView? = null


    /**
     * Created on first access, either in onResume or by the VIP button, and it reports purchase
     * events back to this fragment as its listener.
     */
    private val mVipDialog by lazy { VipDialog(mActivity, this@HistoryLikeOrBrowseListFragment) }

    /**注入*/
    override fun injectComponent() {
        DaggerHistoryLikeFragmentComponent.builder()
            .activityComponent(activityComponent)
            .historyModel(HistoryModel())
            .meModel(MeModel())
            .adsModel(AdsModel())
            .build()
            .inject(this)
    }

    override fun initView(view: View) {
        // The presenter gets its view before any request is made, since later callbacks are
        // delivered to this fragment.
        mPresenter.setMView(this)
        mDeletePopupWindow = DeletePopupWindow(requireContext())
        mDeletePopupWindow?.setOnRemoveClickListener(this)
        mDeletePopupWindow?.setDeleteTextView("Remove from history", R.color.common_red)
        // Inflated once with no parent and reused whenever the first page comes back empty.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_history_list_empty, null)

        mVipAccessCl = view.findViewById(R.id.mVipAccessCl)
        blurLayout = mVipAccessCl.findViewById(R.id.blurLayout)
        mNotificationTV = view.findViewById(R.id.mNotificationTV)
        mNotificationTV.setOnClickListener {
            MatchQuestionDialog.Builder(
                mActivity,
                "I was notified that I've been Liked, but don't see it here?",
                "I was notified that I've been Liked, but don't see it here or it has been suspended?\n\nHello, we are truly sorry for this inconvenience. This happened because the reasons below.  \n\n1, The profile had been removed from our app.\n2, The profile had been suspended due to violation of terms and use such as \"Prostitution, Paid services, illegal, Sexually, Violent ,Scam, Catfish or underage\". We work diligently to kick these profile out of our app.\n\nThank you again for being VIP member and trust our service. We wish you a good day and good luck on your search with Mixy App."
            ).setOkClickListener {

            }.builder().show()
        }
        mVipAccessCl.findViewById<Button>(R.id.mCommonVipBtn).setOnClickListener {
            if (!mVipDialog.isShowing) {
                mVipDialog.show()
            }
        }
        // This fails if the fragment was not built with an arguments bundle, which newInstance
        // always supplies.
        type1 = arguments!!.getString(TYPE_KEY) ?: "1"
        type2 = arguments!!.getString(TYPE_KEY2) ?: "1"

        mSmartRefreshLayout = view.findViewById(com.mixy.personals.R.id.mSmartRefreshLayout)
        mLikeOrBrowseRv = view.findViewById(R.id.mLikeOrBrowseRv)
        mLikeOrBrowseRv.layoutManager = LinearLayoutManager(mActivity)
        // The adapter takes type2, so the mode has to be read before the adapter is built.
        historyUserListAdapter = HistoryUserListAdapter(type2)
        mLikeOrBrowseRv.adapter = historyUserListAdapter
        mSmartRefreshLayout.setEnableRefresh(true)
        mSmartRefreshLayout.setEnableLoadMore(true)

        // 条目点击事件
        historyUserListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!SPUtil.getBoolean("isvip") && type1 == "1" && type2 == "1") {
                return@setOnItemClickListener
            }
            val item = adapter.data[position]
            val intent = Intent(mActivity, ChatMatchProfileActivity::class.java)
            // Both record kinds carry a uid, and it is passed as the profile extra. Any other item
            // type opens the profile without it.
            if (item is MyBrowseUserRecodeListBean.ListBean) {
                intent.putExtra("cuid", item.uid)
            } else if (item is BrowseMeUserRecodeListBean.ListBean) {
                intent.putExtra("cuid", item.uid)
            }
            startActivity(intent)
        }
        // 条目长按点击事件
        historyUserListAdapter.setOnItemLongClickListener { adapter, view, position ->
            if (type1 == "2" && type2 == "2") {
                // The cast holds only because mode "2"/"2" loads through
                // getMyBrowseUserRecodeList, so items are MyBrowseUserRecodeListBean.ListBean.
                val item = adapter.data[position] as MyBrowseUserRecodeListBean.ListBean
                // 删除按钮
                mDeletePopupWindow?.apply {
                    // The record's bid goes in as a string with a fixed position of 1, and both
                    // come back through onRemoveClick.
                    showPopupWindow(
                        activity!!,
                        activity!!.window.decorView.findViewById(android.R.id.content),
                        "${item.bid}",
                        1
                    )
                }
            }
            // Returning true consumes the long press in every mode, even where no popup is shown.
            true
        }
    }

    override fun onFragmentFirstVisible() {
        // The listener is attached only on first visibility, so pulling the list before then does
        // nothing.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more sends the current pageSize, for example "2" after the first page was
                // received. type1 picks the endpoint and type2 picks the mode code "1" or "3".
                mSmartRefreshLayout.postDelayed({
                    if (type1 == "1") {
                        if (type2 == "1") {
                            mPresenter.getBrowseMeUserRecodeList("$pageSize", "1", false)
                        } else {
                            mPresenter.getBrowseMeUserRecodeList("$pageSize", "3", false)
                        }
                    } else {
                        if (type2 == "1") {
                            mPresenter.getMyBrowseUserRecodeList("$pageSize", "1", false)
                        } else {
                            mPresenter.getMyBrowseUserRecodeList("$pageSize", "3", false)
                        }
                    }
                }, 300)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mSmartRefreshLayout.postDelayed({
                    // The refresh is triggered by a pull, so it runs without a loading dialog.
                    refreshData(type1, type2, false)
                }, 300)
            }

        })
        // The first load shows a loading dialog and is delayed by 300 ms like the pull handlers.
        mSmartRefreshLayout.postDelayed({
            refreshData(type1, type2, true)
        }, 300)
    }

    internal fun refreshData(type: String, type2: String, isShowDialog: Boolean) {
        // The counter resets before the request, and an empty page string asks for the first page.
        pageSize = 1
        if (type == "1") {
            if (type2 == "1") {
                mPresenter.getBrowseMeUserRecodeList("", "1", isShowDialog)
            } else {
                mPresenter.getBrowseMeUserRecodeList("", "3", isShowDialog)
            }
        } else {
            if (type2 == "1") {
                mPresenter.getMyBrowseUserRecodeList("", "1", isShowDialog)
            } else {
                mPresenter.getMyBrowseUserRecodeList("", "3", isShowDialog)
            }
        }
    }

    override fun getMyLikeUserList(myBrowseUserRecodeListBean: MyBrowseUserRecodeListBean) {
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
        // When pageSize is 1, the response replaces the list. On later pages the response is
        // appended.
        if (pageSize == 1) {
            if (myBrowseUserRecodeListBean.list.isNullOrEmpty()) {
                historyUserListAdapter.setNewData(null)
                historyUserListAdapter.setEmptyView(emptyView)
                // An empty first page returns early, so pageSize stays 1 and the next load-more
                // again asks for page 1.
                return
            } else {
                historyUserListAdapter.setNewData(myBrowseUserRecodeListBean.list)
            }
        } else {
            if (myBrowseUserRecodeListBean.list.isNullOrEmpty()) {
                // An empty later page stops further load-more, but pageSize is still incremented
                // below.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                historyUserListAdapter.addData(myBrowseUserRecodeListBean.list)
            }
        }
        // Example: after a refresh with results, pageSize goes from 1 to 2, and the next load-more
        // requests "2" and leaves it at 3.
        pageSize++
        if (CatchCache.IS_UNREAD && SPUtil.getBoolean("isvip")) {
            // This sticky event is posted only when the unread flag is set and the user is VIP.
            EventBus.getDefault().postSticky(EventConfig(28))
        }
    }

    override fun getLikeMeUserList(browseMeUserRecodeListBean: BrowseMeUserRecodeListBean) {
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
        // The same paging rules apply as in getMyLikeUserList. An empty first page also skips the
        // overlay and notification updates below.
        if (pageSize == 1) {
            if (browseMeUserRecodeListBean.list.isNullOrEmpty()) {
                historyUserListAdapter.setNewData(null)
                historyUserListAdapter.setEmptyView(emptyView)
                return
            } else {
                historyUserListAdapter.setNewData(browseMeUserRecodeListBean.list)
            }
        } else {
            if (browseMeUserRecodeListBean.list.isNullOrEmpty()) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                historyUserListAdapter.addData(browseMeUserRecodeListBean.list)
            }
        }
        pageSize++
        if (CatchCache.IS_UNREAD && SPUtil.getBoolean("isvip")) {
            EventBus.getDefault().postSticky(EventConfig(28))
        }
        // A non-VIP user in mode "1"/"1" gets the overlay, and pull gestures are disabled by
        // turning off the refresh layout.
        if (!SPUtil.getBoolean("isvip") && type2 == "1" && type1 == "1") {
            mVipAccessCl.visibility = View.VISIBLE
            blurLayout.alpha = 0.98f
            // The blur is paused 3 seconds after the overlay appears.
            Handler().postDelayed({ blurLayout.pauseBlur() }, 3000)
            mSmartRefreshLayout.isEnabled = false
        } else {
            // Hiding the overlay does not re-enable the refresh layout once it has been disabled.
            mVipAccessCl.visibility = View.GONE
        }
        // The help link appears only in mode "1"/"1" when the response reports at least one
        // unactive record.
        if (browseMeUserRecodeListBean.unactive_count > 0 && type2 == "1" && type1 == "1") {
            mNotificationTV.visibility = View.VISIBLE
        } else {
            mNotificationTV.visibility = View.GONE
        }
    }

    override fun onStop() {

        // The blur is paused before super.onStop, so it does not keep running while the fragment
        // is stopped.
        blurLayout.pauseBlur()
        super.onStop()
    }

    override fun resLayoutId(): Int = R.layout.fragment_history_list



    companion object {
        private const val TYPE_KEY = "type_key"
        private const val TYPE_KEY2 = "type_key2" // 类型

        /**
         * Both types are stored as string arguments and read back in initView.
         */
        fun newInstance(type1: String, type2: String): HistoryLikeOrBrowseListFragment {
            return HistoryLikeOrBrowseListFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE_KEY, type1)
                    putString(TYPE_KEY2, type2)
                }
            }
        }
    }

    override fun paySuccess() {
        // The VIP flag is persisted first, so the later checks in the tap handler and callbacks
        // see the new status, and then a sticky event is posted.
        SPUtil.putBoolean("isvip", true)
        EventBus.getDefault().postSticky(EventConfig(40))
    }

    override fun onResume() {
        super.onResume()
        // The purchase query runs on every resume and creates the dialog on the first one.
        mVipDialog.queryPurchase()
    }

    override fun onSuccess(data: PurchaseEntity) {
    }

    override fun onError() {
    }

    override fun onCancel() {
    }

    override fun deleteRecodeSuccess(id: Int) {
        // After a deletion succeeds, the whole list is reloaded from page 1 with a dialog, instead
        // of removing the single row.
        refreshData(type1, type2, true)
    }

    override fun onError(errorCode: Int, errorMsg: String, needShowError: Boolean) {
        super.onError(errorCode, errorMsg, needShowError)
        // Both spinners are stopped so that a failed request does not leave the refresh layout
        // stuck in its loading state.
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
    }

    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        // Missing purchase fields are replaced before the call: text fields with an empty string,
        // money with "0" and type with 2.
        mPresenter.googlePay(
            purchaseHistory.packageName ?: "",
            purchaseHistory.productId ?: "",
            purchaseHistory.purchaseToken ?: "",
            purchaseHistory.money ?: "0",
            purchaseHistory.type ?: 2, purchaseHistory.orderId ?: ""
        )
    }

    override fun onRemoveClick(id: String, position: Int) {
        // The id is the bid string given to showPopupWindow. toInt throws if it is not an integer.
        mPresenter.deleteRecode(id.toInt(), position)
    }
}
