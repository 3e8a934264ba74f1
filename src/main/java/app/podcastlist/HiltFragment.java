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

import t7.ContextChecks;
import w7.ViewModelFactories;
import x7.f;

/**
 * A base class for a Hilt fragment that injects itself when attached.
 */
public abstract class HiltFragment extends Fragment implements z7.c_2 {
  @Nullable private ContextWrapper contextWrapper;
  private boolean disableGetContext;
  private volatile f componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltFragment() {
    super();
  }

  /**
   * Runs its body only once. Later attaches keep the first wrapper, and the disable flag is read
   * only at that moment.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = f.b(super.getContext(), this);
      disableGetContext = ContextChecks.isDisabled(super.getContext());
    }
  }

  /**
   * Returns the generated component for the object.
   */
  @Override
  public final Object g() {
    return getComponentManager().g();
  }

  @Override
  public Context getContext() {
    // With no host context, this returns null unless the flag captured at first initialization
    // says otherwise.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final f getComponentManager() {
    // Double-checked locking: the volatile field publishes the finished manager to other threads,
    // and the lock ensures it is created at most once.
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
  protected f createComponentManager() {
    return new f(this);
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @CallSuper
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the host inflater around the returned context, so the host's own inflater is left
    // unchanged.
    return layoutInflater.cloneInContext(f.c(layoutInflater, this));
  }

  /**
   * Injects this fragment through the generated component, only the first time it is called.
   */
  protected void injectIfNeeded() {
    // The flag is set before injecting and is never reset, so nested or repeated attaches inject
    // only once. Both onAttach overloads call this.
    if (!injected) {
      injected = true;
      ((FragmentInjector) g()).inject((PopularPodcastsFragment) z7.e_2.a(this));
    }
  }

  @SuppressWarnings("deprecation")
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The wrapper is kept across attaches, so a second attach must bring the same activity as the
    // first one wrapped.
    ContextWrapper wrapper = this.contextWrapper;
    z7.d_2.c(
        wrapper == null || f.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");

    initializeComponentContext();
    injectIfNeeded();
  }
}
