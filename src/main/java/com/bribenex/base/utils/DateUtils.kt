package com.bribenex.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates of the server, which sends times as Unix seconds.
 */
object DateUtils {

    /** 2020-01-31 */
    const val FORMAT_YYMMDD = "yyyy-MM-dd"

    /** Jan 31, 2020 (shown upper-cased by the lists) */
    const val FORMAT_YYMMDD2 = "MMM dd, yyyy"

    /** 2020-01-31 18:05 */
    const val FORMAT_YYMMDD4 = "yyyy-MM-dd HH:mm"

    /** 01-31 18:05:09 */
    const val FORMAT_MMHHMMSS = "MM-dd HH:mm:ss"

    /**
     * Formats a time in Unix seconds with the given pattern, in English.
     */
    @JvmStatic
    fun formatDate(seconds: Long, format: String): String =
            SimpleDateFormat(format, Locale.ENGLISH).format(Date(seconds * 1000))

    /**
     * Whole days from `from` to `to`, both in the same unit as the server's times (seconds).
     */
    @JvmStatic
    fun differentDaysBySecond(from: Long, to: Long): Int = ((to - from) / (24 * 3600)).toInt()
}
