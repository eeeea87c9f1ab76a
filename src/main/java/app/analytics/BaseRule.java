package app.analytics;

/** The built-in rule BaseRules hands out when the class it loads by its (hidden) name is absent. */
public class BaseRule {
}
