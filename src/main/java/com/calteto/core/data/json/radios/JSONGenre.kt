/*
 * Holds a genre as a mutable id and optional name, both defaulted.
 */
package com.calteto.core.data.json.radios

data class JSONGenre(
    var id: Long = 0,
    var name: String? = null,
)
