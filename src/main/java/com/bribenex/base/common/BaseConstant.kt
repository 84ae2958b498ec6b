package com.bribenex.base.common

import com.alibaba.sdk.android.oss.OSSClient

object BaseConstant {
    /**
     * The API server: the system property mcatch.server.url where it is set, else this machine.
     */
    val SERVER_ADDRESS: String
        get() = System.getProperty("mcatch.server.url") ?: "http://127.0.0.1:8080/"

    lateinit var oss: OSSClient
}
