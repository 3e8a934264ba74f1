package app.playback

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.media.MediaBrowserServiceCompat
import app.media.item.MediaSessionConnection
import com.calteto.core.service.MediaService
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.JobCat
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The session's transport controls, recording what the app asks of the playing session. */
@Implements(className = "android.media.session.MediaController\$TransportControls")
class RecordingTransportControls {
    @Implementation
    protected fun stop() {
        // Recorded with no extras so every entry keeps the same action and bundle shape.
        calls += "stop" to null
    }

    @Implementation
    protected fun sendCustomAction(action: String, args: Bundle?) {
        calls += action to args
    }

    companion object {
        /**
         * Shared across tests; connectedSession clears it, so it holds only the current test's
         * calls.
         */
        val calls = mutableListOf<Pair<String, Bundle?>>()
    }
}

/** A MediaSessionConnection bound to the app's MediaService, as the App builds it. */
fun connectedSession(app: Application): MediaSessionConnection {
    RecordingTransportControls.calls.clear()
    // The service is created in this process, and its binder is handed to bind requests for its
    // component.
    val service = Robolectric.buildService(MediaService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java),
        service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    // Returns only once the connection has bound and exposes its transport controls.
    return MediaSessionConnection(app).also { connection -> idleUntil { connection.transportControls != null } }
}

/** A fresh JobManager for this test's application (android-job keeps one per process). */
fun freshJobManager(app: Application): JobManager {
    // Clears the process-wide singleton so create() builds a new manager on this application.
    ReflectionHelpers.setStaticField(JobManager::class.java, "instance", null)
    return JobManager.create(app)
}

/** Runs a scheduled request as android-job does when its time comes. */
fun runJob(app: Application, request: JobRequest) {
    JobProxy.Common(app, JobCat("test"), request.jobId).executeJobRequest(request, null)
}

/** The player, the database and the servers run on their own threads in real time: idle the main looper until the condition holds. */
fun idleUntil(condition: () -> Boolean) {
    // After 30 seconds the check throws rather than letting the test hang.
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // A real sleep lets the background threads move on between main looper steps.
        Thread.sleep(10)
    }
}

/** Ten seconds of 8 kHz 16-bit mono silence, as a WAV file. */
fun silentWav(): ByteArray {
    // 8000 samples per second * 2 bytes * 10 s = 160,000 data bytes.
    val data = 8000 * 2 * 10
    // The RIFF size is 36 + data: the 44-byte header less the 8 bytes of RIFF id and size field.
    // 16000 = 8000 * 2 bytes per second.
    val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
        .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(data)
    return header.array() + ByteArray(data)
}
