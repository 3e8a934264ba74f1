package app.media.playback;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A base class for a Hilt activity ({@link MiniPlayerActivity}) that injects itself as soon as its context is
 * available, before onCreate.
 */
public abstract class BaseMiniPlayerActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Set in onCreate only when the application is a Hilt component holder; otherwise it stays null,
   * which onDestroy checks.
   */
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * volatile together with componentLock gives double-checked creation, so the activity gets
   * exactly one manager even with concurrent calls.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * inject() can be reached more than once; this flag limits injection to the first call.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package, such as MiniPlayerActivity, can extend it.
   */
  BaseMiniPlayerActivity() {
    super();
    // Registered in the constructor so injected fields are set before any onCreate code runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The retained component keeps its saved-state holder across configuration changes; a new one
    // takes this activity's creation extras.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Returns the generated component for the object.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  /**
   * Injects this activity through the generated component, only the first time it is called.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((Injector) generatedComponent()).injectMiniPlayerActivity(UnsafeCasts.<MiniPlayerActivity>unsafeCast(this));
    }
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the default one; view models that Hilt does not build fall
    // back to the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The activity component implements this; {@link #inject()} casts the component to it.
   */
  public interface Injector {
    void injectMiniPlayerActivity(MiniPlayerActivity activity);
  }
}
