/*
 * Holds one podcast record; every field has a default (text fields null, explicit false, numbers
 * zero), so Kotlin also generates a no-argument constructor.
 */
package com.calteto.core.data.json.podcasts

data class JSONPodcast(
    val id: Long = 0,
    val artistName: String? = null,
    val collectionName: String? = null,
    val feedUrl: String? = null,
    val artworkUrl100: String? = null,
    val explicit: Boolean = false,
    val position: Long = 0,
)
