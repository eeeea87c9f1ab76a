package app.measurement;

public abstract class InitializedComponent extends ServiceComponent {
	public boolean initialized;

	public InitializedComponent(final BackgroundUploader measurementService) {
		super(measurementService);
		service.batchSize++;
	}

	public final void checkInitialized() {
		if(!initialized) {
			throw new IllegalStateException(c4.a_2.a("", ""));
		}
	}

	/**
	 * Hook run once by {@link #initialize()}.
	 */
	public abstract boolean onInitialize();

	public final void initialize() {
		if(initialized) {
			throw new IllegalStateException(c4.a_2.a("", ""));
		}
		onInitialize();
		service.retryCount++;
		initialized = true;
	}
}
