/*
 * Holds one mutable radio record where genres are bare Long values, while cities and streams are
 * nested objects, each list defaulting to empty.
 */
package com.calteto.core.data.json.radios

data class JSONRadio(
    var id: Long = 0,
    var name: String? = null,
    var image: String? = null,
    var position: Long = 0,
    var genres: List<Long> = arrayListOf(),
    var cities: List<JSONRadioCity> = arrayListOf(),
    var streams: List<JSONRadioStream> = arrayListOf(),
)
