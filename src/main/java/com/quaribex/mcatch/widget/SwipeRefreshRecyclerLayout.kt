package com.quaribex.mcatch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaribex.mcatch.R

/**
 * A list with pull-to-refresh and load-more: pulling it down asks the listener for
 * [OnRefreshListener.onRefresh]; when [mode] allows loading more ([Mode.Bottom], [Mode.Both]) and
 * the last row comes into view, a footer shows "Loading..." and the listener is asked for
 * [OnRefreshListener.onLoadMore] (once, until [setRefreshing] false or a new [mode]).
 * [setLoadMoreText] shows a message in the footer instead (e.g. "no more data").
 */
class SwipeRefreshRecyclerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Which pulls the list answers. Pull-to-refresh works in every mode but [None]. */
    enum class Mode { None, Top, Bottom, Both }

    interface OnRefreshListener {
        fun onRefresh()
        fun onLoadMore()
    }

    private val swipeLayout = SwipeRefreshLayout(context)
    val mRecyclerView = RecyclerView(context)
    private val footerTv = TextView(context)
    private var listener: OnRefreshListener? = null
    private var loadingMore = false

    var mode: Mode = Mode.Top
        set(value) {
            field = value
            loadingMore = false
            swipeLayout.isEnabled = value != Mode.None
            if (value == Mode.Bottom || value == Mode.Both) footerTv.visibility = View.GONE
        }

    var layoutManager: RecyclerView.LayoutManager?
        get() = mRecyclerView.layoutManager
        set(value) {
            mRecyclerView.layoutManager = value
        }

    init {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        column.addView(mRecyclerView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        footerTv.gravity = Gravity.CENTER
        footerTv.setPadding(0, 24, 0, 24)
        footerTv.setTextColor(0xFF9E9E9E.toInt())
        footerTv.visibility = View.GONE
        column.addView(footerTv, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        swipeLayout.addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(swipeLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        swipeLayout.setOnRefreshListener {
            loadingMore = false
            listener?.onRefresh()
        }
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) checkLoadMore()
            }
        })
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        mRecyclerView.adapter = adapter
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        this.listener = listener
    }

    /** Shows (true) or ends (false) the refresh; ending it also ends a load-more in progress. */
    fun setRefreshing(refreshing: Boolean) {
        swipeLayout.isRefreshing = refreshing
        if (!refreshing) {
            if (loadingMore) footerTv.visibility = View.GONE
            loadingMore = false
        }
    }

    fun isRefreshing(): Boolean = swipeLayout.isRefreshing

    /** Shows this text under the last row. */
    fun setLoadMoreText(text: String) {
        footerTv.text = text
        footerTv.visibility = View.VISIBLE
    }

    private fun checkLoadMore() {
        if (loadingMore || swipeLayout.isRefreshing) return
        if (mode != Mode.Bottom && mode != Mode.Both) return
        val manager = mRecyclerView.layoutManager as? LinearLayoutManager ?: return
        val count = mRecyclerView.adapter?.itemCount ?: 0
        if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
            loadingMore = true
            setLoadMoreText(context.getString(R.string.home_loading_more))
            listener?.onLoadMore()
        }
    }
}
