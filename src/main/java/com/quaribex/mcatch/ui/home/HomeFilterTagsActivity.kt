/*
 * Lets the user pick up to three search tags, either from a server-supplied list of system labels
 * or typed in, and hands them back to the caller. The incoming "tags" extra seeds
 * allSelectFilterLabels and the chip row, and system labels arrive later through getSystemLabels,
 * which marks matching entries selected. Typed text is checked against the local Room table and
 * then sent to the presenter, whose addFilterResult appends it. Every add puts the chip and the
 * bean in at the same time, so their positions line up for removal. Save returns the list under
 * "tags" with RESULT_OK.
 */
package com.quaribex.mcatch.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.bribenex.base.ext.hideSoftInput
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.TagsFilterAdapter
import com.quaribex.mcatch.data.protocal.bean.AddHomeFilterRespBean
import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean
import com.quaribex.mcatch.data.protocal.bean.SystemLabelBean
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.inject.component.DaggerHomeFilterTagsComponent
import com.quaribex.mcatch.inject.module.HomeModel
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.mvp.presenter.home.HomeFilterPresenter
import com.quaribex.mcatch.mvp.view.home.HomeFilterTagView
import com.quaribex.mcatch.widget.BottomActionBar
import com.quaribex.mcatch.widget.tag.TagContainerLayout
import com.quaribex.mcatch.widget.tag.TagView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Describe:  home 标签
 */
class HomeFilterTagsActivity : BaseMvpActivity<HomeFilterPresenter>(), HomeFilterTagView {

    /**
     * Backing list shared with mTagsAdapter; getSystemLabels clears and refills it in place, so
     * the adapter keeps the same reference.
     */
    private var mLabels: ArrayList<SystemLabelBean> = ArrayList<SystemLabelBean>()
    private val mTagsAdapter: TagsFilterAdapter by lazy {
        TagsFilterAdapter(
            this,
            mLabels
        )
    }

    override fun initActivityComponent() {
        DaggerHomeFilterTagsComponent.builder()
            .activityComponent(activityComponent)
            .userModel(UserModel())
            .homeModel(HomeModel())
            .build()
            .inject(this)
    }


    private var tagIndexs = ArrayList<Int>()


    //添加的标签数据
    private var allSelectFilterLabels: ArrayList<FilterLabelBean> = ArrayList<FilterLabelBean>()

