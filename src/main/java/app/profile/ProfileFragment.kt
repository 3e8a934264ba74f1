/*
 * Shows the Profile tab: a premium button and ProfileSettingsFragment, placed in
 * profileSettingsContainer as a child fragment. The button logs a premium view with source
 * "profile" and opens the paywall, and it is hidden when AppPreferences reports premium. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvents
import app.util.AppPreferences
import app.util.IntentFactory
import app.startup.IdRes
import app.ui.binding.FragmentProfileBinding

/**
 * Fragment for the Profile tab.
 * Contains a premium button and the profile settings (from ProfileSettingsFragment).
 * The button opens the premium page.
 * The button is hidden if the user is premium.
 */
class ProfileFragment : BaseFragment() {

    private var binding: FragmentProfileBinding? = null

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null then.
     */
    private fun getBinding(): FragmentProfileBinding = binding!!

    private fun onPremiumClicked(ignoredView: View) {
        AnalyticsEvents.logPremiumView("profile")
        startActivity(
            IntentFactory.createPaywallIntent(requireContext())
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentProfileBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops view references, since the fragment can outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val premiumButton = getBinding().premiumButton
        val context = requireContext()
        // Premium status is read only when the view is created, so the button updates only when
        // the view is created again.
        val isPremium = AppPreferences.isPremium(context)
        premiumButton.setVisibility(if (isPremium) View.GONE else View.VISIBLE)
        premiumButton.setOnClickListener(this::onPremiumClicked)

        // Embed ProfileSettingsFragment
        childFragmentManager.beginTransaction()
            .replace(IdRes.profileSettingsContainer, ProfileSettingsFragment())
            .commit()
    }

    companion object {
        fun create(): ProfileFragment = ProfileFragment()
    }
}
