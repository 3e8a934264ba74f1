package app.util

import android.content.Context
import android.util.LongSparseArray
import app.extended.RadioExtended
import app.startup.ArrayResources
import java.util.Random

object LetterColorPicker {

    /**
     * Cache for the subtitle of every radio card item.
     */
    private val subtitleCache: LongSparseArray<String> = LongSparseArray()

    fun getLetterColor(context: Context, letter: Char): Int {
        val prefs = context.getSharedPreferences("COLOR_LETTER_KEY", Context.MODE_PRIVATE)
        val colors = context.resources.getIntArray(ArrayResources.letterColors)
        val format = String.format("LETTER-%c", letter)
        // -1 marks a letter that has no colour yet, so a stored colour equal to -1 would be picked
        // again on every call.
        var letterColor = prefs.getInt(format, -1)

        if (letterColor == -1) {
            // The index ranges from 0 to size - 1. The choice is saved per letter, so each letter
            // keeps the same colour across launches.
            val n = Random().nextInt(colors.size)
            prefs.edit().putInt(format, colors[n]).apply()
            letterColor = colors[n]
        }

        return letterColor
    }

    /**
     * Reads the subtitle from the cache. If it isn't there, builds it out of city and state
     * and puts it in the cache. Returns the subtitle.
     */
    fun buildRadioSubtitle(radioExtended: RadioExtended): String? {
        val radioId = radioExtended.radio.id
        var radioSubtitle: String? = subtitleCache.get(radioId)

        // An empty cached subtitle counts as a miss and is rebuilt on every call.
        if (radioSubtitle == null || radioSubtitle == "") {
            //If subtitle wasn't in cache, generate subtitle and save to cache.
            val city = radioExtended.locations.firstOrNull()?.city?.name ?: ""
            val state = radioExtended.locations.firstOrNull()?.state?.name ?: ""
            val subtitle = StringBuilder().apply {
                append(city)
                // The separator is added only when both parts exist: "Austin" and "Texas" give
                // "Austin · Texas", a city alone gives just "Austin", and neither gives "".
                if (city.isNotEmpty() && state.isNotEmpty()) {
                    append(" \u00b7 ")
                }
                append(state)
            }.toString()

            radioSubtitle = subtitle
            // The cache is keyed by radio id and never cleared, so a changed location shows up
            // only after the process restarts.
            subtitleCache.put(radioId, subtitle)
        }

        return radioSubtitle
    }
}
