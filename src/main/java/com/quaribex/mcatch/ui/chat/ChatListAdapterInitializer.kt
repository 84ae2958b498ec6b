package com.quaribex.mcatch.ui.chat

import com.quaribex.mcatch.adapter.ChatListAdapter

// Creates the chat list adapter for the chat fragment
val ChatFragment.initChatListAdapter get() = { ChatListAdapter() }
