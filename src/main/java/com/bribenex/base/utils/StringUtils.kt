/*
 * Holds text helpers: HTML to styled text on any API level, and a loose check of typed phone
 * numbers.
 */
package com.bribenex.base.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

object StringUtils {

    /**
     * Styled text from HTML (<font color>, <strong>, <br> ...).
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromHtml(html: String): Spanned =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // LEGACY mode gives the same result as the old one-argument call used below N.
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(html)
            }

    /**
     * True for a phone number as typed at login: digits only, optionally with a leading "+"
     * and spaces or dashes between groups, 6 to 15 digits.
     */
    @JvmStatic
    fun isMobilePhone(text: String?): Boolean {
        if (text.isNullOrBlank()) {
            return false
        }
        val trimmed = text.trim()
        if (!trimmed.matches(Regex("^\\+?[0-9][0-9 \\-]*$"))) {
            return false
        }
        val digits = trimmed.count { it.isDigit() }
        // For example, "+12 3456" has 6 digits and passes, while "12-34" has only 4 and fails.
        return digits in 6..15
    }
}
