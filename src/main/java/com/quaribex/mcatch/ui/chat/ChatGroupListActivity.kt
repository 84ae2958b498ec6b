/*
 * Shows friends or chat contacts as an alphabetical list with letter headers, lets the user filter
 * it by nickname and tick entries, then asks the presenter to add the ticked users to an existing
 * group or create a new one. initView reads the intent extras, binds the presenter and calls
 * initData, which requests one of two lists. onChatGroupList keeps the sorted list in
 * mCopyGroupLists and builds the shown rows with setGroupListData. Each search rebuilds the rows
 * from that full copy, and the side bar scrolls to header rows recorded in letters. The success
 * callbacks open the group conversation or return a result, then finish.
 */
package com.quaribex.mcatch.ui.chat

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.bribenex.base.widgets.sticky.StickyItemDecoration
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.ChatGroupListAdapter
import com.quaribex.mcatch.data.protocal.bean.ChatHistoryListBean
import com.quaribex.mcatch.data.protocal.bean.CreateGroupResultBean
import com.quaribex.mcatch.data.protocal.entity.AddChatGroupEntity
import com.quaribex.mcatch.inject.component.DaggerChatGroupListActivityComponent
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupListPresenter
import com.quaribex.mcatch.mvp.view.chat.ChatGroupListView
import com.quaribex.mcatch.widget.slidebar.listener.OnQuickSideBarTouchListener
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_chat_group_list.*

class ChatGroupListActivity: BaseMvpActivity<ChatGroupListPresenter>(), ChatGroupListView, OnQuickSideBarTouchListener {
    private lateinit var mEmptyView: ConstraintLayout
    // True when the intent's "type" is 2; it picks the title, which list is requested and whether
    // Done adds to a group or creates one.
    private var isFriendList: Boolean = false
    // Rows handed to the adapter: type 1 header rows interleaved with type 2 entries, and always a
    // trailing "#" header once built.
    private var mChatGroupLists = mutableListOf<ChatHistoryListBean>()
    // Full sorted list that every search filters from, so clearing the search restores all
    // entries.
    private var mCopyGroupLists = mutableListOf<ChatHistoryListBean>()
    // Maps each header letter to its row index in mChatGroupLists; mutableMapOf keeps insertion
    // order, which becomes the side bar's letter order.
    private val letters = mutableMapOf<String, Int>()
    // Together with groupName, used only when isFriendList, to name the existing group that users
    // are added to.
    private var groupId: Int = 0
    private var groupName: String = ""
    // Lazy, so the adapter is built around this same list instance that setGroupListData refills.
    private val mChatGroupListAdapter: ChatGroupListAdapter by lazy {
        ChatGroupListAdapter(this, mChatGroupLists)
    }

    override fun initActivityComponent() {
        DaggerChatGroupListActivityComponent
            .builder()
            .activityComponent(activityComponent)
            .chatModel(ChatModel())
            .build()
            .inject(this)
    }

    override fun resLayoutId(): Int = R.layout.activity_chat_group_list

    override fun initView() {
        isFriendList = intent.getIntExtra("type", 0) == 2
        groupId = intent.getIntExtra("groupId", 0)
        groupName = intent.getStringExtra("groupName") ?: ""

        // The view must be set before initData sends requests whose results come back through this
        // view's callbacks.
        mPresenter.setMView(this)
        mEmptyView = findViewById(R.id.mEmptyViewV)
        if (isFriendList) {
            mTitleTv.text = "Friends"
        } else {
            mTitleTv.text = "Group Chat"
        }

        mChatGroupRv.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mChatGroupRv.addItemDecoration(StickyItemDecoration())
        mChatGroupRv.adapter = mChatGroupListAdapter

        mQuickSideBarView.setOnQuickSideBarTouchListener(this)
        mBottomActionBar.setRightText("Done")
        initClick()
        initData()
    }

