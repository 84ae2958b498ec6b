/*
 * Loads the ads screen's data through a chain of presenter calls. Each call runs in its own
 * main-dispatcher block, and the saved token or user id is read from SPUtil just before the calls
 * that need it.
 */
package com.quaribex.mcatch.ui.ads

import android.text.TextUtils
import com.bribenex.base.utils.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Issues the presenter requests one after another on the main thread.
suspend fun loadAdsData(fragment: AdsFragment) {
    withContext(Dispatchers.Main) {
        val token = SPUtil.getString("token", "")
        // A null stored token is passed on as an empty string.
        fragment.mPresenter.getMyPawCount(token ?: "")
    }
    withContext(Dispatchers.Main) {
        val token = SPUtil.getString("token", "")
        fragment.mPresenter.getAdsCategory(token ?: "", "")
    }
    withContext(Dispatchers.Main) {
        fragment.mPresenter.getCheckAdsPay()
    }
    withContext(Dispatchers.Main) {
        fragment.mPresenter.getTopAdsDiscount()
    }
    withContext(Dispatchers.Main) {
        val userId = SPUtil.getString("user_id", "")
        // An id that is missing, empty or not all digits becomes 0. For example, "42" gives 42 and
        // "4a" gives 0.
        val iUserId = if(!userId.isNullOrEmpty() && TextUtils.isDigitsOnly(userId)) userId.toInt() else 0
        fragment.mPresenter.getUserPersonalSimpleData(iUserId, 0)
    }
    withContext(Dispatchers.Main) {
        val userId = SPUtil.getString("user_id", "")
        // Here toIntOrNull gives the same 0 fallback, so "7x" or null yields 0.
        fragment.mPresenter.getPersonalProfile(userId?.toIntOrNull() ?: 0, 0)
    }
    withContext(Dispatchers.Main) {
        fragment.mPresenter.getPawLists()
    }
}
