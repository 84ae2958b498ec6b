package com.bribenex.base.widgets.recyclerview.card

/**
 * How a card stack looks: how many cards show, and how much smaller and lower each card under the
 * top one is drawn.
 */
object CardConfig {
    /** Cards laid out at once (the top card and the ones peeking out under it). */
    const val MAX_SHOW_COUNT = 3

    /** Each level under the top card is drawn this much smaller (0.05 = 5%). */
    const val SCALE_GAP = 0.05f

    /** Each level under the top card is drawn this many dp lower. */
    const val TRANS_Y_GAP_DP = 12
}
