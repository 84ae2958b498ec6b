/*
 * Shows a paged list of matched chat users with pull-to-refresh and load-more, and opens a profile
 * screen when a row is tapped. initView connects the presenter to this view, sets up the refresh
 * layout and list, and sends the first request. Refresh and load-more gestures then post delayed
 * requests to the presenter. Results come back through onMatchUserList, which stops both refresh
 * indicators, replaces or appends the adapter data, and moves the pageSize cursor that the next
 * load-more sends.
 */
package com.quaribex.mcatch.ui.chat

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.ChatMatchListAdapter
import com.quaribex.mcatch.data.protocal.bean.MatchUserBean
import com.quaribex.mcatch.inject.component.DaggerChatMatchUserListComponent
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.mvp.presenter.chat.ChatMatchUserPresenter
import com.quaribex.mcatch.mvp.view.chat.ChatMatchUserView
import kotlinx.android.synthetic.main.activity_chat_match_list.*

class ChatMatchListActivity : BaseMvpActivity<ChatMatchUserPresenter>(), OnRefreshLoadMoreListener, ChatMatchUserView {

    private val mMatchUserListAdapter: ChatMatchListAdapter by lazy { ChatMatchListAdapter() }
    // Page cursor sent by load-more; while it is 1, a result replaces the list instead of being
    // appended.
    private var pageSize = 1
    private lateinit var mEmptyView: View

    override fun initActivityComponent() {
        // Injects mPresenter, which every other method of this activity calls.
        DaggerChatMatchUserListComponent.builder().activityComponent(activityComponent).chatModel(ChatModel()).build()
            .inject(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mSmartRefreshLayout.postDelayed({
            mPresenter.getChatMatchUserList(pageSize.toString(), false)
        }, 300)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting here makes onMatchUserList treat the reply as a first page and replace the
        // list.
        pageSize = 1
        mSmartRefreshLayout.postDelayed({
            mPresenter.getChatMatchUserList("", false)
        }, 300)
    }

    override fun initView() {
        // The view is registered before the first request so the presenter can deliver
        // onMatchUserList to this activity.
        mPresenter.setMView(this)
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_history_list_empty, null)
        mSmartRefreshLayout.setEnableRefresh(true)
        mSmartRefreshLayout.setEnableLoadMore(true)
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)
        //发送请求
        mPresenter.getChatMatchUserList("", true)

        mBottomActionBar.setRightVisible(false)
        mMatchUserListRv.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mMatchUserListRv.adapter = mMatchUserListAdapter
        mMatchUserListAdapter.setOnItemClickListener { adapter, view, position ->
            val listBean = mMatchUserListAdapter.data[position] as MatchUserBean.ListBean
            val cuid = listBean.uid
            val intent = Intent(this@ChatMatchListActivity, ChatMatchProfileActivity::class.java)
            // The row's uid travels to the profile screen under the "cuid" extra.
            intent.putExtra("cuid", cuid)
            startActivity(intent)
        }
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_chat_match_list
    }

    override fun onMatchUserList(matchUserBean: MatchUserBean) {
        mSmartRefreshLayout.finishLoadMore()
        mSmartRefreshLayout.finishRefresh()
        if (pageSize == 1) {
            // An empty first page shows mEmptyView and returns before the cursor update, so
            // pageSize stays 1.
            if (matchUserBean.list.isNullOrEmpty()) {
                mMatchUserListAdapter.setEmptyView(mEmptyView)
                return
            }
            mMatchUserListAdapter.setNewData(matchUserBean.list)
        }else{
            if (matchUserBean.list.isNullOrEmpty()){
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                mMatchUserListAdapter.addData(matchUserBean.list)
            }

        }
        // The server's pageSize wins when it differs. For example, a cursor of 1 with a server
        // value of 1 becomes 2, while a server value of 3 sets the cursor to 3.
        if (pageSize != matchUserBean.pageSize) {
            pageSize = matchUserBean.pageSize
        } else {
            pageSize++
        }
    }
}
