package app.startup

import app.playback.idleUntil
import app.sync.DatabaseSync

/** Waits for the seeding that the App's start runs on the sync thread (and any run queued before now). */
fun awaitStartSeeding() {
    // An empty task on the single thread completes only after every task queued before it.
    DatabaseSync.singleThreadExecutor.submit {}.get()
}

/** Waits for the App's start work on its background thread, which ends once the work is done. */
fun awaitStartWork() = idleUntil { Thread.getAllStackTraces().keys.none { it.name.matches(Regex("Thread\\d+")) } }
