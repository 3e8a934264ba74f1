/*
 * Holds up to ten integer settings by id, and uses a bitmask to tell set values from unset ones.
 */
package http2

class Settings {

    // Bit i is set when values[i] holds a value.
    private var bits: Int = 0
    private val values = IntArray(SIZE)

    operator fun get(id: Int): Int = values[id]

    /**
     * Mask 2 is bit 1, so this returns values[1] when id 1 was set and -1 otherwise.
     */
    fun getTableSizeOr(): Int = if ((bits and 2) != 0) values[1] else -1

    /**
     * Mask 0x80 is bit 7, so this returns values[7] when it is set and 65535 otherwise.
     */
    fun getWindowSizeOr(): Int = if ((bits and 0x80) != 0) values[7] else 65535

    fun getMaxFrameSizeOr(): Int = if ((bits and 0x10) != 0) values[4] else Int.MAX_VALUE

    fun getMaxConcurrentOr(defaultValue: Int): Int = if ((bits and 0x20) != 0) values[5] else defaultValue

    fun isSet(id: Int): Boolean {
        val mask = 1 shl id
        return (bits and mask) != 0
    }

    /**
     * Only the ids set in other overwrite this object; ids that other never set are left
     * unchanged.
     */
    fun merge(other: Settings) {
        for (i in 0 until SIZE) {
            if (other.isSet(i)) set(i, other[i])
        }
    }

    /**
     * Ids outside 0 until 10 are ignored. The method returns this so calls can be chained.
     */
    operator fun set(id: Int, value: Int): Settings {
        if (id < 0 || id >= values.size) return this // Discard unknown settings.

        bits = bits or (1 shl id)
        values[id] = value
        return this
    }

    /**
     * Counts the set ids. For example, after set(1, x) and set(7, y), this returns 2.
     */
    fun size(): Int = Integer.bitCount(bits)

    companion object {
        private const val SIZE = 10
    }
}
