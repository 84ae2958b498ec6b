package com.quaribex.mcatch.ui.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load match user list data on the main thread
 */
suspend fun ChatFragment.loadMatchUserList() {
    // Callers may be on any dispatcher; the presenter call always runs on Main.
    withContext(Dispatchers.Main) {
        // Load match user list data
        mPresenter.getMatchUserListData("")
    }
}
