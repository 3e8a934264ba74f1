package app.xpath;

import org.jaxen.Navigator;

/**
 * Declares nothing, so concrete navigators must implement every Navigator method.
 */
public abstract class AbstractNavigator implements Navigator {
}
