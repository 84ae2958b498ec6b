/*
 * Throwable that carries a server result code and its message.
 */
package com.bribenex.base.rx

class BaseException(var msgCode: Int, var errorMsg: String) : Throwable()
