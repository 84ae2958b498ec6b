/*
 * Lets the user build a list of at most six tags, mixing free-text tags that the presenter must
 * approve with system labels fetched from it, and returns that list to the caller. selectTags and
 * the chips in mUserLabelsTcl are kept in step by position, so every add or remove touches both.
 * systemTags holds the fetched labels, and their isSelected flags drive mSystemLabelAdapter. Tags
 * passed in under "mLabelTags" seed the selection before the system labels arrive, and
 * getSystemLabels then ticks the labels whose names match.
 */
package com.quaribex.mcatch.ui.login

import android.app.Activity
import android.content.Intent
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.TagsUserAdapter
import com.quaribex.mcatch.data.protocal.bean.SystemLabelBean
import com.quaribex.mcatch.db.entity.TagEntity
import com.quaribex.mcatch.inject.component.DaggerUserLabelComponent
import com.quaribex.mcatch.inject.module.UserModel
import com.quaribex.mcatch.mvp.presenter.login.TagsPresenter
import com.quaribex.mcatch.mvp.view.login.TagsView
import com.quaribex.mcatch.widget.tag.TagView
import kotlinx.android.synthetic.main.activity_tags.*

class TagsActivity : BaseMvpActivity<TagsPresenter>(), TagsView {
    
    // Chosen tags in display order; entry i matches the i-th chip in mUserLabelsTcl, which the tap
    // handlers rely on when they remove by position.
    private val selectTags = ArrayList<TagEntity>()
    
    private val systemTags = ArrayList<SystemLabelBean>()
    
    // The adapter shares the systemTags list itself, so changing that list or its flags and then
    // calling notifyDataChanged refreshes the grid.
    private val mSystemLabelAdapter by lazy {
        TagsUserAdapter(this, systemTags)
    }
    
    override fun initActivityComponent() {
        DaggerUserLabelComponent.builder().activityComponent(getActivityComponent())
            .userModel(UserModel())
            .build().inject(this)
    }
    
    override fun resLayoutId(): Int {
        return R.layout.activity_tags
    }
    
    override fun initView() {
        mPresenter.setMView(this)
        StatusBarUtils.setImmersiveStatusBar(this, true)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        // Only a non-empty list replaces the selection; a missing or empty extra leaves it empty.
        if (intent.hasExtra("mLabelTags")) {
            val labelTags = intent.getSerializableExtra("mLabelTags") as ArrayList<TagEntity>
            labelTags?.let { labels ->
                if (labels.isNotEmpty()) {
                    selectTags.clear()
                    selectTags.addAll(labels)
                    mUserLabelsTcl.setTags(labels.map {
                        it.tag
                    })
                }
            }
        }
        mAddTagsBtn.setOnClickListener {
            // The limit is checked before the text is read, so once six tags are chosen any new
            // entry is refused.
            if (selectTags.size >= 6) {
                popToast.show("Sorry, you can only add up to 6 tags.")
                return@setOnClickListener
            }
            val tag = mTagEtn.text.toString().trim()
            if (tag.isEmpty()) {
                popToast.show("Please add a tag")
                return@setOnClickListener
            }
            // Nothing is added here; the tag appears only when the presenter calls back
            // checkLabelsSuccess.
            mPresenter.checkAddLabel(tag)
        }
        bottomBar.setRightText("Save")
        bottomBar.setOnClickListener {
            // The result carries the whole selectTags list under "tags", in chip order.
            val intent = Intent().apply {
                putExtra("tags", selectTags)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mUserLabelsTcl.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String?) {
                // The chip and the list entry are dropped at the same index, and any system label
                // with that text is unticked so the grid stops showing it as chosen.
                mUserLabelsTcl.removeTag(position)
                selectTags.removeAt(position)
                systemTags.forEach {
                    if (it.name == text) {
                        it.isSelected = false
                    }
                }
                mSystemLabelAdapter.notifyDataChanged()
            }
            
            override fun onTagLongClick(position: Int, text: String?) {
            }
            
            override fun onTagCrossClick(position: Int) {
            }
            
            override fun onSelectedTagDrag(position: Int, text: String?) {
            }
            
        })
        mSystemLabelTcl.adapter = mSystemLabelAdapter
        mSystemLabelTcl.setOnTagClickListener { _, position, _ ->
            if (selectTags.size >= 6 && !systemTags[position].isSelected) {
                popToast.show("Sorry, you can only add up to 6 tags.")
                return@setOnTagClickListener true
            }
            // The flag is flipped first and the branch follows its new value. For example, an
            // unticked label becomes ticked and is added as a TagEntity carrying its id, both to
            // selectTags and as a chip.
            systemTags[position].isSelected = !systemTags[position].isSelected
            if (systemTags[position].isSelected) {
                val tag = TagEntity(systemTags[position].name, true, false, systemTags[position].id)
                selectTags.add(tag)
                mUserLabelsTcl.addTag(systemTags[position].name)
            } else {
                val content = systemTags[position].name
                selectTags.remove(TagEntity(content, true, false, systemTags[position].id))
                // removeTag returns the index of the chip that had this text, or a negative value
                // if no chip had it. Only a non-negative index leads to the removal at that
                // position and to clearing the flags.
                val selectPosition = mUserLabelsTcl.removeTag(content)
                if (selectPosition >= 0) {
                    selectTags.removeAt(selectPosition)
                    systemTags.forEach {
                        if (it.name == content) {
                            it.isSelected = false
                        }
                    }
                }
            }
            mSystemLabelAdapter.notifyDataChanged()
            // Returning true marks the tap as handled.
            true
        }
        initData()
    }
    
    private fun initData() {
        mPresenter.getSystemLabel()
    }
    
    // Free-text tags get a null id and true as the third flag, while system picks carry their id
    // and false. The input is cleared for the next entry.
    override fun checkLabelsSuccess(name: String) {
        val item = TagEntity(name, true, true, null)
        selectTags.add(item)
        mUserLabelsTcl.addTag(name)
        mTagEtn.setText("")
    }
    
    override fun getSystemLabels(labels: List<SystemLabelBean>) {
        // The labels are appended to the list the adapter shares, so they show up once
        // notifyDataChanged runs at the end.
        systemTags.addAll(labels)
        // Mark system labels that are already among the chosen tags
        selectTags.forEach { label ->
            systemTags.forEach { tag ->
                if (tag.name == label.tag) {
                    tag.isSelected = true
                }
            }
        }
        mSystemLabelAdapter.notifyDataChanged()
    }
    
}
