/*
 * Voice bubble body; ChatAdapter shows duration as the clip length.
 */
package com.quaribex.mcatch.im.bean

/** A voice bubble: the clip's local path and its length in seconds. */
class AudioMsgBody : MsgBody() {
    var localPath: String = ""
    var duration: Long = 0
}
