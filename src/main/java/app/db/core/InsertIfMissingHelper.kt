package app.db.core

/**
 * Subclasses supply the lookups and inserts; the ensure methods only insert items whose lookup
 * returns -1.
 */
abstract class InsertIfMissingHelper {

    // Lookups return -1 for items that are not stored yet
    abstract fun lookupId(item: Any?): Long

    abstract fun lookupIds(items: List<Any?>): List<Long>

    abstract fun insert(item: Any?)

    abstract fun insertAll(items: List<Any?>)

    /**
     * If the lookup returns any value other than -1, nothing is inserted.
     */
    open fun ensureInserted(item: Any?) {
        val existing = lookupId(item)
        if (existing == -1L) insert(item)
    }

    /**
     * lookupIds must return exactly one id per item, in the same order, because ids are paired
     * with items by index. An empty input never calls insertAll.
     */
    open fun ensureAllInserted(items: List<Any?>) {
        val ids = lookupIds(items)
        val toInsert = ArrayList<Any?>()
        for (index in ids.indices) {
            if (ids[index] == -1L) toInsert.add(items[index])
        }
        if (toInsert.isNotEmpty()) insertAll(toInsert)
    }
}
