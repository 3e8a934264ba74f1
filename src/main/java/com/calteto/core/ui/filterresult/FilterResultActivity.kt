/*
 * Hosts filter results under a toolbar, placing a FilterResultFragment for a genre or city id
 * chosen by the intent's filter type. It also watches premium state and restarts the activity once
 * that state turns true.
 */
package com.calteto.core.ui.filterresult

import android.os.Bundle
import android.view.MenuItem

import androidx.activity.viewModels

import app.ui.binding.RelativeToolbarBinding
import app.logging.AppLogger
import app.startup.IdRes
import media.viewmodel.PremiumViewModel

class FilterResultActivity : BaseFilterResultActivity() {
    private lateinit var binding: RelativeToolbarBinding
    private val viewModel: PremiumViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RelativeToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarTop)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""
        // recreate() keeps this view model, so the new instance observes the same live data after
        // the state has been cleared.
        viewModel.getPremiumLiveData().observe(this) { isPremium ->
            if (isPremium) {
                viewModel.clearPremiumState()
                recreate()
            }
        }

        // With no filter type the screen stays empty, though the premium observer is already
        // registered.
        val filterType = intent.extras?.getString("INTENT_DOMAIN_FILTER_TYPE") ?: return
        when (filterType) {
            "INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE" -> {
                // The id uses the filter type string as its extra key and falls back to -1 when
                // absent.
                val genreId = intent.extras?.getLong(
                    "INTENT_DOMAIN_FILTER_TYPE_HEAD_GENRE",
                    -1L
                ) ?: -1L
                supportFragmentManager.beginTransaction()
                    .replace(IdRes.fragmentContainer, FilterResultFragment.newGenreInstance(genreId))
                    .commit()
            }

            "INTENT_DOMAIN_FILTER_TYPE_CITY" -> {
                val cityId = intent.extras?.getLong(
                    "INTENT_DOMAIN_FILTER_TYPE_CITY",
                    -1L
                ) ?: -1L
                supportFragmentManager.beginTransaction()
                    .replace(IdRes.fragmentContainer, FilterResultFragment.newCityInstance(cityId))
                    .commit()
            }

            else -> AppLogger.logError(null, "FilterType is not recognized")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen, but super still handles the item and supplies the return
        // value.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
