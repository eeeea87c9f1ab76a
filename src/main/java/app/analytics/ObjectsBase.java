package app.analytics;

/** The base Equivalence's object helpers extend; it adds nothing of its own. */
public abstract class ObjectsBase {
}
