package app.di;

import app.discover.BaseDiscoverFragment;
import app.podcastlist.PopularPodcastsFragmentInjector;
import com.calteto.core.ui.filterresult.BaseFilterResultFragment;
import com.calteto.core.ui.recentradios.RecentRadiosBaseFragment;
import radio.popular.BaseRadioFragment;
import ui.favorites.BaseFavoritePodcastFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The per-fragment component: it injects the fragments (each fragment base casts it to its
 * Injector) and gives their view model factory.
 */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, PopularPodcastsFragmentInjector,
    BaseFavoritePodcastFragment.Injector, app.episodelist.BaseFragment.Injector, app.profile.BaseFragment.Injector,
    favorites.BaseFragment.Injector, BaseDiscoverFragment.Injector, podcast.ui.BaseFragment.Injector,
    BaseFilterResultFragment.Injector, BaseRadioFragment.Injector, RecentRadiosBaseFragment.Injector {
}
