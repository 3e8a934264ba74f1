package app.db.converter

import java.util.Date

/**
 * Stores a Date as its epoch milliseconds.
 */
class DateConverter {

    /**
     * Null passes through both ways, so a missing date stays null.
     */
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    fun toTimestamp(date: Date?): Long? = date?.time
}
