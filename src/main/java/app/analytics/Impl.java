package app.analytics;

/** The built-in implementation ImplFactory hands out when the class it loads by its (hidden) name is absent. */
public class Impl {
}
