/*
 * Serves three playlist bodies from a MockWebServer (a PLS, an M3U and an ASX) and a 404 for any
 * other path. It checks which stream links PlaylistParser.loadPlaylist returns for each, for a
 * plain stream link, for 404 replies and for a stopped server.
 */
package playlist

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric like the app's other tests: OkHttp then meets Android's classes only inside the sandbox.
@RunWith(RobolectricTestRunner::class)
class PlaylistParserTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            // Each body has a quirk the parser must handle: the PLS mixes \r\n with \n and has a
            // space after "File2=", the M3U has comment lines, an empty line and padded spaces,
            // and the ASX writes one href with spaces around "=".
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/radio.pls" -> MockResponse().setBody(
                    "[playlist]\nNumberOfEntries=2\nFile1=http://a.test/one\r\nFile2= http://a.test/two\nTitle1=One\n")
                "/radio.m3u" -> MockResponse().setBody("#EXTM3U\n#EXTINF:-1,One\nhttp://a.test/one\n\n  http://a.test/two  \n")
                "/radio.asx" -> MockResponse().setBody(
                    "<asx version=\"3.0\"><entry><ref href=\"http://a.test/one\"/><ref href = \"http://a.test/two\"/></entry></asx>")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
    }

    @After
    fun stop() = server.shutdown()

    private fun url(path: String) = server.url(path).toString()

    @Test
    fun playlistsResolveToTheirStreams() = runBlocking {
        assertEquals(listOf("http://a.test/one", "http://a.test/two"), PlaylistParser.loadPlaylist(url("/radio.pls")))
        // The M3U result ends with the playlist's own link after the two streams it lists.
        assertEquals(listOf("http://a.test/one", "http://a.test/two", url("/radio.m3u")),
            PlaylistParser.loadPlaylist(url("/radio.m3u")))
        assertEquals(listOf("http://a.test/one", "http://a.test/two"), PlaylistParser.loadPlaylist(url("/radio.asx")))
        // Any other link is a stream already.
        assertEquals(listOf("http://a.test/live.mp3"), PlaylistParser.loadPlaylist("http://a.test/live.mp3"))
    }

    @Test
    fun failedDownloadsGiveNoStreamsButTheM3uLinkItself() = runBlocking {
        assertEquals(emptyList<String>(), PlaylistParser.loadPlaylist(url("/missing.pls")))
        assertEquals(emptyList<String>(), PlaylistParser.loadPlaylist(url("/missing.asx")))
        // All three paths get the same 404, so the playlist kind is chosen from the link's ending;
        // only the M3U link still yields itself.
        assertEquals(listOf(url("/missing.m3u")), PlaylistParser.loadPlaylist(url("/missing.m3u")))
        server.shutdown()
        // With the server shut down the download fails outright, and the PLS link again gives no
        // streams.
        assertEquals(emptyList<String>(), PlaylistParser.loadPlaylist(url("/radio.pls")))
    }
}
