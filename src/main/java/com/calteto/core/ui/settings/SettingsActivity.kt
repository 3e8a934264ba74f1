/*
 * Hosts the streaming settings screen: it inflates a toolbar layout, makes that toolbar the action
 * bar with an up arrow, and places a new StreamingSettingsFragment in the settings container.
 */
package com.calteto.core.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.CoordinatorToolbarBinding
import app.startup.IdRes
import ui.settings.StreamingSettingsFragment

class SettingsActivity : AppCompatActivity() {
    private lateinit var binding: CoordinatorToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportFragmentManager.beginTransaction()
            .replace(IdRes.settingsContainer, StreamingSettingsFragment())
            .commit()
    }

    /**
     * Up closes this activity instead of navigating to a parent, and returning true marks the
     * event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
