package com.garviria.ejc.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Times shown in lists.
 */
object TimeFormatUtils {

    /** A time of today as HH:mm, of this year as MM-dd HH:mm, else as yyyy-MM-dd HH:mm. */
    fun timeFormat(time: Long): String {
        // then and now each use the default time zone, so "today" is the device's calendar date.
        val then = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        val pattern = when {
            then.get(Calendar.YEAR) != now.get(Calendar.YEAR) -> "yyyy-MM-dd HH:mm"
            // Reached only when the years match, so an equal day of year means the same date.
            then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) -> "MM-dd HH:mm"
            else -> "HH:mm"
        }
        // A new formatter on each call, because SimpleDateFormat keeps state and is not
        // thread-safe.
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
    }

    /** An article's publish time, as timeFormat shows it. */
    fun v4FormatTime(time: Long): String = timeFormat(time)

    /** A lesson's start time, or a chat article's, as timeFormat shows it. */
    fun getTime(time: Long): String = timeFormat(time)

    /** A chat message's send time, as timeFormat shows it. */
    fun formatDate(time: Long): String = timeFormat(time)

    /** A length in milliseconds as minutes and seconds, to the nearest second: mm:ss. */
    fun formatDuration(millis: Int): String = String.format(Locale.CHINA, "%02d:%02d", (millis + 500) / 60000, (millis + 500) / 1000 % 60)
}
