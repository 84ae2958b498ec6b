/*
 * Copies the string's characters, swaps every char with code 8217 for code 39, and returns a new
 * string.
 */
package com.quaribex.mcatch.utils

class HalfAngleUtil {
    companion object {
        /**
         * 全角换成半角
         */
        @JvmStatic
        fun toHalfAngle(src: String): String {
            val c = src.toCharArray()
            for (i in c.indices) {
                if (c[i].toInt() == 8217) {
                    c[i] = 39.toChar()
                }
            }
            return String(c)
        }
    }
}
