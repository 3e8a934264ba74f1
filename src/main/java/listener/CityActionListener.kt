/*
 * Reports a tap on a city row with the city's id and name.
 */
package listener

interface CityActionListener {

    fun onCityClicked(id: Long, name: String)
}
