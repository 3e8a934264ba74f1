/*
 * Pairs an updateTime value with the list of JSONRadio records it accompanies.
 */
package com.calteto.core.data.json.api

import com.calteto.core.data.json.radios.JSONRadio

data class RadiosResponseAPI(
    val updateTime: Long,
    val radios: List<JSONRadio>,
)
