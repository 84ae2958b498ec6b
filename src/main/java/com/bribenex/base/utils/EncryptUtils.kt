/*
 * Encrypts strings to Base64 text and decrypts them back with DES in CBC mode and PKCS5 padding,
 * using a fixed IV and a key read from SPUtil under "encrypt_key" on every call. encryptDESString
 * turns text into bytes, passes them to encryptDES, then Base64-encodes the result, and
 * decryptDESString reverses those steps. Errors are caught, so a failed encryption gives an empty
 * string and a failed decryption gives null. Both directions must see the same stored key.
 */
package com.bribenex.base.utils

import android.util.Base64
import android.util.Log
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec
import java.nio.charset.Charset

object EncryptUtils {

    private val iv1= byteArrayOf(0x08, 0x07, 0x06, 0x05, 0x05.toByte(), 0x06, 0x07, 0x08)

    private fun encryptDES(datasource: ByteArray): ByteArray? {
        try {
            val iv = IvParameterSpec(iv1)
            // DESKeySpec takes the first 8 bytes of the key and throws if there are fewer, which
            // ends in the catch and returns null.
            val desKeySpec = DESKeySpec(SPUtil.getString("encrypt_key","")?.toByteArray())
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val key = keyFactory.generateSecret(desKeySpec)
            // using DES in CBC mode
            val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key, iv)
            return cipher.doFinal(datasource)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return null
    }

    fun decryptDESString(`val`: String): String? {
        var decryptedString: String? = null
        val src = base64Decode(`val`)
        try {
            val iv = IvParameterSpec(iv1)
            val desKeySpec = DESKeySpec(SPUtil.getString("encrypt_key","")?.toByteArray())
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val key = keyFactory.generateSecret(desKeySpec)
            // using DES in CBC mode
            val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, iv)
            // The plaintext is read as UTF-8, the same charset Kotlin's toByteArray uses when
            // encryptDESString builds the input.
            decryptedString = String(cipher.doFinal(src), Charset.forName("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return decryptedString
    }

    fun encryptDESString(`val`: String): String {
        val datasource = `val`.toByteArray()
        return base64EncodeString(encryptDES(datasource))
    }


    private fun base64EncodeString(bytes: ByteArray?): String {
        return if (bytes == null) {
            Log.e("bytenull", "bytenull")
            ""
        } else {
            Log.e("byte", "byte$bytes")
            Base64.encodeToString(bytes, Base64.DEFAULT)
        }
    }

    private fun base64Decode(str: String): ByteArray? {
        var bytes = ByteArray(2)
        try {
            bytes = Base64.decode(str, Base64.DEFAULT)
        } catch (ignored: Exception) {
        }

        return bytes
    }
}
