package app.analytics;

/** A message builder: edits a copy of a message and hands it out built. */
public interface BuilderApi {
    MessageInfo build();
}
