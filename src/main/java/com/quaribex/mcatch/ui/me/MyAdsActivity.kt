/*
 * Shows a paged, pull-to-refresh list of ads fetched with the stored token, and routes row actions
 * to edit, detail or delete screens. The refresh and load-more callbacks ask the presenter for
 * page mPageSize. The presenter answers through onMyAdsLists, which replaces or appends to
 * mAdsCards and advances the page counter. The adapter was built over mAdsCards, so every change
 * is made to that list and then pushed to the adapter. Deletions return through deleteAdsSuccess,
 * and an event bus handler can force a reload or close the screen.
 */
package com.quaribex.mcatch.ui.me

import android.animation.Animator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.AnimationUtils
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.MyAdsListAdapter
import com.quaribex.mcatch.data.protocal.bean.MyAdsListsBean
import com.quaribex.mcatch.inject.component.DaggerMyAdsActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.listener.MyAnimatorListener
import com.quaribex.mcatch.mvp.presenter.me.MyAdsPresenter
import com.quaribex.mcatch.mvp.view.me.MyAdsView
import com.quaribex.mcatch.ui.ads.AdsDetailsActivity
import com.quaribex.mcatch.ui.ads.PostAdsActivity

import kotlinx.android.synthetic.main.activity_my_ads.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description : 我的广告
 */
class MyAdsActivity : BaseMvpActivity<MyAdsPresenter>(), MyAdsView,
    OnRefreshLoadMoreListener {
    /**
     * Backing list handed to the adapter; click handlers cast each row to MyAdsListsBean.ListBean.
     */
    private var mAdsCards = mutableListOf<MultiItemEntity>()
    private lateinit var adsListAdapter: MyAdsListAdapter
    /**
     * Holds the number of the next page to request, not a size. It starts at 1, is reset to 1 on
     * refresh, and rises by one only after a page with items arrives.
     */
    private var mPageSize = 1
    private lateinit var mEmptyView: View

    override fun initActivityComponent() {
        DaggerMyAdsActivityComponent
            .builder()
            .activityComponent(activityComponent)
            .meModel(MeModel())
            .build()
            .inject(this)
    }

    override fun initView() {
        mPresenter.mView = this
        // Inflated without a parent and given to the adapter when the first page comes back empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_history_list_empty, null)
        adsListAdapter = MyAdsListAdapter(mAdsCards)
        mAdsRv?.run {
            layoutManager = WrapContentLinearLayoutManager(this@MyAdsActivity, RecyclerView.VERTICAL, false)
            adapter = adsListAdapter
        }
        mActionBar.setRightVisible(false)
        mAddPublishIv.setOnClickListener {
            // Navigation starts in onAnimationEnd, so the scale animation finishes before
            // PostAdsActivity opens.
            AnimationUtils.scaleAnimViewClick(mAddPublishIv)
                .addListener(object : MyAnimatorListener(){
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        val intent = Intent(this@MyAdsActivity,PostAdsActivity::class.java)
                        startActivity(intent)
                    }
                })
        }
        // The two "more" icons both open PostAdsActivity with the row's id. Only mPublishAdsMoreIv
        // also passes pic_width_type.
        adsListAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mPublishAdsMoreIv -> {
                    val intent = Intent(this, PostAdsActivity::class.java)
                    intent.putExtra("id", (mAdsCards[position] as MyAdsListsBean.ListBean).id)
                    intent.putExtra("pic_width_type", (mAdsCards[position] as MyAdsListsBean.ListBean).pic_width_type)
                    startActivity(intent)
                }
                R.id.mAdsMoreIv -> {
                    val intent = Intent(this, PostAdsActivity::class.java)
                    intent.putExtra("id", (mAdsCards[position] as MyAdsListsBean.ListBean).id)
                    startActivity(intent)
                }
                R.id.mItemView -> {
                    val intent = Intent(this, AdsDetailsActivity::class.java)
                    intent.putExtra("id", (mAdsCards[position] as MyAdsListsBean.ListBean).id)
                    startActivity(intent)
                }
                R.id.btnDelete -> {//删除广告
                    // The bean itself is passed along so deleteAdsSuccess can remove that same row
                    // from mAdsCards.
                    mPresenter.deleteAds((mAdsCards[position] as MyAdsListsBean.ListBean).id,(mAdsCards[position] as MyAdsListsBean.ListBean))
                }
            }
        }
        mSmartRefreshLayout?.run {
            setEnableLoadMore(true)
            setEnableRefresh(true)
            setOnRefreshLoadMoreListener(this@MyAdsActivity)
            // Triggers onRefresh, so the first page loads without any user action.
            autoRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMyAdsEvent(eventConfig: EventConfig){
        // Type 16 reloads page 1 at once, skipping the 300 ms delay the refresh callbacks use.
        // Type 30 closes the screen, and other types are ignored.
        if (eventConfig.eventType == 16){
            mPageSize = 1
            val token = SPUtil.getString("token","") ?: ""
            mPresenter.getMyAdsLists(token,mPageSize)
        }else if (eventConfig.eventType == 30){
            finish()
        }
    }

    override fun onMyAdsLists(myAdsListsBean: MyAdsListsBean) {
        // Both indicators are stopped because this one callback answers both refresh and load-more
        // requests.
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
        // For example, a first page of 10 ads replaces the list and sets mPageSize to 2. A next
        // page of 10 appends and sets it to 3, and an empty next page marks no more data and
        // leaves it at 3. An empty first page shows mEmptyView and keeps mPageSize at 1.
        if (mPageSize == 1 && (myAdsListsBean.list == null || myAdsListsBean.list.isEmpty())) {
            mAdsCards.clear()
            adsListAdapter.setNewData(mAdsCards)
            adsListAdapter.setEmptyView(mEmptyView)
            return
        }
        if (mPageSize == 1) {
            mAdsCards.clear()
            mAdsCards.addAll(myAdsListsBean.list)
            adsListAdapter.setNewData(mAdsCards)
        } else {
            if (myAdsListsBean.list != null && myAdsListsBean.list.isNotEmpty()) {
                mAdsCards.addAll(myAdsListsBean.list)
                adsListAdapter.setNewData(mAdsCards)
            } else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
                return
            }
        }
        mPageSize++
    }

    /**
     * 删除我的广告回调
     */
    override fun deleteAdsSuccess(listBean: MyAdsListsBean.ListBean) {
        // Removes the row equal to the bean given to deleteAds and redraws the whole list;
        // mPageSize is left unchanged.
        mAdsCards.remove(listBean)
        adsListAdapter.notifyDataSetChanged()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The request runs 300 ms later and reads mPageSize at that moment, not when the gesture
        // happened.
        mSmartRefreshLayout.postDelayed(object :Runnable{
            override fun run() {
                val token = SPUtil.getString("token","") ?: ""
                mPresenter.getMyAdsLists(token,mPageSize)
            }

        },300)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mSmartRefreshLayout.postDelayed(object :Runnable{
            override fun run() {
                // Resetting to 1 makes onMyAdsLists treat the response as a first page and replace
                // the list instead of appending.
                mPageSize = 1
                val token = SPUtil.getString("token","") ?: ""
                mPresenter.getMyAdsLists(token,mPageSize)
            }

        },300)
    }

    override fun resLayoutId(): Int = R.layout.activity_my_ads
}
