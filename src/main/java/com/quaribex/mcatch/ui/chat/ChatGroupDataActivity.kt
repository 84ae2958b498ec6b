/*
 * Shows a chat group's member grid and lets the user rename the group, add or remove members, or
 * leave it. On start the presenter is asked for the member list; onQueryChatGroupNumber then sends
 * one profile request per member, and onChatGroupSimpleProfile collects the replies, adding action
 * tiles and filling the adapter once every reply is in. Whether the stored "user_id" equals the
 * group's cuid decides which tiles, labels and leave action appear. Member changes go through
 * child screens started for result, after which the list is queried again, while leave, dismiss
 * and rename post a sticky EventBus event and finish the screen.
 */
package com.quaribex.mcatch.ui.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.CommonDialog
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.ChatGroupNumberAdapter
import com.quaribex.mcatch.data.protocal.bean.QueryChatGroupNumberBean
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import com.quaribex.mcatch.data.protocal.entity.AddChatGroupEntity
import com.quaribex.mcatch.inject.component.DaggerChatGroupNumberComponent
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupDataPresenter
import com.quaribex.mcatch.mvp.view.chat.ChatGroupNumberView
import com.quaribex.mcatch.widget.dialog.ChatChangeGroupNameDialog

import kotlinx.android.synthetic.main.activity_chat_group_data.*

import org.greenrobot.eventbus.EventBus

/**
 * 聊天-群设置信息界面
 */
class ChatGroupDataActivity : BaseMvpActivity<ChatGroupDataPresenter>(), ChatGroupNumberView {

    /**
     * Read from the intent extra "groupId" and defaults to 0 when absent.
     */
    var groupId: Int = 0

    private var isQuit: Boolean = false

    /**
     * Number of profile requests sent by the last member query; onChatGroupSimpleProfile compares
     * it with numberDatas.size to know when every reply has arrived.
     */
    private var targetPosition = 0

    private var groupName = ""

    /**
     * Adapter list: member profiles followed by the add tile and, for the creator only, the remove
     * tile.
     */
    private var numberDatas = mutableListOf<SimplePersonalBean>()

    /**
     * The same profiles without the action tiles, handed to the member-removal screen.
     */
    private var mCopyNumberDatas = mutableListOf<SimplePersonalBean>()

    /**
     * Raw member entries from the last query; their ids are joined when the group is renamed.
     */
    var userIds = mutableListOf<QueryChatGroupNumberBean.UsersBean>()

    /**
     * Group uid from the query response; matching it with the "user_id" preference grants creator
     * actions.
     */
    private var cuid = ""

    private val mChatGroupNumberAdapter by lazy {
        ChatGroupNumberAdapter()
    }

    override fun resLayoutId(): Int = R.layout.activity_chat_group_data

    override fun initActivityComponent() {
        DaggerChatGroupNumberComponent.builder()
            .activityComponent(activityComponent)
            .chatModel(ChatModel())
            .meModel(MeModel())
            .build()
            .inject(this)
    }

    override fun initView() {
        mPresenter.mView = this
        // Five tiles per row.
        mGroupListRv.layoutManager = GridLayoutManager(this@ChatGroupDataActivity, 5, GridLayoutManager.VERTICAL, false)
        mGroupListRv.adapter = mChatGroupNumberAdapter
        initData()
        initClick()
    }

    private fun initData() {
        groupId = intent.getIntExtra("groupId", 0)
        isQuit = intent.getBooleanExtra("isQuit", false)
        // With isQuit the member query only tells quitGroup who made the group (cuid).
        if (isQuit) {
            mPresenter.queryChatGroupIds(groupId)
            mGroupNameEtn.visibility = View.INVISIBLE
            mDeleteBtn.visibility = View.INVISIBLE
            mGroupNameStrTv.visibility = View.INVISIBLE
            mTitleBarTv.text = "Leaving"
        } else {
            showLoading()
            mPresenter.queryChatGroupIds(groupId)
        }
    }

