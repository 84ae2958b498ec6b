/*
 * Hosts a home screen that swaps between a card child fragment and a list child fragment, with a
 * shared filter popup. initView wires the presenter, registers for EventBus, builds the popup,
 * hands its filter entity to both children and attaches the card fragment first. A filter choice
 * from the popup is posted as two sticky events. EventBus events of other types open or close the
 * popup or refresh its VIP state. The static SHOW_FILTER_DIALOG flag lets onResume open the popup
 * once.
 */
package com.quaribex.mcatch.ui.home

import androidx.fragment.app.Fragment
import android.view.View
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.fragment.BaseMvpFragment
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import com.quaribex.mcatch.inject.component.DaggerHomeFragmentComponent
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.mvp.presenter.HomeFragmentPresenter
import com.quaribex.mcatch.mvp.view.HomeFragmentView
import com.quaribex.mcatch.widget.dialog.HomeFilterPopWindow
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseMvpFragment<HomeFragmentPresenter>(),
    HomeFilterPopWindow.OnUserFilterListener, HomeFragmentView {

    companion object {
        /**
         * Shared across all instances. Once set true, the next onResume opens the popup if it is
         * not showing and then clears the flag. If the popup is already showing, the flag stays
         * true for a later resume.
         */
        var SHOW_FILTER_DIALOG = false
    }

    private lateinit var homeFilterPopWindow: HomeFilterPopWindow
    private lateinit var homeListFragment: HomeListFragment
    private lateinit var homeCardFragment: HomeCardsFragment

    /**
     * Order matters: index 0 is the card fragment and index 1 the list fragment, and the toggle
     * handler indexes by position.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()


    override fun resLayoutId() = R.layout.fragment_home

    override fun injectComponent() {
        DaggerHomeFragmentComponent.builder()
            .activityComponent(activityComponent)
            .homeModel(HomeModel())
            .build().inject(this)
    }

    override fun initView(view: View) {

        mPresenter.setMView(this)
        //获取首页标签列表
        mPresenter.getHomeFilterLabels()
        EventBus.getDefault().register(this)

        homeFilterPopWindow = HomeFilterPopWindow(mActivity)
        homeFilterPopWindow.setOnUserFilterListener(this)

        homeCardFragment = HomeCardsFragment()
        // Each child receives the popup's filter entity before it is attached, so its first load
        // can use the current filter.
        homeCardFragment.filterEntity = homeFilterPopWindow.getFilterEntity()

        homeListFragment = HomeListFragment()
        homeListFragment.filterEntity = homeFilterPopWindow.getFilterEntity()

        fragments.add(homeCardFragment)
        fragments.add(homeListFragment)

        // Toggled on means card mode: hide the list if attached, then show the card fragment, or
        // add it if it was never attached. Each child is added only once and is hidden or shown
        // afterwards.
        imageCards.setOnClickListener {
            if (imageCards.isToggledOn) {
                //卡片
                if (fragments[1].isAdded) {
                    childFragmentManager.beginTransaction().hide(fragments[1]).commitAllowingStateLoss()
                }
                imageCards.setImageResource(R.drawable.home_icon_card)
                if (fragments[0].isAdded) {
                    childFragmentManager.beginTransaction().show(fragments[0]).commitAllowingStateLoss()
                } else {
                    childFragmentManager.beginTransaction().add(R.id.mHomeFragmentContainer, fragments[0]).commitAllowingStateLoss()
                }
            } else {
                //列表
                imageCards.setImageResource(R.drawable.home_icon_list)
                if (fragments[0].isAdded) {
                    childFragmentManager.beginTransaction().hide(fragments[0]).commitAllowingStateLoss()
                }
                if (fragments[1].isAdded) {
                    childFragmentManager.beginTransaction().show(fragments[1]).commitAllowingStateLoss()
                } else {
                    childFragmentManager.beginTransaction().add(R.id.mHomeFragmentContainer, fragments[1]).commitAllowingStateLoss()
                }
            }
        }

        // Only the card fragment is attached at start. The list fragment is added lazily on the
        // first switch to list mode.
        childFragmentManager.beginTransaction().add(
            R.id.mHomeFragmentContainer,
            fragments[0]
        ).commitAllowingStateLoss()

        imageFilter.setOnClickListener {
            homeFilterPopWindow.showPop(
                mActivity,
                this@HomeFragment.mActivity.window.decorView.findViewById(android.R.id.content)
            )
        }

        // Marks the toggle as card mode to match the card fragment attached above.
        imageCards.isToggledOn = true

    }

    /**
     * 根据条件刷新附近用户
     */
    override fun onUserFilter(entity: UseListReqEntity) {
        //刷新附近列表数据
        EventBus.getDefault().postSticky(
            EventConfig(
                35,
                entity
            )
        )

        // The same entity goes out under two event types. Because the events are sticky, a
        // subscriber that registers later still receives the last filter.
        EventBus.getDefault().postSticky(
            EventConfig(
                36,
                entity
            )
        )
    }

    /**
     * 处理筛选弹框事件(EventBus通知)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun filterPopWindowEvent(eventConfig: EventConfig) {

        //隐藏筛选弹框
        if (eventConfig.eventType == 24) {
            // Returns only if the popup was actually open. Otherwise the checks below run, but
            // they cannot match a type of 24.
            if (homeFilterPopWindow.isShowing) {
                homeFilterPopWindow.dismissPop()
                return
            }
        }

        //显示筛选弹框
        if (eventConfig.eventType == 34) {
            if (!homeFilterPopWindow.isShowing) {
                homeFilterPopWindow.showPop(
                    mActivity,
                    mActivity.window.decorView.findViewById(android.R.id.content)
                )
                return
            }
        }

        //成为VIP
        if (eventConfig.eventType == 40) {
            // Type 40 only refreshes the popup's VIP state, whether or not the popup is showing.
            homeFilterPopWindow.setVipRefreshUI()
        }

    }

    override fun onDestroy() {
        // Dismisses the popup first so it does not outlive the fragment, then stops receiving
        // events before teardown.
        homeFilterPopWindow.dismissPop()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 设置筛选标签
     */
    fun setFilterTags(tags: MutableList<FilterLabelBean>) {
        homeFilterPopWindow.setTagsData(tags)
    }

    /**
     * Presenter callback for the labels requested by getHomeFilterLabels in initView. It fills the
     * popup's tag choices.
     */
    override fun getFilterTags(tags: MutableList<FilterLabelBean>) {
        setFilterTags(tags)
    }

    override fun onResume() {
        super.onResume()
        if (SHOW_FILTER_DIALOG) {
            if (!homeFilterPopWindow.isShowing) {
                homeFilterPopWindow.showPop(
                    mActivity,
                    mActivity.window.decorView.findViewById(android.R.id.content)
                )
                SHOW_FILTER_DIALOG = false
            }
        }
    }

}
