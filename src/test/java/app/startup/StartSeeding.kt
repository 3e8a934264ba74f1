package app.startup

import app.sync.PodcastRepository

/** Waits for the seeding that the App's start runs on the sync thread (and any run queued before now). */
fun awaitStartSeeding() {
    PodcastRepository.singleThreadExecutor.submit {}.get()
}
