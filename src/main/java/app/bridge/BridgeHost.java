package app.bridge;

/** The host handed to the bridge's receiver and file filter; they keep nothing of it. */
public class BridgeHost {
}
