/*
 * Strategy for list fields at a raw offset inside a message: freezing them, or merging in another
 * message's list.
 */
package app.analytics;

public abstract class FieldMerger {
    public static final FieldMerger NO_OP = new ListMutationHelper();
    public static final FieldMerger LIST = new ListMergeHandler();

    public abstract void makeImmutable(Object message, long offset);

    public abstract void mergeList(Object message, Object other, long offset);
}
