package app.measurement;

public final class FieldResetTask implements Runnable {
    public final int mode;
    public final ScreenViewTracker owner;

    public FieldResetTask(ScreenViewTracker owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Mode 0 copies the named screen into the last event; any other mode clears the named screen.
        switch (mode) {
            case 0:
                ScreenViewTracker screenViewTracker = owner;
                screenViewTracker.lastEvent = screenViewTracker.lastNamedScreen;
                return;
            default:
                owner.lastNamedScreen = null;
                return;
        }
    }
}
