package com.calteto.core.data.json

import android.content.Context
import startup.RawResources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calteto.core.data.json.podcasts.JSONPodcast
import com.calteto.core.data.json.radios.JSONHeadGenre
import com.calteto.core.data.json.radios.JSONRadio
import com.calteto.core.data.json.radios.JSONState
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Parses bundled raw JSON resources named in RawResources. Nothing is cached, so every call
 * reopens and re-parses its file, and closes it.
 */
class JSONRepository(val context: Context, val gson: Gson) {
    /**
     * Get the Head Genre List from the JSON Resource file
     */
    fun getHeadGenres(): List<JSONHeadGenre> {
        val inputStream = context.resources.openRawResource(RawResources.HEAD_GENRES)
        // InputStreamReader without a charset decodes with the platform default.
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        // The anonymous TypeToken subclass keeps the element type of List at runtime, which
        // erasure would otherwise lose.
        return bufferedReader.use { gson.fromJson(it, object : TypeToken<List<JSONHeadGenre>>() {}.type) }
    }

    /**
     * Get the Podcast List from the JSON Resource file
     */
    fun getPodcasts(): List<JSONPodcast> {
        val inputStream = context.resources.openRawResource(RawResources.PODCASTS)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        return bufferedReader.use { gson.fromJson(it, object : TypeToken<List<JSONPodcast>>() {}.type) }
    }

    /**
     * Get the Radio List from the JSON Resource file
     */
    fun getRadios(): List<JSONRadio> {
        val inputStream = context.resources.openRawResource(RawResources.RADIOS)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        return bufferedReader.use { gson.fromJson(it, object : TypeToken<List<JSONRadio>>() {}.type) }
    }

    /**
     * Get the State List from the JSON Resource file
     */
    fun getStates(): List<JSONState> {
        val inputStream = context.resources.openRawResource(RawResources.STATES)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        return bufferedReader.use { gson.fromJson(it, object : TypeToken<List<JSONState>>() {}.type) }
    }
}
