package com.calteto.core.service

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Process
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

// The system's media-session service, the host's part that Robolectric leaves out (its session binders are empty
// proxies): a controller's transport controls reach the session's callback, the session's metadata its controllers.

@Implements(MediaSession::class)
class ShadowSessionService : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession

    /** MediaSessionCompat reads the token once it has made the session: remember that session. */
    @Implementation
    protected fun getSessionToken(): MediaSession.Token {
        current = session
        return ReflectionHelpers.getField(session, "mSessionToken")
    }

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        ShadowSessionController.sessionMetadata = metadata
        ShadowSessionController.sessionCallbacks.forEach { it.onMetadataChanged(metadata) }
    }

    companion object {
        var current: MediaSession? = null
    }
}

@Implements(MediaController::class)
class ShadowSessionController : ShadowMediaController() {
    @Implementation
    override fun getMetadata(): MediaMetadata? = sessionMetadata

    @Implementation
    override fun registerCallback(callback: MediaController.Callback, handler: Handler?) {
        super.registerCallback(callback, handler)
        sessionCallbacks.add(callback)
    }

    companion object {
        var sessionMetadata: MediaMetadata? = null
        val sessionCallbacks = mutableListOf<MediaController.Callback>()
    }
}

@Implements(className = "android.media.session.MediaController\$TransportControls")
class ShadowTransportControls {
    private fun dispatch(method: String, vararg args: ClassParameter<*>) {
        val callback = ReflectionHelpers.getField<Any>(ShadowSessionService.current, "mCbStub")
        ReflectionHelpers.callInstanceMethod<Any>(callback, method,
            ClassParameter.from(String::class.java, "app.startup"), ClassParameter.from(Int::class.javaPrimitiveType, 0),
            ClassParameter.from(Int::class.javaPrimitiveType, Process.myUid()), *args)
    }

    @Implementation
    protected fun play() = dispatch("onPlay")

    @Implementation
    protected fun pause() = dispatch("onPause")

    @Implementation
    protected fun sendCustomAction(action: String, args: Bundle?) = dispatch("onCustomAction",
        ClassParameter.from(String::class.java, action), ClassParameter.from(Bundle::class.java, args))
}
