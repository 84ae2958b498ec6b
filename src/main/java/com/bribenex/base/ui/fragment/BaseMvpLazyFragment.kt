/*
 * Tracks whether a view currently exists and whether the first-visible callback is still pending
 * for it. Every event that can make the page visible funnels into one check needing all conditions
 * at once, so whichever event arrives last triggers the callback.
 */
package com.bribenex.base.ui.fragment

import android.os.Bundle
import android.view.View
import com.bribenex.base.presenter.BasePresenter

/**
 * BaseMvpFragment for pages of a ViewPager: the first time the page's view is actually shown
 * (resumed, user-visible and not hidden) onFragmentFirstVisible() runs, once per created view.
 * Works with both pager behaviours: setUserVisibleHint and resume-only-current-fragment.
 */
abstract class BaseMvpLazyFragment<T : BasePresenter<*>> : BaseMvpFragment<T>() {

    private var isViewReady = false
    private var isFirstVisible = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewReady = true
        // Reset for each new view, so a page whose view was destroyed and recreated loads again.
        isFirstVisible = true
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            dispatchFirstVisible()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            dispatchFirstVisible()
        }
    }

    override fun onResume() {
        super.onResume()
        dispatchFirstVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Blocks dispatch while no view exists, as when a pager destroys an off-screen page's
        // view.
        isViewReady = false
    }

    @Suppress("DEPRECATION")
    private fun dispatchFirstVisible() {
        if (isFirstVisible && isViewReady && isResumed && userVisibleHint && !isHidden) {
            // Cleared before the callback, so a visibility event raised inside
            // onFragmentFirstVisible cannot run it twice.
            isFirstVisible = false
            onFragmentFirstVisible()
        }
    }

    /**
     * The lazy load: set up the page's list and ask for its first data.
     */
    open fun onFragmentFirstVisible() {}
}
