/*
 * Hashes a string with MD5 and writes the 16 digest bytes as 32 lower-case hex digits.
 */
package com.bribenex.base.utils

import java.security.MessageDigest

object MD5 {
    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    fun getStringMD5(value: String): String =
            MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
}
