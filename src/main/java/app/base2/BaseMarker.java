package app.base2;

/**
 * Declares no members, so subclasses inherit nothing from it.
 */
public abstract class BaseMarker {}
