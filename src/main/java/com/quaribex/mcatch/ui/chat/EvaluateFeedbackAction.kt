/*
 * Feedback action for the evaluation popup: opens FeedbackActivity, then stores isFirstRoom as
 * false, unlike the dismiss action, which stores true.
 */
package com.quaribex.mcatch.ui.chat

import android.content.Intent
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.ui.me.FeedbackActivity

/**
 * 去评价反馈
 *
 */

class EvaluateFeedbackAction(
    private val factory: EvaluatePopWindowFactory
) : () -> Unit {

    override fun invoke() {
        factory.activity.startActivity(Intent(factory.activity, FeedbackActivity::class.java))
        SPUtil.putBoolean("isFirstRoom", false)
    }
}
