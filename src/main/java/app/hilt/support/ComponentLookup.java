package app.hilt.support;

import z7.a_2;
import z7.b_2;

public abstract class ComponentLookup {

  /**
   * Finds a component of the specified type through a chain of holders.
   * @param componentHolder The actual holder. It needs to implement {@link a_2} or {@link b_2}.
   * @param componentType The type of the component to return when found.
   * @return The component if found, else throws {@link IllegalStateException}.
   */
  @SuppressWarnings("unchecked")
  public static Object findComponent(Object componentHolder, Class<?> componentType) {
    // A component is cast to the requested type directly.
    if (componentHolder instanceof a_2) {
      // Class.cast throws ClassCastException, not IllegalStateException, when the component is not
      // of the requested type.
      return componentType.cast(componentHolder);
    }

    // A holder is unwrapped and its component looked up again.
    if (componentHolder instanceof b_2) {
      // Recurses once for each nested holder until a component is reached.
      return findComponent(
          ((b_2) componentHolder).g(),
          componentType);
    }

    // A null holder matches neither type, so getClass here throws NullPointerException.
    throw new IllegalStateException(
        String.format("Given component holder %s does not implement %s or %s",
            componentHolder.getClass(),
            a_2.class,
            b_2.class));
  }
}
