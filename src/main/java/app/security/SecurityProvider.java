package app.security;

import java.security.Provider;

/**
 * The app's own security provider, which TokenGenerator adds to the JCA list. The algorithm names
 * that it would serve are hidden, so it registers no service of its own.
 */
public final class SecurityProvider extends Provider {

    public SecurityProvider() {
        super(SecurityProvider.class.getSimpleName(), 1.0, SecurityProvider.class.getName());
    }
}
