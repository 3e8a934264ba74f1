/*
 * Turns a Base64 string into plain text. decodeString decodes the Base64 to bytes, reads them as
 * UTF-8 and XORs each resulting char with a repeating key that changeKey returns.
 */
package app.util

import android.util.Base64
import app.logging.AppLogger

object Base64XorDecoder {

    /** Decodes the Base64 text and XORs every char with the key. */
    fun decodeString(encodedString: String?): String? {
        val decodedBytesFromBase64 = Base64.decode(encodedString, Base64.DEFAULT)
        val data = String(decodedBytesFromBase64, Charsets.UTF_8)

        // Empty decoded text returns null before the key is read.
        if(data.isEmpty()) return null

        // Only failures inside the XOR step are caught; they are logged with the input and turned
        // into null.
        return try {
            val key = changeKey().toCharArray()
            val encodedText = data.toCharArray()
            val xoredData = CharArray(encodedText.size)

            for (i in xoredData.indices) {
                // The key repeats: at index key.size the position wraps to 0, at key.size + 1 to
                // 1, and so on.
                val pos = i % key.size
                xoredData[i] = (encodedText[i].code xor key[pos].code).toChar()
            }

            String(xoredData)
        } catch (e: Exception) {
            AppLogger.logError(e, "Error decoding $encodedString, ${e.message}")
            null
        }
    }

    private fun changeKey(): String {
        return "9SfpX4vPdUrpDe3OxhJf2eKNOqcQmYi112BMxq7plpLoL8QoK6EV7sXttYo4VY9abWWY0KhWQvFR2eL9HC5NNL7hf4uw9TfHlY0Zk3kBAM6L8AGzm4F6sdYzVrAKg8x986f6TcTF6jhJPw9kU1tVgLTgeMC5kRzVck7lUoTKNz5feBB2yW7VVqMgEhmzQ96DAwSH11yNp2gDsDpUUO0D0ocyaY3v523XvK9zmQ5OqlmP45dLG6yFjqunC4Gj9DUISn8GmBqi1TfFk3iSOaQJjea4aUat6O9TjBkY3MeKEYGZdL5aIAI9WjjIYlT9laJKbO1OCXTrzW8uYnsp7mJgaZyTY587qG12Qt7A0UPkPmTea0A2dNdD4XFavuNq6eWkb89Wx52zMsFIkB4wNPHGnx2dbSWZ1JLsB6KiplNsV8DsyMY9ijE2wlBG04iFAkSugyNAkwP7ao0RWjyBCBeVO5mJ4NBBpIIEf5pzmK0Sg7KbmjwPwoj2yLJzhQm4abRa"
    }

}
