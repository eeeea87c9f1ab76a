package app.analytics;

/** What the runtime knows of a message class: its default instance and its wire format. */
public interface ComponentInstance {
    MessageInfo getSchema();

    boolean isMessageSetWireFormat();

    int getSyntax();
}
