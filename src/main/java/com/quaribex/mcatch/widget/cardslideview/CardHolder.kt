package com.quaribex.mcatch.widget.cardslideview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Makes and fills the cards of a [CardSlideView]: one view per card, bound to its data item.
 */
interface CardHolder<T> {

    fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View

    fun onBindView(holder: CardViewHolder, data: T, position: Int)
}
