/*
 * Inserts items only when their lookup returns -1, either one at a time or as a batch filtered
 * down before a single insertAll call.
 */
package app.db.core

abstract class InsertIfMissingHelper<T> {

    // Lookups return -1 for items that are not stored yet
    abstract fun lookupId(item: T): Long

    abstract fun lookupIds(items: List<T>): List<Long>

    abstract fun insert(item: T)

    abstract fun insertAll(items: List<T>)

    open fun ensureInserted(item: T) {
        val existing = lookupId(item)
        if (existing == -1L) insert(item)
    }

    open fun ensureAllInserted(items: List<T>) {
        val ids = lookupIds(items)
        val toInsert = ArrayList<T>()
        for (index in ids.indices) {
            // Pairs ids with items by index, e.g. ids [5, -1, -1] for [a, b, c] inserts [b, c].
            if (ids[index] == -1L) toInsert.add(items[index])
        }
        if (toInsert.isNotEmpty()) insertAll(toInsert)
    }
}
