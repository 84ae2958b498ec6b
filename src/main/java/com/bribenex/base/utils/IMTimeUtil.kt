/*
 * Labels a chat message time by comparing it with now in the device's calendar and time zone. A
 * different calendar year always gets the full date. Within the year, the gap in calendar days
 * picks the label, so a message from 23:50 seen at 00:10 already reads "Yesterday 23:50".
 */
package com.bribenex.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object IMTimeUtil {

    /**
     * The time label of a chat message (time in milliseconds): "18:05" today, "Yesterday 18:05",
     * the weekday within the last week, "Jan 31 18:05" this year, "2019-01-31 18:05" before.
     */
    @JvmStatic
    fun getNewChatTime(timeMillis: Long): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance()
        then.timeInMillis = timeMillis
        val date = Date(timeMillis)
        val hourMinute = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date)

        // This check comes first because daysBetween compares only day-of-year numbers.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(date)
        }
        val dayDiff = daysBetween(then, now)
        // A gap of 7 or more days, or a negative gap for a later time, uses the month form.
        return when {
            dayDiff == 0 -> hourMinute
            dayDiff == 1 -> "Yesterday $hourMinute"
            dayDiff in 2..6 -> SimpleDateFormat("EEEE", Locale.ENGLISH).format(date) + " " + hourMinute
            else -> SimpleDateFormat("MMM dd HH:mm", Locale.ENGLISH).format(date)
        }
    }

    /**
     * Calendar days from `from` to `to` (both in the same year), ignoring the time of day.
     */
    private fun daysBetween(from: Calendar, to: Calendar): Int =
            to.get(Calendar.DAY_OF_YEAR) - from.get(Calendar.DAY_OF_YEAR)
}
