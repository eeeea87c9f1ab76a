/*
 * Holds four repeated fields of a config message, with static helpers that append to them or reset
 * them. Each list starts as the shared empty ProtoArrayList. Appending first swaps an immutable
 * list for a mutable grown copy, and clearing puts the shared empty list back instead of emptying
 * the list in place. The helpers are static and take the message to edit.
 */
package app.analytics;

import app.base.LoaderLocale;

/** The message ConfigBuilder builds: four repeated fields (values, keys, names, items). */
public final class ConfigListsMessage extends MessageBase implements MessageSchema {
    private static final ConfigListsMessage DEFAULT_INSTANCE = new ConfigListsMessage();
    private MutableList values = ProtoArrayList.EMPTY;
    private MutableList keys = ProtoArrayList.EMPTY;
    private MutableList names = ProtoArrayList.EMPTY;
    private MutableList items = ProtoArrayList.EMPTY;

    static {
        MessageBase.registerDefaultInstance(ConfigListsMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigListsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new ConfigListsMessage();
            case 4:
                // Code 5 returns a ConfigBuilder; the cast fixes which constructor the null
                // argument goes to.
                return new ConfigBuilder((LoaderLocale) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    /** Appends the values to the list, first copying it when it is immutable. */
    private static MutableList addAll(MutableList list, Iterable values) {
        // EMPTY is shared by every fresh message, so it must not be written; growArray gives a
        // mutable list to append into instead.
        if (!list.isMutable()) {
            list = MessageBase.growArray(list);
        }
        // The returned list may be a new object, so each addAll method assigns it back to its
        // field; dropping the return value would lose the appended values.
        AbstractMessage.addAllTo(values, list);
        return list;
    }

    public static void addAllValues(ConfigListsMessage message, Iterable values) {
        message.values = addAll(message.values, values);
    }

    public static void addAllKeys(ConfigListsMessage message, Iterable values) {
        message.keys = addAll(message.keys, values);
    }

    public static void addAllNames(ConfigListsMessage message, Iterable values) {
        message.names = addAll(message.names, values);
    }

    public static void addAllItems(ConfigListsMessage message, Iterable values) {
        message.items = addAll(message.items, values);
    }

    public static void clearValues(ConfigListsMessage message) {
        // Clearing restores the shared empty list, so the next append copies again; the old list
        // is dropped, not emptied, which leaves anyone already holding it unaffected.
        message.values = ProtoArrayList.EMPTY;
    }

    public static void clearKeys(ConfigListsMessage message) {
        message.keys = ProtoArrayList.EMPTY;
    }

    public static void clearNames(ConfigListsMessage message) {
        message.names = ProtoArrayList.EMPTY;
    }

    public static void clearItems(ConfigListsMessage message) {
        message.items = ProtoArrayList.EMPTY;
    }
}
