/*
 * Base class of the bubble bodies. ChatAdapter decides what to draw from the subclass, and it
 * reads portraitUri and, for the read marker, sendTime.
 */
package com.quaribex.mcatch.im.bean

/**
 * What every bubble body carries: the sender's user id (cuid) and portrait, the group id for a
 * group chat, and the time label shown above it.
 */
open class MsgBody {
    var cuid: String? = null
    var portraitUri: String? = null
    var groupId: String? = null
    var sendTime: String = ""
}
