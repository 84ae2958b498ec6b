package com.quaribex.mcatch.im.bean

/** The body of the read marker; its sendTime is the time shown on it. */
class ReadMsgBody : MsgBody()
