/*
 * Base for components that are initialized once: initialize runs the subclass hook and sets the
 * flag that checkInitialized requires, and a second call throws.
 */
package app.measurement;

import app.util.XorStrings;

public abstract class InitializedComponent extends ServiceComponent {
	public boolean initialized;

	public InitializedComponent(final AppMeasurement measurementService) {
		super(measurementService);
		service.batchSize++;
	}

	public final void checkInitialized() {
		if(!initialized) {
			throw new IllegalStateException(XorStrings.decodeXor("", ""));
		}
	}

	/**
	 * Hook run once by {@link #initialize()}.
	 */
	public abstract boolean onInitialize();

	public final void initialize() {
		if(initialized) {
			throw new IllegalStateException(XorStrings.decodeXor("", ""));
		}
		// Only a false return from the hook increments retryCount and marks the component
		// initialized; on true, nothing here sets the flag.
		if (!onInitialize()) {
			service.retryCount++;
			initialized = true;
		}
	}

	// Another name its callers use for checkInitialized().
	public final void assertInitialized() {
		checkInitialized();
	}
}
