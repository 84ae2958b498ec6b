/*
 * Uploads a picture from a content or file Uri to object storage and returns the address it can be
 * loaded from. getOssResponseUrl reads the bytes and builds a key from the images folder, a random
 * UUID and an extension picked by extensionOf. It uploads through the shared client in
 * BaseConstant, then asks publicUrl for the address. Both the content type and the extension come
 * from the ContentResolver, so an unknown type is stored under a .jpg key labelled image/jpeg.
 */
package com.bribenex.base.utils

import android.content.Context
import android.net.Uri
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.bribenex.base.common.BaseConstant
import com.bribenex.base.ext.ioToUI
import io.reactivex.Observable
import java.io.IOException
import java.util.UUID

/**
 * Picture uploads to the app's OSS bucket through BaseConstant.oss.
 */
object OSSUtils {

    /** Bucket of the app's pictures. */
    const val BUCKET_NAME = "mixy-images"

    /** Folder (key prefix) of uploaded pictures. */
    private const val OBJECT_FOLDER = "images/"

    /**
     * Uploads the picture behind `uri` (content:// or file://) and emits its public URL on the
     * main thread. The upload runs on the io pool; a failed read or upload ends in onError.
     */
    @JvmStatic
    fun getOssResponseUrl(context: Context, uri: Uri): Observable<String> =
            Observable.fromCallable {
                // The whole picture is read into memory. A null stream becomes an IOException, so
                // subscribers get onError instead of a value.
                val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                        ?: throw IOException("Cannot read $uri")
                // For example, a PNG gets the key images/<uuid>.png.
                val objectKey = OBJECT_FOLDER + UUID.randomUUID().toString() + extensionOf(context, uri)
                val metadata = ObjectMetadata()
                metadata.contentType = context.contentResolver.getType(uri) ?: "image/jpeg"
                BaseConstant.oss.putObject(PutObjectRequest(BUCKET_NAME, objectKey, bytes, metadata))
                publicUrl(objectKey)
            }.ioToUI()

    /**
     * The address the picture is served at. With an IP endpoint the SDK puts the object at
     * "<endpoint>/<object>" (the Host header, BaseConstant.OSS_HOST, stands for the bucket) and its
     * public URL drops the port, so there the address is built here.
     */
    private fun publicUrl(objectKey: String): String {
        val endpoint = BaseConstant.OSS_ENDPOINT.trimEnd('/')
        val host = Uri.parse(endpoint).host ?: ""
        // When the host is a numeric address, the returned address keeps the endpoint's port. A
        // host name uses the SDK's public URL instead.
        return if (IP_ADDRESS.matches(host)) "$endpoint/$objectKey"
        else BaseConstant.oss.presignPublicObjectURL(BUCKET_NAME, objectKey)
    }

    private val IP_ADDRESS = Regex("""\d{1,3}(\.\d{1,3}){3}|\[?[0-9a-fA-F]*:[0-9a-fA-F:.]*]?""")

    private fun extensionOf(context: Context, uri: Uri): String {
        return when (context.contentResolver.getType(uri)) {
            "image/png" -> ".png"
            "image/gif" -> ".gif"
            "image/webp" -> ".webp"
            else -> ".jpg"
        }
    }
}