    private fun initClick() {
        // Filter the list when the keyboard search action is pressed
        mSearchChatEtn.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchContent = mSearchChatEtn.text.toString().trim()
                if (searchContent.isNotEmpty()) {
                    // contains is case-sensitive: searching "an" matches "Dan" but not "Ann".
                    val groupListData = mCopyGroupLists.filter { it.nickname.contains(searchContent) }
                    setGroupListData(groupListData)
                } else {
                    setGroupListData(mCopyGroupLists)
                }
            }
            // Returns true for every action, so the editor action is always reported as handled.
            true
        }

        mSearchChatEtn.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {}

            // Filter the list while the search text changes
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke with the untrimmed text, unlike the search action, which
                // trims first.
                if (!s.isNullOrEmpty()) {
                    val groupListData = mCopyGroupLists.filter { it.nickname.contains(s.toString())}
                    setGroupListData(groupListData)
                } else {
                    setGroupListData(mCopyGroupLists)
                }
            }
        })

        mBottomActionBar.setOnRightTextViewClickListener {
            // The choices are read from the full list, so friends hidden by the search still count.
            val userItems =  mCopyGroupLists.filter { it.isSelected }
            // mChatGroupLists is empty only before any list has been shown, because
            // setGroupListData always adds the "#" header.
            if (mChatGroupLists.isNotEmpty() && userItems.isEmpty()) {
                popToast.show("Please choose at least one friend.")
            } else {
                // Each chosen user adds "name," and "id,", and the current user is appended last:
                // picking Ann (5) and Bob (7) as Me (9) gives "5,7,9" and "Ann,Bob,Me".
                var usersId = ""
                var usersName = ""
                if (userItems.isNotEmpty()) {
                    userItems.forEach {
                        usersName += "${it.nickname},"
                        usersId += "${it.user_id},"
                    }
                }
                val nickName = SPUtil.getString("username", "") ?: ""
                val userId = SPUtil.getString("user_id", "") ?: ""
                if (isFriendList) {
                    val addGroup = AddChatGroupEntity(groupId, groupName, usersId + userId, usersName + nickName, nickName)
                    mPresenter.addUserChatGroup(addGroup)
                } else {
                    mPresenter.createChatGroup(usersName + nickName, usersId + userId, nickName)
                }
            }
        }
    }

    private fun initData() {
        if (isFriendList) {
            mPresenter.getChatFriendList()
        } else {
            mPresenter.getChatHistoryList()
        }
    }

    override fun onChatGroupList(chatHistoryListBeans: List<ChatHistoryListBean>) {
        if (chatHistoryListBeans.isEmpty()) {
            mEmptyView.visibility = View.VISIBLE
        } else {
            mEmptyView.visibility = View.GONE
            // Sorting ignores case, so "amy" and "Ann" fall under the same "A" header.
            mCopyGroupLists.addAll(chatHistoryListBeans.sortedWith { o1, o2 -> o1.nickname.compareTo(o2.nickname, true) })
            setGroupListData(mCopyGroupLists)
        }
    }

    override fun onCreateGroupResult(
        createGroupResultBean: CreateGroupResultBean,
        ids: String, groupName: String
    ) {
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, "${createGroupResultBean.groupId}", groupName)
        finish()
    }

    override fun addUserSuccess(ids: String, groupId: Int, groupName: String) {
        // The group's settings start this screen for a result, and reload their members on it.
        if (callingActivity != null) setResult(Activity.RESULT_OK)
        else RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, "${groupId}", groupName)
        finish()
    }

    // For sorted input amy, Ann, Bob the rows become [A, amy, Ann, B, Bob, #] and letters maps A
    // to 0, B to 3 and # to 5. Input must be grouped by first letter, or a letter's later entries
    // land under an earlier header.
    private fun setGroupListData(chatHistoryListBeans: List<ChatHistoryListBean>) {
        mChatGroupLists.clear()
        letters.clear()
        for (mChatHistory in chatHistoryListBeans) {
            val key = mChatHistory.nickname.first().uppercaseChar().toString()
            // Insert a section header (type 1) the first time a letter appears
            if (!letters.containsKey(key)) {
                letters[key] = mChatGroupLists.size
                mChatGroupLists.add(ChatHistoryListBean("", key, "", 1, false))
            }
            // The entry itself is the row, so its selection outlives a new search.
            mChatGroupLists.add(mChatHistory.apply { type = 2 })
        }
        // The "#" header is added even when the filter matched nothing, so the side bar always has
        // at least one letter.
        mChatGroupLists.add(ChatHistoryListBean("", "#", "", 1, false))
        letters["#"] = mChatGroupLists.size - 1
        mQuickSideBarView.setLetters(ArrayList(letters.keys))
        mChatGroupListAdapter.setNewData(mChatGroupLists)
    }

    // Letters with no header in the current rows only move the tip view; the list does not scroll.
    override fun onLetterChanged(letter: String, position: Int, y: Float) {
        mQuickSideBarTipsView.setText(letter, position, y)
        if (letters.containsKey(letter)) {
            mChatGroupRv.scrollToPosition(letters[letter]!!)
        }
    }

    override fun onLetterTouching(touching: Boolean) {
        mQuickSideBarTipsView.visibility = if (touching) View.VISIBLE else View.INVISIBLE
    }
}
