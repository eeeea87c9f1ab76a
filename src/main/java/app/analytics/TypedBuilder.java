/*
 * The starting message depends on i: 1 gives ProtoMessage2, 2 gives ProtoMessage3, 3 gives
 * ConfigMessage2, and any other value gives EventRecord2.
 */
package app.analytics;

public final class TypedBuilder extends MessageBuilder implements MessageSchema {
    public TypedBuilder(int i) {
        super(i != 1 ? i != 2 ? i != 3 ? EventRecord2.getDefaultInstance() : ConfigMessage2.getDefaultInstance() : ProtoMessage3.getDefaultInstance() : ProtoMessage2.getDefaultInstance());
    }
}
