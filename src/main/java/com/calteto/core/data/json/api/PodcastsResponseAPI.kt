/*
 * Pairs an updateTime value with the list of JSONPodcast records it accompanies.
 */
package com.calteto.core.data.json.api

import com.calteto.core.data.json.podcasts.JSONPodcast

data class PodcastsResponseAPI(
    val updateTime: Long,
    val podcasts: List<JSONPodcast>,
)
