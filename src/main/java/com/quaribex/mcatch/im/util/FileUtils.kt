/*
 * Turns a file path into the name and byte size shown for it.
 */
package com.quaribex.mcatch.im.util

import java.io.File

/** File facts shown on file bubbles. */
object FileUtils {

    /** The last path segment, e.g. "a.pdf" for "/x/y/a.pdf". */
    @JvmStatic
    fun getFileName(path: String): String = File(path).name

    /** The size in bytes, 0 when there is no such file. */
    @JvmStatic
    fun getFileLength(path: String): Long {
        val file = File(path)
        // Directories and missing paths both fail isFile, so both give 0.
        return if (file.isFile) file.length() else 0L
    }
}
