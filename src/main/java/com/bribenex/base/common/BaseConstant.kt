/*
 * Resolves where the network and upload code connect, reading JVM system properties on every
 * access so a changed property applies at the next read.
 */
package com.bribenex.base.common

import com.alibaba.sdk.android.oss.OSSClient

object BaseConstant {
    /**
     * The API server: the system property mcatch.server.url where it is set, else this machine.
     */
    val SERVER_ADDRESS: String
        get() = System.getProperty("mcatch.server.url") ?: "http://127.0.0.1:8080/"

    /**
     * The OSS endpoint pictures are uploaded to: the system property mcatch.oss.endpoint where it
     * is set, else the API server (the backend replacement keeps an OSS-style store there; the OSS
     * client puts an object at <endpoint>/<object key> when the endpoint is an IP address).
     */
    val OSS_ENDPOINT: String
        get() = System.getProperty("mcatch.oss.endpoint") ?: SERVER_ADDRESS.trimEnd('/')

    /**
     * The Host header for an IP endpoint (the OSS client's ipWithHeader; it sends none without it).
     */
    val OSS_HOST: String
        get() = java.net.URI(OSS_ENDPOINT).rawAuthority

    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var oss: OSSClient
}
