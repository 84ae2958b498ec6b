/*
 * Text bubble body; ChatAdapter puts message into the bubble's text view.
 */
package com.quaribex.mcatch.im.bean

/** A text bubble. */
class TextMsgBody : MsgBody() {
    var message: String = ""
}
