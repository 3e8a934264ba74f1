/*
 * Shows the premium offer in the shared detail-scroll layout and hands the purchase to
 * PremiumViewModel. The button starts the store flow with this activity, and the billing observer
 * follows this screen's lifecycle. The purchase status LiveData decides when to move on to the
 * success screen.
 */
package com.calteto.core.ui.paywall

import android.os.Bundle
import androidx.activity.viewModels
import app.util.IntentFactory
import app.startup.R
import app.ui.binding.DetailScrollBinding
import media.viewmodel.PremiumViewModel

/**
 * The premium offer with a purchase button; a completed purchase opens PaywallSuccessActivity.
 */
class PaywallActivity : BasePaywallActivity() {
    private val viewModel by viewModels<PremiumViewModel>()
    private lateinit var binding: DetailScrollBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.detailTitle.setText(R.string.action_premium)
        binding.bodyText.setText(R.string.paywall_offer)
        binding.actionButton.setText(R.string.paywall_buy)

        // The store connection lives as long as this screen.
        lifecycle.addObserver(viewModel.getBillingObserver())

        binding.actionButton.setOnClickListener {
            viewModel.launchPurchase(this)
        }

        // A false status changes nothing. On true the success screen opens, and finish() drops the
        // offer from the back stack.
        viewModel.getPurchaseStatus().observe(this) { purchased ->
            if (purchased) {
                startActivity(IntentFactory.createPaywallSuccessIntent(this))
                finish()
            }
        }
    }
}
