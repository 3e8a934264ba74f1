/*
 * Hosts a two-tab pager in which position 0 shows popular radios and position 1 shows the discover
 * screen. The pager adapter creates each page fragment on demand. The tab layout mediator labels
 * each tab using the same position rule, so the two mappings must be kept in step whenever tabs
 * are added or moved.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.discover.DiscoverFragment
import app.startup.AppStrings
import app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import radio.popular.PopularRadioFragment

class HomeFragment : Fragment() {

    /**
     * The binding lives only between onCreateView and onDestroyView, and requireBinding throws
     * IllegalStateException outside that window.
     */
    private var binding: TabPagerBinding? = null
    private val requireBinding: TabPagerBinding
        get() = checkNotNull(binding)

    companion object {
        fun create(): HomeFragment = HomeFragment()
    }

    private inner class TabPagerAdapter(
        parent: Fragment
    ) : FragmentStateAdapter(parent) {

        override fun getItemCount(): Int = 2

        /**
         * Any position other than 1 falls through to the popular page, so a third page would show
         * popular radios again unless this branch is extended.
         */
        override fun createFragment(position: Int): Fragment =
            if (position == 1) {
                DiscoverFragment.create()
            } else {
                PopularRadioFragment.newInstance()
            }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = if (position == 1) getString(AppStrings.tab_discover) else getString(AppStrings.tab_popular)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabPagerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.viewPager.adapter = TabPagerAdapter(this)
        TabLayoutMediator(
            requireBinding.tabLayout,
            requireBinding.viewPager,
            ::configureTab
        ).attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
