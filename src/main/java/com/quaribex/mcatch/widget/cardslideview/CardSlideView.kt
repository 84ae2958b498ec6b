package com.quaribex.mcatch.widget.cardslideview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal row of cards that snaps one card into the middle; bind gives it the cards and the
 * [CardHolder] that draws them, and the listener hears which card is selected.
 */
class CardSlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val snapHelper = PagerSnapHelper()
    private var listener: OnPageChangeListener? = null
    private var current = RecyclerView.NO_POSITION

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.overScrollMode = OVER_SCROLL_NEVER
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapped = snapHelper.findSnapView(layoutManager) ?: return
                    select(layoutManager.getPosition(snapped))
                }
            }
        })
    }

    fun <T> bind(data: List<T>, holder: CardHolder<T>) {
        recyclerView.adapter = object : RecyclerView.Adapter<CardViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
                CardViewHolder(holder.onCreateView(LayoutInflater.from(parent.context), parent))

            override fun onBindViewHolder(viewHolder: CardViewHolder, position: Int) =
                holder.onBindView(viewHolder, data[position], position)

            override fun getItemCount(): Int = data.size
        }
        current = RecyclerView.NO_POSITION
        if (data.isNotEmpty()) select(0)
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        this.listener = listener
    }

    /** The card in the middle, or -1 before bind. */
    fun getCurrentItem(): Int = current

    /** Moves card [index] into the middle. */
    fun setCurrentItem(index: Int) {
        val count = recyclerView.adapter?.itemCount ?: 0
        if (index !in 0 until count) return
        recyclerView.scrollToPosition(index)
        select(index)
    }

    private fun select(index: Int) {
        if (index == current) return
        current = index
        listener?.onPageSelected(index)
    }
}
