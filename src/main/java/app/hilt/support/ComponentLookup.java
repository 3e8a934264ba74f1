package app.hilt.support;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ComponentLookup {

  /**
   * Finds a component of the specified type through a chain of holders.
   * @param componentHolder The actual holder. It needs to implement {@link GeneratedComponent} or {@link GeneratedComponentManager}.
   * @param componentType The type of the component to return when found.
   * @return The component if found, else throws {@link IllegalStateException}.
   */
  @SuppressWarnings("unchecked")
  public static Object findComponent(Object componentHolder, Class<?> componentType) {
    // A component is cast to the requested type directly.
    if (componentHolder instanceof GeneratedComponent) {
      // Class.cast throws ClassCastException, not IllegalStateException, when the component is not
      // of the requested type.
      return componentType.cast(componentHolder);
    }

    // A holder is unwrapped and its component looked up again.
    if (componentHolder instanceof GeneratedComponentManager) {
      // Recurses once for each nested holder until a component is reached.
      return findComponent(
          ((GeneratedComponentManager<?>) componentHolder).generatedComponent(),
          componentType);
    }

    // A null holder matches neither type, so getClass here throws NullPointerException.
    throw new IllegalStateException(
        String.format("Given component holder %s does not implement %s or %s",
            componentHolder.getClass(),
            GeneratedComponent.class,
            GeneratedComponentManager.class));
  }
}
