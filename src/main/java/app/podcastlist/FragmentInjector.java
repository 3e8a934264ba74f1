package app.podcastlist;

/**
 * The generated component returned by g() is cast to this type in injectIfNeeded.
 */
public interface FragmentInjector {

   void injectPopularPodcastsFragment(final PopularPodcastsFragment fragment);
}
