package app.io.buffer

import app.io.buffer.Buffer
import okio.Options
import okio.Segment
import okio.asUtf8ToByteArray

/**
 * newlineByteCount is the index of the '\n' byte. A '\r' just before it is dropped too, so
 * "ab\r\n" with index 3 yields "ab" and consumes 4 bytes.
 */
fun Buffer.readUtf8Line(newlineByteCount: Long): String {
    val str = when {
        // The > 0 test keeps a '\n' at index 0 from reading index -1.
        newlineByteCount > 0 && this[newlineByteCount - 1] == '\r'.toByte() -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = readUtf8(newlineByteCount - 1L)
            skip(2L)
            result
        }
        else -> {
            // Read everything until '\n', then skip the '\n'.
            val result = readUtf8(newlineByteCount)
            skip(1L)
            result
        }
    }
    return str
}

internal val hexDigits = "0123456789abcdef".asUtf8ToByteArray()
/**
 * Returns the index to options of a ByteString matching one of the options that's the next bytes
 * in this buffer, or -1 if no options match and the buffer does not start with one of the options.
 * When [selectTruncated] is set, returns -2 if the buffer ends before a match is complete.
 */
public fun Buffer.select(options: Options, selectTruncated: Boolean = false): Int {
    // An empty buffer has no head segment, so it follows the same -2/-1 rule as running out of
    // data.
    val headSegment = head ?: return if (selectTruncated) -2 else -1
    var topHash = headSegment.data
    var topPos = headSegment.pos
    var topLimit = headSegment.limit
    val triePrefix = options.trie

    var triePos = 0
    var prefixMatch = -1
    var topSegment: Segment? = headSegment

    navigateTrie@ while (true) {
        // Each trie node starts with two ints. The first is a negative run length for a scan node
        // or a positive branch count for a select node. The second is the option ending here, or
        // -1.
        val scanOrSelect = triePrefix[triePos++]
        val firstFoundPos = triePrefix[triePos++]
        // Keeps the latest option that is a whole prefix, returned if a longer option then fails.
        if (firstFoundPos != -1) prefixMatch = firstFoundPos

        if (topSegment == null) break

        var match = -1

        if (scanOrSelect < 0) { // scan: a run of bytes that must all match
            // Index just past the scan node's bytes; e.g. scanOrSelect -3 at triePos 10 gives 13.
            val selectChop = triePos + scanOrSelect * -1
            scanBytes@ while (true) {
                val byte = topHash[topPos].toInt() and 0xff // next byte to match
                topPos++

                if (byte != triePrefix[triePos++]) return prefixMatch

                val atEnd = triePos == selectChop
                val atSegmentEnd = topPos == topLimit // at end of this segment's data
                if (atSegmentEnd) {
                    // Segments form a circular list, so next is never null, and meeting the head
                    // again means the data ran out.
                    topSegment = topSegment!!.next!!
                    topPos = topSegment.pos
                    topHash = topSegment.data
                    topLimit = topSegment.limit
                    if (topSegment === headSegment) {
                        // Wrapped around to the head: no more buffered data
                        if (!atEnd) break@navigateTrie
                        topSegment = null
                    }
                }

                if (atEnd) {
                    // The int after the run is an option index if >= 0, otherwise a negated trie
                    // position.
                    match = triePrefix[triePos]
                    break
                }
            }
        }
        else { // select: one byte chooses among several branches
            val byte = topHash[topPos].toInt() and 0xff // next byte to search for
            topPos++
            val triePrefixMax = triePos + scanOrSelect

            scanByte@ while (true) {
                if (triePos == triePrefixMax) return prefixMatch

                if (byte == triePrefix[triePos]) {
                    // Results follow the branch bytes, so branch i's result sits scanOrSelect
                    // slots after its byte.
                    match = triePrefix[triePos + scanOrSelect]

                    val atSegmentEnd = topPos == topLimit
                    if (atSegmentEnd) {
                        topSegment = topSegment!!.next!!
                        topPos = topSegment.pos
                        topHash = topSegment.data
                        topLimit = topSegment.limit
                        if (topSegment === headSegment) topSegment = null // Wrapped around to the head: no more buffered data
                    }
                    break@scanByte
                }
                triePos++
            }
        }
        if (match >= 0) return match

        triePos = match * -1 // A negative value points to the next trie node
    }
    // Reached only when data ran out before a leaf; selectTruncated reports -2 even if a shorter
    // prefix matched.
    return if (selectTruncated) -2 else prefixMatch
}