    private fun initClick() {
        // Only the trailing action tiles react. With three members the creator sees five tiles, so
        // position 4 opens removal and 3 opens adding; anyone else sees four tiles and only
        // position 3 opens adding.
        mChatGroupNumberAdapter.setOnItemClickListener { adapter, view, position ->
            if (cuid == SPUtil.getString("user_id", "")) {
                if (position == numberDatas.size - 1) {

                    //删除群成员
                    val intent = Intent(this@ChatGroupDataActivity, ChatDelGroupUserActivity::class.java)
                    val bundle = Bundle()
                    // The cast holds because mutableListOf builds an ArrayList on the JVM.
                    bundle.putParcelableArrayList("chatGroupNumbers", mCopyNumberDatas as ArrayList<out Parcelable>)
                    bundle.putInt("groupId", this@ChatGroupDataActivity.groupId)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, GROUP_DEL_QUEST_CODE)
                } else if (position == numberDatas.size - 2) {

                    //添加群成员
                    val intent = Intent(this@ChatGroupDataActivity, ChatGroupListActivity::class.java)
                    intent.putExtra("type", 2)
                    intent.putExtra("groupId", groupId)
                    intent.putExtra("groupName", groupName)
                    startActivityForResult(intent, GROUP_ADD_QUEST_CODE)
                }
            } else {
                if (position == numberDatas.size - 1) {

                    //添加群成员
                    val intent = Intent(this@ChatGroupDataActivity, ChatGroupListActivity::class.java)
                    intent.putExtra("type", 2)
                    intent.putExtra("groupId", groupId)
                    intent.putExtra("groupName", groupName)
                    startActivityForResult(intent, GROUP_ADD_QUEST_CODE)
                }
            }
        }
        mGroupNameEtn.setOnClickListener {
            ChatChangeGroupNameDialog.Builder(this@ChatGroupDataActivity).setOnSaveClickListener(object : ChatChangeGroupNameDialog.Builder.OnSaveGroupNameListener {
                override fun saveGroupName(groupName: String) {
                    // The label changes before the server confirms the new name.
                    mGroupNameEtn.text = groupName
                    var allUserIds = ""
                    if (userIds.isNotEmpty()) {
                        // Joins ids with commas and no trailing one, e.g. ids 5, 9, 12 give
                        // "5,9,12"; an empty list leaves "".
                        userIds.forEachIndexed { index, data -> allUserIds += if (index != userIds.size - 1) data.id + "," else data.id }
                    }
                    mPresenter.changeGroupName(groupId, groupName, allUserIds, SPUtil.getString("username", "")!!)
                }
            }).build().show()
        }
        mDeleteBtn.setOnClickListener {
            quitGroup()
        }
    }

    override fun onQueryChatGroupNumber(queryChatGroupNumberBean: QueryChatGroupNumberBean) {
        // Resetting the lists and counter makes every re-query, such as after adding or removing
        // members, rebuild the grid from scratch instead of appending.
        numberDatas.clear()
        mCopyNumberDatas.clear()
        userIds.clear()
        targetPosition = 0
        userIds.addAll(queryChatGroupNumberBean.users)
        // In leave mode no profiles are fetched, so the grid stays empty and leaving starts at
        // once.
        if (isQuit) {
            cuid = queryChatGroupNumberBean.uid
            return quitGroup()
        }
        if (!queryChatGroupNumberBean.users.isNullOrEmpty()) {
            queryChatGroupNumberBean.users.forEach {
                // Each id string is parsed to Int and each reply arrives through
                // onChatGroupSimpleProfile. With a null or empty user list no request is sent and
                // cuid is not updated.
                mPresenter.getPersonalSimpleProfileData(it.id.toInt(), groupId)
                targetPosition++
            }
            cuid = queryChatGroupNumberBean.uid
        }
    }

    override fun onChatGroupSimpleProfile(simplePersonalBean: SimplePersonalBean, uid: Int) {
        numberDatas.add(simplePersonalBean)
        // The same object was already added to numberDatas, so both lists see this uid.
        simplePersonalBean.uid = uid
        mCopyNumberDatas.add(simplePersonalBean)
        // Becomes true only with the last reply, e.g. the third of three members; the group name
        // is taken from that last profile.
        if (targetPosition == numberDatas.size) {
            //尾部添加操作按钮，移除成员仅限创建者
            numberDatas.add(SimplePersonalBean("", "", "", R.mipmap.add_groupmember, 0, false))
            if (cuid == SPUtil.getString("user_id", "")) {
                numberDatas.add(SimplePersonalBean("", "", "", R.mipmap.remove_groupmember, 0, false))
                mGroupNameEtn.isEnabled = true
                mDeleteBtn.text = "Delete and Leave"
            } else {
                mGroupNameEtn.isEnabled = false
                mDeleteBtn.text = "Leave"
            }
            groupName = simplePersonalBean.groupName
            mGroupNameEtn.text = simplePersonalBean.groupName
            mChatGroupNumberAdapter.setNewData(numberDatas)
            hideLoading()
        }
    }

    override fun addUserSuccess(message: String) {
        // Reloads the grid so the new members appear.
        mPresenter.queryChatGroupIds(groupId)
    }

    override fun changeGroupNameSuccess(message: String, name: String) {
        CommonDialog.Builder(this@ChatGroupDataActivity)
            .setDialogContent(message)
            .setDialogConfirm("OK")
            .setDialogConfirmClick {
                // Posted sticky so a subscriber registered later still receives event code 37 with
                // the new name.
                EventBus.getDefault().postSticky(EventConfig(37, name))
                finish()
            }
            .build().showDialog()
    }

    override fun dismissGroupSuccess(message: String) {
        CommonDialog.Builder(this@ChatGroupDataActivity)
            .setDialogContent(message)
            .setDialogConfirm("OK")
            .setDialogConfirmClick {
                EventBus.getDefault().postSticky(EventConfig(38))
                finish()
            }
            .build().showDialog()
    }

    override fun quitGroupSuccess(message: String) {
        CommonDialog.Builder(this@ChatGroupDataActivity)
            .setDialogContent(message)
            .setDialogConfirm("OK")
            .setDialogConfirmClick {
                EventBus.getDefault().postSticky(EventConfig(38))
                finish()
            }
            .build().showDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored and the grid is left unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                GROUP_ADD_QUEST_CODE -> {
                    //添加群成员
                    data?.let {
                        val userIds = it.getStringExtra("ids")
                        val nameList = it.getStringExtra("nickNames")
                        // The members are added on the server first; addUserSuccess then reloads
                        // the list. A result with no data means the list screen added them itself.
                        mPresenter.addUserChatGroup(AddChatGroupEntity(groupId, groupName, userIds ?: "", nameList ?: "", SPUtil.getString("username", "")!!))
                    } ?: mPresenter.queryChatGroupIds(groupId)
                }

                GROUP_DEL_QUEST_CODE -> {
                    //删除群成员
                    mPresenter.queryChatGroupIds(groupId)
                }

            }
        }
    }

    /**
     * 退出群或者删除群
     */
    private fun quitGroup() {
        // The creator dismisses the whole group; anyone else leaves it with their own "user_id",
        // passing the stored "username" as both of the last two arguments.
        if (cuid == SPUtil.getString("user_id", "")) {
            //删除群
            mPresenter.dismissGroup(groupId, SPUtil.getString("username", "")!!)
        } else {
            //退出群
            mPresenter.quitGroup(groupId, SPUtil.getString("user_id", "")!!, SPUtil.getString("username", "")!!, SPUtil.getString("username", "")!!)
        }
    }

    companion object {
        /**
         * Request codes that tell the add and removal results apart in onActivityResult.
         */
        const val GROUP_ADD_QUEST_CODE = 1

        const val GROUP_DEL_QUEST_CODE = 2
    }
}
