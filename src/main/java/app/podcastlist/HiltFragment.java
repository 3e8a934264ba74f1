/*
 * Provides a Fragment base that builds a Hilt component manager lazily and injects itself once it
 * is attached. Attaching, or the first getContext call, wraps the host context through
 * FragmentComponentManager. getContext and the layout inflater then hand out that wrapper instead
 * of the raw context. Both onAttach overloads run the same steps: build the wrapper, then inject.
 * The injection casts the generated component to PopularPodcastsFragmentInjector and passes this
 * fragment as PopularPodcastsFragment.
 */
package app.podcastlist;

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
 * A base class for a Hilt fragment that injects itself when attached.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built once from the fragment's own context and reused afterwards; it stays null until onAttach
   * or getContext first needs it.
   */
  @Nullable private ContextWrapper contextWrapper;
  /**
   * Read from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
   * returning the wrapper even after the fragment's own context is gone.
   */
  private boolean disableGetContext;
  /**
   * Volatile so the unsynchronized first check in componentManager sees a fully built instance
   * published by another thread.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Both onAttach overloads call injectIfNeeded, so this flag keeps injection to a single run.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  HiltFragment() {
    super();
  }

  private void initializeComponentContext() {
    // Later calls keep the first wrapper even if the host context changes; onAttach(Activity)
    // checks that the activity still matches.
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
    // When detached, the fragment's own context is null. If the flag is false, this returns null
    // rather than a stale wrapper. If the flag is true, it falls through and returns the existing
    // wrapper.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the framework's default factory to Hilt's DefaultViewModelFactories and returns the
    // factory it builds.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // second check stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager for the HiltFragment.
   *
   * <p>To customize the component manager, override to provide your own implementation.
   */
  protected FragmentComponentManager createComponentManager() {
    // Called at most once per fragment, because componentManager caches the result.
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is built before injection, so the component can be reached through the wrapped
    // context.
    initializeComponentContext();
    injectIfNeeded();
  }

  @CallSuper
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapper around its own context, so views inflated for this
    // fragment see the Hilt-aware context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Injects this fragment through the generated component, only the first time it is called.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a call made during injection does not start a second one.
      injected = true;
      ((PopularPodcastsFragmentInjector) generatedComponent()).injectPopularPodcastsFragment(UnsafeCasts.<PopularPodcastsFragment>unsafeCast(this));
    }
  }

  @SuppressWarnings("deprecation")
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = this.contextWrapper;
    // On the first attach the wrapper is null, so the check passes. On a later attach, the
    // wrapper's activity must be the same instance as the new one, or an IllegalStateException is
    // thrown.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");

    initializeComponentContext();
    injectIfNeeded();
  }
}
