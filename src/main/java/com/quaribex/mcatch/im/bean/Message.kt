/*
 * Plain mutable holder for one chat bubble; ChatAdapter reads msgType, isSend, body and sentStatus
 * to choose and fill its layout. A new Message starts as a text message in the sending state with
 * no body.
 */
package com.quaribex.mcatch.im.bean

/**
 * One bubble of the chat room. senderId and targetId are the side tags "right" (own) and "left"
 * (the other side), not user ids; uuid tells bubbles apart; sentTime is the time label shown
 * above the bubble ("" for none).
 */
class Message {
    var uuid: String = ""
    var senderId: String = ""
    var targetId: String = ""
    var sentStatus: MsgSendStatus = MsgSendStatus.SENDING
    var msgType: MsgType = MsgType.TEXT
    var body: MsgBody? = null
    var sentTime: String = ""

    /** Whether this bubble is the local user's own (drawn on the right). */
    val isSend: Boolean
        get() = senderId == "right"
}
