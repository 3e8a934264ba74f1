/*
 * Hosts the sleep timer screen: it uses a toolbar layout as the content, shows an up arrow, and
 * places a SleepTimerFragment in the sleep timer container, while the home item closes the
 * activity.
 */
package com.calteto.core.ui.sleeptimer

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.CoordinatorFrameToolbarBinding
import app.startup.IdRes

class SleepTimerActivity : AppCompatActivity() {
    private lateinit var binding: CoordinatorFrameToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorFrameToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportFragmentManager.beginTransaction()
            .replace(IdRes.sleepTimerContainer, SleepTimerFragment.newInstance())
            .commit()
    }

    /**
     * The home (up) item finishes the activity, but the call still falls through to the
     * superclass, and that result is what gets returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
