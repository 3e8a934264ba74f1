/*
 * Holds one stream's id, optional url and Int quality; as a plain class, equality is by reference.
 */
package com.calteto.core.data.json.radios

class JSONRadioStream(
    var id: Long = 0,
    var url: String? = null,
    var quality: Int = 0,
)
