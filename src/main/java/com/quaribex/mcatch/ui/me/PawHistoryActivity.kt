/*
 * Shows the user's paw history in a vertical list, loaded through the presenter once when the
 * screen is built. Results come back through getPawHistoryList or getPawHistoryFailed. An empty
 * result and a failure both show the same placeholder layout, so the user cannot tell them apart.
 */
package com.quaribex.mcatch.ui.me

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.PawHistoryAdapter
import com.quaribex.mcatch.data.protocal.bean.HistoryPawBean
import com.quaribex.mcatch.inject.component.DaggerPawHistoryActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.me.PawHistoryPresenter
import com.quaribex.mcatch.mvp.view.me.PawHistoryView
import kotlinx.android.synthetic.main.activity_pawhistory.*

class PawHistoryActivity : BaseMvpActivity<PawHistoryPresenter>(), PawHistoryView {

    private val mPawHistoryAdapter: PawHistoryAdapter by lazy { PawHistoryAdapter() }
    // Inflated once in initView and reused by both result callbacks.
    private lateinit var mEmptyView: View
    override fun initActivityComponent() {
        DaggerPawHistoryActivityComponent.builder().activityComponent(activityComponent).meModel(MeModel()).build()
                .inject(this)
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_pawhistory
    }

    override fun initView() {
        mPresenter.mView = this
        // A null parent means the root layout params from the XML are not applied when it is
        // inflated.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_history_list_empty, null)
        mBottomActionBar.setRightVisible(false)
        mHistoryPawRv.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mHistoryPawRv.adapter = mPawHistoryAdapter

        // The request is made after the adapter is attached, so either result callback has an
        // adapter to update.
        mPresenter.getPawHistoryList()

    }

    override fun getPawHistoryList(pawHistoryPawBeans: MutableList<HistoryPawBean>) {
        // An empty list only sets the placeholder and does not call setNewData, so the adapter's
        // data is left unchanged.
        if (pawHistoryPawBeans.isEmpty()) {
            mPawHistoryAdapter.setEmptyView(mEmptyView)
        } else{
            mPawHistoryAdapter.setNewData(pawHistoryPawBeans)
        }
    }

    override fun getPawHistoryFailed() {
        // A failed load shows the same placeholder as an empty result.
        mPawHistoryAdapter.setEmptyView(mEmptyView)
    }

}
