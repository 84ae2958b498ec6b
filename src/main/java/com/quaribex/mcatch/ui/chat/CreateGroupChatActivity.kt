/*
 * Activity that only supplies the group-chat creation layout; its component setup and view
 * initialization are both empty.
 */
package com.quaribex.mcatch.ui.chat

import com.bribenex.base.ui.activity.BaseActivity
import com.quaribex.mcatch.R

class CreateGroupChatActivity : BaseActivity() {

    override fun initActivityComponent() {

    }

    override fun resLayoutId(): Int = R.layout.activity_create_group_chat

    override fun initView() {


    }
}
