/*
 * Confirms a finished premium purchase in the same detail-scroll layout as the offer, with its own
 * title, message and button text.
 */
package com.calteto.core.ui.paywall

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.startup.R
import app.ui.binding.DetailScrollBinding

/**
 * Shown once after a completed premium purchase.
 */
class PaywallSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DetailScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.detailTitle.setText(R.string.paywall_success_title)
        binding.bodyText.setText(R.string.paywall_success_message)
        binding.actionButton.setText(R.string.paywall_continue)
        // The button only closes this screen. The offer already finished itself, so the user
        // returns past it.
        binding.actionButton.setOnClickListener { finish() }
    }
}
