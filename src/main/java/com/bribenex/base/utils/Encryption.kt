/*
 * Builds a request parameter map. The caller's block fills it first, then fixed fields are
 * written, which replace any keys of the same name the block set.
 */
package com.bribenex.base.utils

import java.util.HashMap

object Encryption {
    fun encryption(block: MutableMap<String, Any?>.() -> Unit): MutableMap<String, Any> {
        val map = HashMap<String, Any?>()
        map.block()
        map["uid"] = SPUtil.getString("user_id", "0")

        val time = System.currentTimeMillis() / 1000
        map["time"] = time

        map["iso_country_code"] = SPUtil.getString("com.mixy.country.iso.code", "US")// | iso_country_code
        map["app_platform"] = "mixy"// | app_platform | 'mixy'
        map["platform_version"] = "1.0.0"
        map["sign"] = MD5.getStringMD5("$time".plus("SIGN_SALT_PLACEHOLDER"))

        // Keys whose value is null are dropped rather than sent.
        return HashMap(map.filterValues { it != null }.mapValues { it.value!! }) // Retrofit refuses null field values
    }
}
