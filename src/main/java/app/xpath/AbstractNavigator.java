package app.xpath;

/**
 * Declares nothing, so concrete navigators must implement every k_2 method.
 */
public abstract class AbstractNavigator implements k_2 {
}
