/*
 * Groups JSONGenre entries under a parent id and name; genres starts as an empty list.
 */
package com.calteto.core.data.json.radios

data class JSONHeadGenre(
    var id: Long = 0,
    var name: String? = null,
    var genres: List<JSONGenre> = arrayListOf(),
)
