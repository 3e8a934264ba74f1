package app.podcastlist;

/**
 * HiltFragment casts the generated component to this type in injectIfNeeded().
 */
public interface PopularPodcastsFragmentInjector {

   /**
    * The fragment component implements this, so renaming it breaks that cast.
    */
   void injectPopularPodcastsFragment(final PopularPodcastsFragment fragment);
}
