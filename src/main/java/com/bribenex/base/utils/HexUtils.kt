/*
 * Converts between hex strings and byte arrays, and returns null when the input is null or empty
 * in either direction.
 */
package com.bribenex.base.utils

object HexUtils {
    /**
     * 十六进制字符串转换为字节数组
     * 哈希值一般都是16进制字符串有32位
     * 每两个16进制可以表示1 byte
     * 所以得到 32 / 2 =16 个byte
     *
     */
    fun hexStringToBytes(hexString: String?): ByteArray? {
        if (hexString == null || hexString == "") {
            return null
        }
        val hexString2 = hexString.uppercase()
        // An odd length drops the last character, so "a1F" gives length 1 and one byte, 0xA1.
        val length = (hexString2!!.length / 2)
        val hexChars = hexString2.toCharArray()
        val d = ByteArray(length) //哈希值一般都是16进制字符串有32位 每两个16进制可以表示1 byte  所以得到 32 / 2 =16 个byte
        for (i in 0 until length) {
            val pos = i * 2 //是0/2/4/6/8        16进制中1个字符ch0~f 两个16进制组成一个字节
            d[i] = (charToByte(hexChars[pos]).toInt() shl 4 or charToByte(hexChars[pos + 1]).toInt()).toByte()
        }
        return d
    }

    private fun charToByte(c: Char): Byte {
        return "0123456789ABCDEF".indexOf(c).toByte()
    }

    fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder("")
        if (src == null || src.isEmpty()) {
            return null
        }
        for (i in src.indices) {
            // Masking with 0xFF maps negative bytes to 0 to 255, so -1 becomes "ff", and a single
            // digit gets a leading zero, so 10 becomes "0a".
            val v = src[i].toInt() and 0xFF
            val hv = Integer.toHexString(v)
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }
}
