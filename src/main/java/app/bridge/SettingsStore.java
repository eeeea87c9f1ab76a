package app.bridge;

/** Created by the exit path of ExitConfirmActivity; it holds no state of its own. */
public class SettingsStore {
}
