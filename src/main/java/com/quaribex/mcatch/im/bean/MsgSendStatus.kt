/*
 * ChatAdapter maps SENDING to the progress view, FAILED to the resend mark and READED to the
 * "Read" text.
 */
package com.quaribex.mcatch.im.bean

/**
 * How far a bubble's message got: being sent, sent, failed (tap to resend) or read by the other
 * side.
 */
enum class MsgSendStatus {
    SENDING,
    SENT,
    FAILED,
    READED
}
