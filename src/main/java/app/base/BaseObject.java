/*
 * Empty abstract base type that declares no fields and no methods.
 */
package app.base;

public abstract class BaseObject {
}
