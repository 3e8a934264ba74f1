/*
 * Reports a tap on a genre row with the genre's id and name.
 */
package listener

interface GenreActionListener {

    fun onGenreClicked(id: Long, name: String)
}
