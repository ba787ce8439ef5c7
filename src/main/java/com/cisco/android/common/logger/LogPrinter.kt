package com.cisco.android.common.logger

import android.os.Build
import android.util.Log
import kotlin.math.min

/**
 * Default log printer, which uses `Cisco` as the default tag and prefixes custom tags with [tagPrefix].
 */
internal class LogPrinter(private val defaultTag: String = "Cisco", private val tagPrefix: String = "SR_") {

    /**
     * Prints log line to android logcat. If [message] string is shorter than 4000 characters
     * it will be printed in one line, otherwise it will be split to the number of lines that
     * will handle all the characters.
     *
     * @param priority priority of log message. The value could be one of the following:
     * [Log.VERBOSE] [Log.DEBUG], [Log.INFO], [Log.WARN], [Log.ERROR] and [Log.ASSERT].
     *
     * @param timestamp timestamp of the log message
     *
     * @param tag optional tag that will be added to log output.
     * The tag will determine part of source of log message (ie. name of module from where
     * the log message is invoked). If the tag is null, value of [defaultTag] will be used
     * as a tag in output. In other case tag will be prefixed with [tagPrefix] before
     * the tag will be printed to logcat.
     *
     * @param message message to be printed to logcat.
     */
    fun print(priority: Int, timestamp: Long, tag: String?, message: String) {
        val logTag = if (tag != null) {
            val customTag: String = tagPrefix + tag
            // Before API 24 logcat rejects tags longer than 23 characters, so the prefixed tag is
            // cut; e.g. "SR_" plus a 21-character tag is 24 and loses its last character.
            if (customTag.length > 23 && Build.VERSION.SDK_INT < 24) {
                customTag.substring(0, 23)
            } else {
                customTag
            }
        } else {
            defaultTag
        }

        // A message of exactly 4000 characters already takes the splitting path.
        if (message.length < 4000) {
            if (priority == Log.ASSERT) {
                Log.e(logTag, message)
            } else {
                Log.println(priority, logTag, message)
            }
            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        val length = message.length
        var i = 0
        while (i < length) {
            var newLine = message.indexOf('\n', i)
            newLine = if (newLine != -1) newLine else length
            // The do-while emits at least one part, so empty lines between consecutive newlines
            // are kept; a 9000-character line yields parts of 4000, 4000 and 1000.
            do {
                val end = min(newLine, i + 4000)
                val part = message.substring(i, end)
                if (priority == Log.ASSERT) {
                    Log.e(logTag, part)
                } else {
                    Log.println(priority, logTag, part)
                }
                i = end
            } while (i < newLine)
            // Steps over the newline itself, so it never appears in a part.
            i++
        }
    }
}
