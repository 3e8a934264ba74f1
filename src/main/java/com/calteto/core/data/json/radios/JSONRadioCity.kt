/*
 * Holds a city id with an optional frequency string; as a plain class, equality is by reference,
 * not by field.
 */
package com.calteto.core.data.json.radios

class JSONRadioCity(
    var id: Long = 0,
    var frequency: String? = null,
)
