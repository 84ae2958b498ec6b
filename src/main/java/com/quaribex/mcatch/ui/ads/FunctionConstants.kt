package com.quaribex.mcatch.ui.ads

/**
 * Intent extra keys of the ads screens.
 */
object FunctionConstants {
    /** Which page asks for a verification ("others": the feed, for a suspended account). */
    const val PAGE_TYPE = "page_type"
}
