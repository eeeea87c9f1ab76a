package app.analytics;

/** What ViewStateCallable hands back: the script runtime of a loaded config, as it stood when asked. */
public final class SnapshotState {
    public final ScriptRuntime runtime;

    public SnapshotState(ScriptRuntime runtime) {
        this.runtime = runtime;
    }
}
