/*
 * Hosts RecentRadiosFragment in a toolbar layout with an up arrow, and finishes itself when the up
 * arrow is pressed.
 */
package com.calteto.core.ui.recentradios

import android.os.Bundle
import android.view.MenuItem
import app.ui.binding.ToolbarFrameBinding
import app.startup.IdRes

class RecentRadiosActivity : RecentRadiosBaseActivity() {
    private lateinit var binding: ToolbarFrameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportFragmentManager.beginTransaction().apply {
            // Runs on every onCreate, so after recreation a fresh fragment instance replaces the
            // restored one.
            replace(IdRes.fragmentContainer, RecentRadiosFragment.newInstance())
            commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The item is still passed to super, and its result is returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
