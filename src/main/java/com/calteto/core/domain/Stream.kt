package com.calteto.core.domain

/**
 * One stream URL of a radio; a higher quality means a higher bit rate.
 */
data class Stream(val url: String, val quality: Int)
