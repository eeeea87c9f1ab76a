package app.base;

/**
 * Base of the coded outputs; a null of this type also marks a builder's or encoder's
 * constructor that takes no real argument.
 */
public abstract class LoaderLocale {
}
