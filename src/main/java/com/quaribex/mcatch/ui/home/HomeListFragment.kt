/*
 * Shows a paged list of users from the presenter, with pull-to-refresh and load-more through
 * SwipeRefreshRecyclerLayout. initView wires up the list and calls refresh(true) for page 1.
 * respUserList merges each result into mList and advances page, whose setter writes into
 * filterEntity, so the next request asks for the following page. Event bus events can swap the
 * filter and reload, or open the VIP dialog. Purchase callbacks from that dialog store a vip flag
 * and report the purchase through the presenter.
 */
package com.quaribex.mcatch.ui.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.fragment.BaseMvpFragment
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.HomeListAdapter
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.inject.component.DaggerHomeListFragmentComponent
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.home.HomeUserListPresenter
import com.quaribex.mcatch.mvp.view.home.HomeListView
import com.quaribex.mcatch.ui.chat.ChatMatchProfileActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.SwipeRefreshRecyclerLayout
import com.quaribex.mcatch.widget.dialog.VipDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeListFragment : BaseMvpFragment<HomeUserListPresenter>(),
    HomeListView,
    SwipeRefreshRecyclerLayout.OnRefreshListener,
    PaymentUtil.OnPayListener<PurchaseEntity> {

    private lateinit var mEmptyView: View
    private var mVipDialog: VipDialog? = null

    /**
     * The setter copies the page into filterEntity as a string, so every request built from
     * filterEntity carries the current page; setting 3 stores "3".
     */
    var page = 1
        set(value) {
            field = value
            filterEntity.page = value.toString()
        }
    private val mList: ArrayList<HomeUserListBean.ListBean> = ArrayList()
    private val mAdapter: HomeListAdapter by lazy {
        HomeListAdapter(mList)
    }
    private lateinit var recyclerView: SwipeRefreshRecyclerLayout

    /**
     * Event 36 replaces this object, and refresh then sets page = 1, which writes the page into
     * the new object before the request.
     */
    var filterEntity = UseListReqEntity.default()

    override fun injectComponent() {
        DaggerHomeListFragmentComponent.builder()
            .activityComponent((getActivityComponent()))
            .homeModel(HomeModel())
            .meModel(MeModel())
            .build()
            .inject(this)
    }

    override fun onError(errorCode: Int, errorMsg: String, needShowError: Boolean) {
        super.onError(errorCode, errorMsg, needShowError)
        // Stops the spinner only when the layout holds at least one child view; page is not
        // advanced, so the next request repeats the same page.
        if (recyclerView.getChildCount() != 0) {
            recyclerView.setRefreshing(false)
        }
    }

    override fun resLayoutId(): Int {
        return R.layout.fragment_home_list
    }

    override fun initView(view: View) {
        // Registered here and unregistered in onDestroy; events in between reach
        // showVipDialogEvent on the main thread.
        EventBus.getDefault().register(this)
        mPresenter.setMView(this)

        // The dialog gets this fragment as its pay listener, which is how paySuccess and
        // reportServer below are called.
        mVipDialog = VipDialog(mActivity, this)

        mEmptyView = view.findViewById(R.id.mEmptyView) as View

        recyclerView = view.findViewById<SwipeRefreshRecyclerLayout>(R.id.swipeRefreshLayout)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setAdapter(mAdapter)
        recyclerView.setOnRefreshListener(this)

        // The spinner shows before the first request; respUserList or onError turns it off.
        recyclerView.setRefreshing(true)
        initClick()
        refresh(true)
    }

    private fun initClick() {
        mAdapter.setOnItemClickListener { view, position ->
            val intent = Intent(mActivity, ChatMatchProfileActivity::class.java)
            // The position indexes mList, the same list the adapter was built on, so clicks map to
            // the rows that are shown.
            val it = mList[position]
            intent.putExtra("cuid", it.user_id)
            startActivity(intent)
        }
    }

    /**
     * 列表
     */
    override fun respUserList(homeUserListBean: HomeUserListBean) {
        recyclerView.removeCallbacks {}
        // Page 1 is a fresh load: old rows are dropped, the empty view is toggled and the list
        // scrolls to the top, while later pages append.
        if (page == 1) {
            mList.clear()
            if (homeUserListBean.list == null || homeUserListBean.list.isEmpty()) {
                mEmptyView.visibility = View.VISIBLE
                recyclerView.setRefreshing(false)
                mAdapter.notifyDataSetChanged()
                return
            }
            mEmptyView.visibility = View.GONE
            mList.addAll(homeUserListBean.list)
            mAdapter.notifyDataSetChanged()
            val manager: LinearLayoutManager =
                recyclerView.mRecyclerView.layoutManager as LinearLayoutManager
            manager.scrollToPositionWithOffset(0, 0)
        } else {
            // An empty later page shows the no-more-data text and switches the mode to Top,
            // returning before page is incremented.
            if (homeUserListBean.list == null || homeUserListBean.list.isEmpty()) {
                recyclerView.setLoadMoreText(resources.getString(R.string.finish_no_more_data))
                recyclerView.mode = SwipeRefreshRecyclerLayout.Mode.Top
                return
            }
            mList.addAll(homeUserListBean.list)
            mAdapter.notifyDataSetChanged()
        }
        recyclerView.setRefreshing(false)
        // After page 1 loads, page becomes 2 and filterEntity.page becomes "2", which onLoadMore
        // then requests.
        page++
        recyclerView.mode = SwipeRefreshRecyclerLayout.Mode.Bottom
    }

    override fun checkHomeListPayResult(homeFilterCheckPayBean: HomeFilterCheckPayBean) {
    }

    /**
     * 刷新
     */
    override fun onRefresh() {
        // Posted, so the request runs after the refresh callback has returned.
        recyclerView.post {
            refresh(false)
        }
    }

    private fun refresh(isCheckPay: Boolean) {
        page = 1
        if (isCheckPay) {
            // The first load calls the presenter on the IO dispatcher with false, while
            // pull-to-refresh calls it directly with true.
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    mPresenter.getHomeUserList(filterEntity, false)
                }
            }
        } else {
            mPresenter.getHomeUserList(filterEntity, true)
        }
    }

    /**
     * 加载更多
     */
    override fun onLoadMore() {
        // Waits 300 ms, then requests whatever page respUserList last stored in filterEntity.
        recyclerView.postDelayed({
            mPresenter.getHomeUserList(filterEntity, false)
        }, 300)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Purchases are queried again through the dialog on every resume.
        mVipDialog?.queryPurchase()
    }

    /**
     * google 购买成功后
     */
    override fun paySuccess() {
        // Sticky posting keeps event 40 available to subscribers that register later.
        SPUtil.putBoolean("isvip", true)
        EventBus.getDefault().postSticky(EventConfig(40))
    }

    /**
     * 购买成功后向服务器上报数据
     */
    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        // Missing fields fall back to defaults: empty strings, money "0" and type 2.
        mPresenter.googlePay(
            purchaseHistory.packageName ?: "",
            purchaseHistory.productId ?: "",
            purchaseHistory.purchaseToken ?: "",
            purchaseHistory.money ?: "0",
            purchaseHistory.type?.toInt() ?: 2,
            purchaseHistory.orderId ?: ""
        )
    }

    override fun onError() {
    }

    override fun onSuccess(data: PurchaseEntity) {
    }

    override fun onCancel() {
    }

    /**
     * 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showVipDialogEvent(eventConfig: EventConfig) {
        // Type 23 opens the dialog only when it is not already showing; an Int payload goes to
        // showDialog(type), anything else to show().
        if (eventConfig.eventType == 23
            && !mVipDialog!!.isShowing
        ) {
            val type = eventConfig.eventObject
            if (type is Int) {
                mVipDialog?.showDialog(type)
            } else {
                mVipDialog?.show()
            }
        } else if (eventConfig.eventType == 36) {
            // Type 36 carries a new filter, and refresh(false) reloads from page 1 with it.
            filterEntity = eventConfig.eventObject as UseListReqEntity
            refresh(false)
        }
    }
}
