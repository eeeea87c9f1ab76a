package app.analytics;

/** A message builder, as Store.mergeFrom takes and hands it back (MessageBuilder, through y1.w5). */
public interface f8 {
}
