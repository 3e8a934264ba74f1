package listener

import com.calteto.core.domain.Radio

/**
 * What a radio row reports: a tap opens the radio, the row menu's action (for example removing it
 * from a list) comes as onRadioAction.
 */
interface RadioActionListener {

    fun onRadioClick(radio: Radio)

    /**
     * Both defaults do nothing, so a screen implements only the callbacks it uses.
     */
    fun onRadioAction(radio: Radio) {}

    fun onRadioLongClick(radio: Radio) {}
}