    override fun initView() {
        findViewById<TextView>(R.id.mTitleBarTv).text = "Tag Search"
        mPresenter.setMView(this)
        // The caller must pass an ArrayList of FilterLabelBean under "tags", and a missing extra
        // makes this cast throw. Each entry becomes a chip below, so chip order matches list order
        // from the start.
        allSelectFilterLabels = intent.getSerializableExtra("tags") as ArrayList<FilterLabelBean>

        if (allSelectFilterLabels.isNotEmpty()) {
            for (item:FilterLabelBean in allSelectFilterLabels) {
                findViewById<TagContainerLayout>(R.id.mUserLabelsTcl).addTag(item.name)

            }

        }

        StatusBarUtils.setImmersiveStatusBar(this, true)
        StatusBarUtils.setStatusBarColor(
            this,
            resources.getColor(R.color.transparent)
        )

        //标签列表
        findViewById<TagFlowLayout>(R.id.mSystemLabelTcl).adapter = mTagsAdapter
        findViewById<TagFlowLayout>(R.id.mSystemLabelTcl).setOnTagClickListener(object :
            TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                // The limit is checked first, so once three tags are chosen any system-label tap
                // only shows the toast, even a tap on a label that is already selected.
                if (allSelectFilterLabels.size >= 3) {
                    getPopToast().show("Sorry,you can only add up to\n 3 tags for your search")
                    return true
                }
                // Labels that are already selected are skipped so the same label cannot be added
                // twice; notifyDataChanged then refreshes the list with the new flag.
                if (!mLabels[position].isSelected) {
                    var data = mLabels[position]
                    data.isSelected = true
                    mLabels[position] = data
                    findViewById<TagContainerLayout>(R.id.mUserLabelsTcl).addTag(mLabels[position].name)
                    allSelectFilterLabels.add(
                        FilterLabelBean(
                            mLabels[position].id,
                            mLabels[position].name,
                            true
                        )
                    )
                    mTagsAdapter.notifyDataChanged()
                }
                return true
            }
        })

        //添加标签
        findViewById<Button>(R.id.mAddTagsBtn).setOnClickListener {
            val text = findViewById<EditText>(R.id.mTagEtn).text.toString().trim()
            if (text.isEmpty()) {
                getPopToast().show("Please add a tag")
                return@setOnClickListener
            }
            if (allSelectFilterLabels.size >= 3) {
                getPopToast().show("Sorry,you can only add up to\n 3 tags for your search")
                return@setOnClickListener
            }
            // Duplicates are judged by the local Room filterLabel lookup on the trimmed text, not
            // by allSelectFilterLabels.
            val roomDb = CatchDatabase.getInstance(this)
            var bean = roomDb.filterLabel.getFilterLabel(text)
            if (bean != null) {
                getPopToast().show("Tags cannot be added repeatedly")
            } else {
                hideSoftInput()
                // The tag is only added when the presenter answers through addFilterResult; the
                // three-tag limit was already checked before this request.
                mPresenter.checkLabel(text)

            }
        }

        findViewById<TagContainerLayout>(R.id.mUserLabelsTcl).setOnTagClickListener(object :
            TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String?) {
                // Clears isSelected on every system label whose name matches the tapped chip's
                // text, so that label can be picked again.
                for (item: FilterLabelBean in allSelectFilterLabels) {
                    if (text == item.name) {
                        for (item2: SystemLabelBean in mLabels) {
                            if (item2.name == item.name) {
                                item2.isSelected = false
                            }
                        }
                        mTagsAdapter.notifyDataChanged()
                    }
                }
                // Removal is by position and relies on allSelectFilterLabels and the chip row
                // holding the same items in the same order; for example, tapping the second chip
                // removes index 1 from both.
                allSelectFilterLabels.removeAt(position)
                findViewById<TagContainerLayout>(R.id.mUserLabelsTcl).removeTag(position)
            }

            override fun onTagLongClick(position: Int, text: String?) {

            }

            override fun onSelectedTagDrag(position: Int, text: String?) {

            }

            override fun onTagCrossClick(position: Int) {

            }
        })

        findViewById<BottomActionBar>(R.id.bottomBar).setRightText("Save")
        findViewById<BottomActionBar>(R.id.bottomBar).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // When both tagIndexs and the selection are empty, the save is refused. Otherwise
                // the current list, possibly unchanged, goes back to the caller under "tags".
                if (tagIndexs.isEmpty()) {
                    if (allSelectFilterLabels.isEmpty()) {
                        getPopToast().show("Please add a tag")
                        return
                    }

                }


                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable("tags", allSelectFilterLabels)
                intent.putExtras(bundle)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        initData()
    }

    private fun initData() {
        //系统标签
        mPresenter.getLabels()
    }

    /**
     * Presenter callback for a tag accepted after checkLabel. The id the server returns is paired
     * with the typed text, the chip and the bean are appended together, and the input field is
     * cleared.
     */
    override fun addFilterResult(addHomeFilterRespBean: AddHomeFilterRespBean, tag: String) {
        findViewById<TagContainerLayout>(R.id.mUserLabelsTcl).addTag(tag)
        allSelectFilterLabels.add(
            FilterLabelBean(
                addHomeFilterRespBean.id,
                tag,
                true
            )
        )
        findViewById<EditText>(R.id.mTagEtn).setText("")
    }

    override fun getSystemLabels(systemLabels: List<SystemLabelBean>) {
        mLabels.clear()
        if (systemLabels.isNotEmpty()) {
            // Incoming beans are marked selected in place when their name equals a current
            // selection. For example, with selections ["music"], the "music" label is flagged, so
            // later taps on it are ignored.
            systemLabels.forEach { it1 ->

                if (allSelectFilterLabels.isNotEmpty()) {
                    for (i in allSelectFilterLabels.indices) {
                        if (it1.name == allSelectFilterLabels[i].name) {
                            it1.isSelected =true
                        }
                    }
                }
            }
        }
        // Runs even when systemLabels is empty, so an empty response just leaves the list cleared
        // and refreshed.
        mLabels.addAll(systemLabels)
        mTagsAdapter.notifyDataChanged()
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_tags
    }

}
