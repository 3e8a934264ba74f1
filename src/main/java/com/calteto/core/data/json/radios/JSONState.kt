/*
 * Mutable holder for one state's id, optional name and list of cities.
 */
package com.calteto.core.data.json.radios

data class JSONState(var id: Long = 0, var name: String? = null, var cities: MutableList<JSONCity> = mutableListOf())
