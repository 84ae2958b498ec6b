package com.bribenex.base.data.protocal

/**
 * Envelope of every server answer: code 0 or 1 is success, data the payload.
 */
class BaseResp<out T>(val code: Int, val msg: String?, val data: T)
