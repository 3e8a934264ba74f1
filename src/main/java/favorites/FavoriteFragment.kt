/*
 * The binding lives from onCreateView to onDestroyView; onViewCreated sets the pager adapter, then
 * attaches the mediator, which labels each tab through configureTab. Position 1 means podcasts in
 * both the adapter and the tab labels, and every other position means radios, so the two must
 * change together. The page fragments are built fresh by the adapter each time it needs one.
 */
package favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.startup.AppStrings
import app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ui.favorites.FavoritePodcastFragment

/**
 * The Favorites tab: favourite radios on the first page, favourite podcasts on the second.
 */
class FavoriteFragment : Fragment() {

    private var binding: TabPagerBinding? = null
    /**
     * Throws IllegalStateException when read outside the view's life, once onDestroyView has set
     * binding to null.
     */
    private val requireBinding: TabPagerBinding
        get() = checkNotNull(binding)

    companion object {
        fun newInstance(): FavoriteFragment = FavoriteFragment()
    }

    private inner class TabPagerAdapter(
        parent: Fragment
    ) : FragmentStateAdapter(parent) {

        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment =
            if (position == 1) {
                FavoritePodcastFragment.create()
            } else {
                FavoriteRadioFragment.create()
            }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = if (position == 1) getString(AppStrings.titlePodcasts) else getString(AppStrings.titleRadios)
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
        // Built on this fragment, so the pages are child fragments held by this fragment's child
        // FragmentManager.
        requireBinding.viewPager.adapter = TabPagerAdapter(this)
        // attach must follow setting the adapter, since the mediator reads the page count from it.
        TabLayoutMediator(
            requireBinding.tabLayout,
            requireBinding.viewPager,
            ::configureTab
        ).attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be freed while the fragment object lives on.
        binding = null
    }
}
