/*
 * Lists every city, loaded once per creation, and opens a city's radio filter screen on a tap.
 * onCreate sets up the list and launches a coroutine that fetches the cities, then attaches the
 * adapter and hides the progress bar. Taps are logged before the filter screen opens.
 */
package com.calteto.core.ui.home.radio.explore.city

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvents
import app.util.DeviceUtils
import app.util.IntentFactory
import app.discover.CityAdapter
import app.discover.DiscoverViewModel
import app.media.playback.MiniPlayerActivity
import app.startup.R
import app.ui.binding.RecyclerToolbarBinding
import kotlinx.coroutines.launch
import listener.CityActionListener

/**
 * Every city that has radios; a tap opens that city's radios.
 */
class AllCitiesActivity : MiniPlayerActivity(), CityActionListener {
    private lateinit var binding: RecyclerToolbarBinding
    private val viewModel: DiscoverViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.all_cities)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AllCitiesActivity)
            addItemDecoration(DeviceUtils.createItemDecoration(this@AllCitiesActivity))
        }

        // Runs once per onCreate and is cancelled when the activity is destroyed; the list stays
        // empty until the load returns.
        lifecycleScope.launch {
            val cities = viewModel.loadAllCities()
            binding.recyclerView.adapter = CityAdapter(cities, this@AllCitiesActivity)
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onCityClicked(id: Long, name: String) {
        AnalyticsEvents.logCityView(name)
        // This activity stays open, so back returns to the city list.
        startActivity(IntentFactory.createCityFilterIntent(this, id))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Closes on the home item, but the result still comes from super, not a forced true.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
