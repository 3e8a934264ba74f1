/*
 * Reports a chosen duration by its position among the offered choices.
 */
package listener

interface OnDurationSelectedListener {

    fun onDurationSelected(position: Int)
}
