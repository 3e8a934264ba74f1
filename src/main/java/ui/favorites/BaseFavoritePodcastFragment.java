/*
 * Connects FavoritePodcastFragment to Hilt: the first attach builds a context wrapper, and
 * injection runs once through the fragment component obtained from a FragmentComponentManager
 * created lazily with double-checked locking. The fragment's context, layout inflater and default
 * view-model factory are returned wrapped so they resolve through that component.
 */
package ui.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A base class for a Hilt fragment ({@link FavoritePodcastFragment}) that injects itself when attached.
 */
public abstract class BaseFavoritePodcastFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Created from the host context at the first attach and kept after detach, so reattaching reuses
   * it.
   */
  @Nullable private ContextWrapper contextWrapper;
  /**
   * Fixed when the wrapper is built; if true, getContext returns the old wrapper even while
   * detached.
   */
  private boolean disableGetContext;
  /**
   * volatile makes the lock-free read in componentManager() see a manager built inside the lock.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Set before injecting, so the second onAttach path and any later reattach skip injection.
   */
  private boolean injected = false;

  BaseFavoritePodcastFragment() {
    super();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the generated component for the object.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory: view models Hilt has keys for come from Hilt, the rest from the
    // wrapped factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check under the lock keeps two racing threads from creating two managers.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    // Calls the parent first so the host context exists before the wrapper is made from it.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper tied to this fragment, so inflated views can resolve
    // its component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Injects this fragment through the generated component, only the first time it is called.
   */
  protected void inject() {
    if (!injected) {
      // Both casts assume the component implements Injector and this object is a
      // FavoritePodcastFragment.
      injected = true;
      ((Injector) generatedComponent()).injectFavoritePodcastFragment(UnsafeCasts.<FavoritePodcastFragment>unsafeCast(this));
    }
  }

  @SuppressWarnings("deprecation")
  @CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    // Fragment's onAttach(Context) forwards here when an activity hosts the fragment, so one
    // attach runs both overrides.
    super.onAttach(activity);
    // Rejects reattaching to an activity other than the one behind the kept wrapper, as a retained
    // fragment would do.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * The fragment component implements this; {@link #inject()} casts the component to it.
   */
  public interface Injector {
    void injectFavoritePodcastFragment(FavoritePodcastFragment fragment);
  }
}
