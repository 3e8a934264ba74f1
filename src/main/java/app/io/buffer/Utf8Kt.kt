package app.io.buffer

import app.io.buffer.Buffer
import okio.ByteString

internal val hexDigitChars = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
internal fun ByteArray.utf8SafeLength(fromIndex: Int): Int = this.countSafeUtf8Chars(fromIndex)
internal fun Char.hexDigitValue(): Int = this.decodeHexDigit()

/**
 * Returns the number of UTF-16 chars before the code point at [fromIndex], or -1 if the bytes
 * before it are malformed or contain control characters.
 */
private fun ByteArray.countSafeUtf8Chars(fromIndex: Int) : Int {
    val size = this.size
    var i = 0
    var charCount = 0
    var byteCount = 0
    while (i < size) {
        val c : Int = this[i].toInt()
        when {
            c >= 0 -> { // Ascii
                // byteCount counts code points, not bytes, so fromIndex is a code point index. It
                // is tested before the checks, so the code point at fromIndex is never rejected.
                if (byteCount++ == fromIndex) return charCount

                // Rejects C0 controls other than LF and CR, DEL, C1 controls and U+FFFD; one tab
                // (9) makes the whole result -1.
                if (c != 10 && c != 13 && (c >= 0 && c < 0x20 || c >= 0x7F && c < 0xA0) || c == 0xFFFD) return -1 // Safety Check

                charCount += if (c < 0x10000) 1 else 2 // Character for count can be 1 or 2 in Java/Kotlin bytecode
                i++
                while (i < size && this[i] >= 0) {
                // Consumes a run of ASCII bytes without going back through the when.
                val cc : Int = this[i++].toInt()
                    if (byteCount++ == fromIndex) return charCount

                    if (cc != 10 && cc != 13 && (cc >= 0 && cc < 0x20 || cc >= 0x7F && cc < 0xA0) || cc == 0xFFFD) return -1 // Safety Check

                    charCount += if (cc < 0x10000) 1 else 2 // Character for count can be 1 or 2 in Java/Kotlin bytecode
                }
            }
            c shr 5 == -2 -> { // [110 | 00000]
                // A truncated or malformed sequence ends the count quietly only when it starts
                // exactly at fromIndex; earlier it makes the result -1.
                if (size <= i + 1) {
                    if (byteCount == fromIndex) break else return -1
                }

                val d = this[i + 1].toInt()
                if (d and 0xC0 != 0x80) {
                    if (byteCount == fromIndex) break else return -1
                }

                i += 2
                // The constant cancels the 110/10 marker bits and the sign extension of the bytes;
                // C3 A9 gives 0xE9.
                val code = 0x00000F80 xor (d xor (c shl 6))

                // Two-byte forms of values below 0x80 are overlong.
                if (code < 0x80) {
                    if (byteCount == fromIndex) break else return -1 // Non-canonical
                }

                if (byteCount++ == fromIndex) return charCount

                if (code != 10 && code != 13 && (code >= 0 && code < 0x20 || code >= 0x7F && code < 0xA0) || code == 0xFFFD) return -1 // Safety Check

                charCount += if (code < 0x10000) 1 else 2 // Character for count can be 1 or 2 in Java/Kotlin bytecode
            }
            c shr 4 == -2 -> { // [1110 | 0000] // 3 bytes
                if (size <= i + 2) {
                    if (byteCount == fromIndex) break else return -1
                }

                val d = this[i + 1].toInt()
                if (d and 0xC0 != 0x80) {
                    if (byteCount == fromIndex) break else return -1
                }

                val e = this[i + 2].toInt()
                if (e and 0xC0 != 0x80) {
                    if (byteCount == fromIndex) break else return -1
                }

                i += 3
                // Same cancelling trick for three bytes; E2 82 AC gives 0x20AC.
                val code = e xor 0xFFFE1F80.toInt() xor (d shl 6) xor (c shl 12)
                if (code < 0x800) {
                    if (byteCount == fromIndex) break else return -1 // Non-canonical
                }

                // UTF-8 may not encode surrogate halves.
                if (code in 0xd800..0xdfff) {
                    if (byteCount == fromIndex) break else return -1 // Surrogate
                }

                if (byteCount++ == fromIndex) return charCount

                if (code != 10 && code != 13 && (code >= 0 && code < 0x20 || code >= 0x7F && code < 0xA0) || code == 0xFFFD) return -1 // Safety Check

                charCount += if (code < 0x10000) 1 else 2 // Character for count can be 1 or 2 in Java/Kotlin bytecode
            }
            c shr 3 == -2 -> { // [11110 | 000]
                if (size <= i + 3) {
                    if (byteCount == fromIndex) break else return -1
                }

                val d = this[i + 1].toInt()
                if (d and 0xC0 != 0x80) {
                    if (byteCount == fromIndex) break else return -1
                }

                val e = this[i + 2].toInt()
                if (e and 0xC0 != 0x80) {
                    if (byteCount == fromIndex) break else return -1
                }

                val f = this[i + 3].toInt()
                if (f and 0xC0 != 0x80) {
                    if (byteCount == fromIndex) break else return -1
                }

                i += 4
                // F0 9F 98 80 gives 0x1F600, which counts as two chars.
                val code = f xor 0x381F80 xor (e shl 6) xor (d shl 12) xor (c shl 18)
                if (code > 0x10FFFF) {
                    if (byteCount == fromIndex) break else return -1 // Greater than max Unicode number
                }
                if (code in 0xd800..0xdfff) {
                    if (byteCount == fromIndex) break else return -1 // Surrogate
                }

                if (code < 0x10000) {
                    if (byteCount == fromIndex) break else return -1 // Non-canonical
                }

                if (byteCount++ == fromIndex) return charCount

                if (code != 10 && code != 13 && (code >= 0 && code < 0x20 || code >= 0x7F && code < 0xA0) || code == 0xFFFD) return -1 // Safety Check

                charCount += if (code < 0x10000) 1 else 2 // Character for count can be 1 or 2 in Java/Kotlin bytecode
            }
            else -> if (byteCount == fromIndex) return charCount else return -1
        }
    }
    // With fromIndex past the last code point, the chars for the whole array are returned.
    return charCount
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun ByteString.writeByteStringTo(buffer: Buffer, offset: Int, byteCount: Int) {
    buffer.write(this.data, offset, byteCount)
}

/**
 * Accepts both letter cases; any other char throws rather than returning a sentinel.
 */
private fun Char.decodeHexDigit(): Int = when (this) {
    in '0'..'9' -> this - '0'
    in 'a'..'f' -> this - 'a' + 10
    in 'A'..'F' -> this - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $this")
}
