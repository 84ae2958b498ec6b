/*
 * Dismiss action for the evaluation popup: stores isFirstRoom as true, stops the room countdown
 * and sets countDownTime back to 20000.
 */
package com.quaribex.mcatch.ui.chat

import com.bribenex.base.utils.SPUtil

/**
 * 消失去评价反馈说明用户取消评价
 *
 */

class EvaluateDismissAction(
    private val factory: EvaluatePopWindowFactory
) :
    () -> Unit {

    override fun invoke() {
        SPUtil.putBoolean("isFirstRoom", true)
        factory.activity.isStartCountDown = false
        factory.activity.countDownTime = 20000
    }
}
