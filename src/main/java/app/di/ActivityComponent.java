/*
 * Dagger component for one activity. It implements the Injector interface of each activity base
 * listed, so a base can cast the component it reaches to its own Injector and have its fields set;
 * as Hilt entry points it also supplies the default view model factories and the builder for
 * fragment components. The radio and podcast player activities have no Injector in that list and
 * are injected through the two abstract methods below instead.
 */
package app.di;

import app.media.playback.BaseMiniPlayerActivity;
import com.calteto.core.ui.alarmclock.BaseAlarmClockActivity;
import com.calteto.core.ui.carmode.BaseCarModeActivity;
import com.calteto.core.ui.carmode.episode.BaseCarModeEpisodeActivity;
import com.calteto.core.ui.carmode.favorites.BaseCarModeFavoritesActivity;
import com.calteto.core.ui.carmode.popular.BaseCarModePopularActivity;
import com.calteto.core.ui.filterresult.BaseFilterResultActivity;
import com.calteto.core.ui.home.BaseHomeActivity;
import com.calteto.core.ui.paywall.BasePaywallActivity;
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivity;
import com.calteto.core.ui.radioplayer.RadioPlayerActivity;
import com.calteto.core.ui.recentradios.RecentRadiosBaseActivity;
import com.calteto.core.ui.search.BaseSearchActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The per-activity component: it injects the activities (each activity base casts it to its
 * Injector), builds their fragments' components and gives their view model factory.
 */
public abstract class ActivityComponent implements dagger.hilt.android.components.ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent, BaseMiniPlayerActivity.Injector, BaseHomeActivity.Injector, BaseFilterResultActivity.Injector,
    com.calteto.core.ui.podcastdetails.BaseActivity.Injector, BaseCarModeActivity.Injector,
    BaseCarModeFavoritesActivity.Injector, RecentRadiosBaseActivity.Injector, BaseSearchActivity.Injector,
    BasePaywallActivity.Injector, BaseAlarmClockActivity.Injector, BaseCarModePopularActivity.Injector,
    BaseCarModeEpisodeActivity.Injector {

  /**
   * Sets the radio player activity's injected fields; the subclass Dagger builds supplies the
   * body.
   */
  public abstract void injectRadioPlayerActivity(RadioPlayerActivity activity);

  /**
   * Same as above, for the podcast player activity.
   */
  public abstract void injectPodcastPlayerActivity(PodcastPlayerActivity activity);
}
