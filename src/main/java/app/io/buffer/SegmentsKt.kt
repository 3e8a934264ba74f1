package app.io.buffer

import okio.SegmentedByteString

/**
 * Binary search over a sorted IntArray in the range [fromIndex, toIndex).
 * Returns the index of [value], or -(insertionPoint + 1) if it is absent.
 */
internal fun IntArray.binarySearchInts(value: Int, fromIndex: Int, toIndex: Int): Int {
    var left = fromIndex
    var right = toIndex - 1
    while (left <= right) {
        val mid = (left + right).ushr(1) // Unsigned shift avoids overflow of the sum
        val midVal = this[mid]
        when {
            midVal < value -> left = mid + 1
            midVal > value -> right = mid - 1
            else -> return mid // value found = index
        }
    }
    // Searching 5 in [1, 4, 9] stops with left 2 and returns -3.
    return -(left + 1)
}

/** Returns the index of the segment that contains the byte at [pos]. */
internal fun SegmentedByteString.segmentIndex(pos: Int): Int {
    // directory holds cumulative segment end offsets, so searching pos + 1 finds the segment
    // ending past pos; ends [3, 7] with pos 3 give 1.
    val index = this.directory.binarySearchInts(pos + 1, 0, this.segments.size)
    // inv() turns -(insertionPoint + 1) back into the insertion point: -2 becomes 1.
    return if (index < 0) index.inv() else index
}
