/*
 * Lets the user pick members of a group chat and delete them, with a nickname search over the
 * list. The group id and members come from the intent extras. The Delete button joins the selected
 * members' uids and nicknames and passes them, with the stored username, to the injected
 * presenter. Searching only changes which list the adapter shows, while the selection is always
 * read from the full list. onDelSuccess returns RESULT_OK to the caller and closes the screen.
 */
package com.quaribex.mcatch.ui.chat

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.ChatDelGroupNumberAdapter
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean
import com.quaribex.mcatch.inject.component.DaggerChatGroupDelUserComponent
import com.quaribex.mcatch.inject.module.ChatModel
import com.quaribex.mcatch.mvp.presenter.chat.ChatGroupDelUserPresenter
import com.quaribex.mcatch.mvp.view.chat.ChatDelGroupUserView

import kotlinx.android.synthetic.main.activity_chat_del_group_user.*

class ChatDelGroupUserActivity : BaseMvpActivity<ChatGroupDelUserPresenter>(), ChatDelGroupUserView {
    // Stays 0 when the intent has no extras.
    private var groupId: Int = 0
    private var mChatGroupNumberDatas = ArrayList<SimplePersonalBean>()
    // Lazy, so the adapter is first built in initView, after the list from the bundle has replaced
    // the empty one.
    private val mChatDelGroupNumberAdapter by lazy {
        ChatDelGroupNumberAdapter(mChatGroupNumberDatas)
    }

    // initView uses mPresenter, which this injection provides.
    override fun initActivityComponent() {
        DaggerChatGroupDelUserComponent.builder()
                .activityComponent(activityComponent)
                .chatModel(ChatModel())
                .build()
                .inject(this)
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_chat_del_group_user
    }

    override fun initView() {
        mPresenter.mView = this
        val bundle = intent.extras
        if (null != bundle) {
            groupId = bundle.getInt("groupId")
            // The Delete handler and both search filters read this same list.
            mChatGroupNumberDatas = bundle.getParcelableArrayList<SimplePersonalBean>("chatGroupNumbers") as ArrayList<SimplePersonalBean>
        }
        mBottomActionBar.setRightText("Delete")
        mBottomActionBar.setRightBackgroundColor(Color.parseColor("#FFD0021B"))
        mBottomActionBar.setOnRightTextViewClickListener(View.OnClickListener {
            val numbers = ArrayList<SimplePersonalBean>()
            // Scans the full list, not the filtered one, so selected members hidden by an active
            // search are still included.
            mChatGroupNumberDatas.forEach { item ->
                if (item.isSelected) {
                    numbers.add(item)
                }
            }
            // Comma-separated uids and nicknames of the selected members
            var uid = ""
            var name = ""
            if (numbers.isNotEmpty()) {
                for (index in numbers.indices) {
                    // Commas go only between entries: uids 3, 7 and 9 give "3,7,9". With nothing
                    // selected, both strings stay empty and the request is still sent.
                    if (index != numbers.size - 1) {
                        uid += numbers[index].uid.toString() + ","
                        name += numbers[index].nickname + ","
                    } else {
                        uid += numbers[index].uid.toString()
                        name += numbers[index].nickname
                    }
                }
            }
            // Username kept in SPUtil under "username", with an empty string as the default.
            val username = SPUtil.getString("username","")!!
            mPresenter.getGroupNumber(groupId, name, uid,username)
        })
        mChatMemberRv.layoutManager = WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
        mChatDelGroupNumberAdapter.setNewData(mChatGroupNumberDatas)
        mChatMemberRv.adapter = mChatDelGroupNumberAdapter

        initClick()
    }

    private fun initClick() {
        mSearchChatEtn.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed here, unlike the keystroke filter, which matches the raw text.
                val search = mSearchChatEtn.text.toString().trim()
                val albums = ArrayList<SimplePersonalBean>()
                mChatGroupNumberDatas.forEach { item ->
                    if (item.nickname.contains(search)) {
                        albums.add(item)
                    }
                }

                // An empty query restores the full list instead of the filtered copy.
                if (search.isEmpty()) {
                    mChatDelGroupNumberAdapter.setNewData(mChatGroupNumberDatas)
                    return@OnEditorActionListener true
                }
                // Matches are shown in a separate list. The full member list stays intact for the
                // delete selection and for clearing the search.
                mChatDelGroupNumberAdapter.setNewData(albums)

            }
            // Returns true for every action, so any editor action is consumed here.
            true
        })

        mSearchChatEtn.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Applies the same filter on every keystroke, so the list on screen usually matches the
            // query before the search action runs.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val albums = ArrayList<SimplePersonalBean>()
                mChatGroupNumberDatas.forEach { item ->
                    if (item.nickname.contains(s)) {
                        albums.add(item)
                    }
                }

                // Clearing the field shows the full list again.
                if (s.isEmpty()) {
                    mChatDelGroupNumberAdapter.setNewData(mChatGroupNumberDatas)
                    return
                }
                mChatDelGroupNumberAdapter.setNewData(albums)
            }
        })
    }

    // Only this path returns RESULT_OK; otherwise the screen stays open.
    override fun onDelSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
