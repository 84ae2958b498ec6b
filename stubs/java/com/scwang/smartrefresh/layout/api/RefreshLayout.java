/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), not served by any
 * registry. Written from this app's calls, not from the library's source.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A layout that refreshes its content when pulled down and loads more when pulled up (or, for a
 * RecyclerView content, when scrolled to its end). The caller answers each onRefresh/onLoadMore
 * with finishRefresh/finishLoadMore.
 */
public interface RefreshLayout {

    /**
     * Lists only the methods this app calls; the library's RefreshLayout has many more, such as
     * setRefreshHeader and getState.
     */
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Starts a refresh as if the user had pulled; false when refreshing is off or busy. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    /** Ends the load and shows that there is nothing more to load. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** With no more data, pulling up shows so and loads nothing; a finished refresh clears it. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
