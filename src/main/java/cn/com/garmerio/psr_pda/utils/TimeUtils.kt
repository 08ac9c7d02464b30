/*
 * Rewrites an ISO-8601 timestamp that carries an offset into the given pattern.
 */
package cn.com.garmerio.psr_pda.utils

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

object TimeUtils {
    fun reformatDateTime(
        dateTimeStr: String,
        outputFormat: String = "yyyy-MM-dd HH:mm:ss"
    ): String {

        val formatter = DateTimeFormatter.ofPattern(outputFormat)
        // Parse the input string into an OffsetDateTime object
        val dateTime = OffsetDateTime.parse(dateTimeStr, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        // Format the OffsetDateTime object to the desired string format
        return dateTime.format(formatter)
    }
}
