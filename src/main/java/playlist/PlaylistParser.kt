package playlist

import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.coroutines.await
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object PlaylistParser {
  /**
   * HTTP client used to download playlists.
   */
  private val client = OkHttpClient.Builder()
    .connectTimeout(10L, TimeUnit.SECONDS)
    .readTimeout(10L, TimeUnit.SECONDS)
    .writeTimeout(20L, TimeUnit.SECONDS)
    .build()

  /**
   * Resolves the stream URLs of a given link. ASX, PLS and M3U playlists are
   * downloaded over HTTP and parsed, any other link is returned as is.
   *
   * @param link The URL of the playlist.
   * @return A list of stream URLs.
   */
  suspend fun loadPlaylist(link: String) = withContext(Dispatchers.IO) {
    when {
      link.contains(".asx") -> fetchAsx(link)
      link.contains(".pls") -> fetchPls(link)
      // The ".m3u" check already matches every ".m3u8" link, so the second test never decides;
      // order matters too, since a link containing ".asx" or ".pls" is routed there first.
      link.contains(".m3u") || link.contains(".m3u8") -> fetchM3u(link)
      else -> listOf(link)
    }
  }

  /**
   * Parses an ASX playlist file.
   *
   * @param link the URL of the playlist.
   * @return list of the contained URLs or an empty list on failure.
   */
  private suspend fun fetchAsx(link: String): List<String> {
    var urls = mutableListOf<String>()
    val request = Request.Builder().url(link).build()
    try {
      client.newCall(request).await().use { response ->
        // A non-successful response yields an empty list rather than an exception.
        if (response.isSuccessful) {
          response.body?.let { responseBody ->
            var body = responseBody.byteStream().bufferedReader().readText()
            responseBody.close()
            // The lazy group stops at the first closing quote, so each href value is captured
            // separately even when several share one line.
            val pattern = Pattern.compile("href\\s*=\\s*\"(.+?)\"")
            val matcher = pattern.matcher(body)
            while (matcher.find()) {
              matcher.group(1)?.let { urls.add(it) }
            }
          }
        }
      }
    } catch (e: Exception) {
      // Failures are logged and swallowed; URLs matched before the error are still returned.
      AppLogger.logError(e, "Error handling ASX stream, message ${e.message}")
    }
    return urls
  }

  /**
   * Parses an M3U playlist file.
   *
   * @param link the m3u URL.
   * @return the URLs found in the playlist, followed by the m3u URL itself.
   */
  private suspend fun fetchM3u(link: String): List<String> {
    var urls = mutableListOf<String>()
    val request = Request.Builder().url(link).build()
    try {
      client.newCall(request).await().use { response ->
        if (response.isSuccessful) {
          response.body?.let { responseBody ->
            val reader = BufferedReader(InputStreamReader(responseBody.byteStream()))
            var line: String? = ""
            while (line != null) {
              line = reader.readLine()
              line?.let {
                // Strips control characters and spaces from both ends
                val link = it.trim { char -> char <= ' ' }
                // Any line containing "http" is accepted whole; comment lines holding a URL would be
                // added as well.
                if (link.contains("http")) {
                  urls.add(link)
                }
              }
            }
            reader.close()
            responseBody.close()
          }
        }
      }
    } catch (e: Exception) {
      AppLogger.logError(e, "Error handling M3U stream, message ${e.message}")
    }
    // The playlist URL itself is always appended last, even after a failed download, so the result
    // is never empty and the player can fall back to opening the link directly.
    urls.add(link)
    return urls
  }

  /**
   * Parses a PLS playlist file.
   *
   * @param link the a URL from where to download the playlist.
   * @return a list of streaming URLs.
   */
  private suspend fun fetchPls(link: String): List<String> {
    var tracks = mutableListOf<String>()
    val request = Request.Builder().url(link).build()
    try {
      client.newCall(request).await().use { response ->
        if (response.isSuccessful) {
          response.body?.let { responseBody ->
            val reader = BufferedReader(InputStreamReader(responseBody.byteStream()))
            var track: String? = ""
            while (track != null) {
              track = reader.readLine()
              track?.let {
                // Strips control characters and spaces from both ends
                val cleaned = it.trim { char -> char <= ' ' }
                if (cleaned.contains("http")) {
                  tracks.add(cleaned.substring(cleaned.indexOf("http")))
                }
              }
            }
            reader.close()
            responseBody.close()
          }
        }
      }
    } catch (e: Exception) {
      AppLogger.logError(e, "Error handling PLS stream, message ${e.message}")
    }
    return tracks
  }
}
