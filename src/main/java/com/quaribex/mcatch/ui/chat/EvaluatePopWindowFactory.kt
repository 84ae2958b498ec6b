/*
 * Builds an EvaluatePopWindow for a chat room, wiring in its feedback, dismiss and market
 * callbacks; each one reaches the activity through this factory's activity field.
 */
package com.quaribex.mcatch.ui.chat

import com.quaribex.mcatch.widget.dialog.EvaluatePopWindow

class EvaluatePopWindowFactory(
    val activity: ChatRoomActivity
) : () -> EvaluatePopWindow {
    override fun invoke(): EvaluatePopWindow =
        EvaluatePopWindow(
            activity,
            EvaluateFeedbackAction(this),
            EvaluateDismissAction(this),
            EvaluateMarketAction(this)
        )
}
