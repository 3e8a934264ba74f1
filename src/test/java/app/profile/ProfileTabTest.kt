/*
 * Opens the home activity in Robolectric, switches the bottom navigation to the profile item and
 * checks the profile screen. The fragment is found by its tag and must hold exactly one child, the
 * settings fragment. Its premium button must be visible, and clicking it must start the paywall
 * activity.
 */
package app.profile

import android.os.Looper
import android.view.View
import app.startup.R
import com.calteto.core.ui.home.HomeActivity
import com.calteto.core.ui.paywall.PaywallActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Profile tab as the home screen opens it, under the App and its component.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {

    @Test
    fun profileTabOffersPremiumAndHoldsTheSettings() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationProfile
        // The tab switch finishes only when the paused main looper is idled, and the lookup by tag
        // below depends on that.
        shadowOf(Looper.getMainLooper()).idle()

        val profile = activity.supportFragmentManager.findFragmentByTag("PROFILE_FRAGMENT_TAG") as ProfileFragment
        // single() also fails if there are no child fragments or more than one.
        assertTrue(profile.childFragmentManager.fragments.single() is ProfileSettingsFragment)
        val premium = profile.requireView().requireViewById<View>(R.id.premiumButton)
        assertEquals(View.VISIBLE, premium.visibility)
        premium.performClick()
        // The started intent is read from the activity's shadow. A null component gives null, so
        // the test fails.
        assertEquals(PaywallActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
