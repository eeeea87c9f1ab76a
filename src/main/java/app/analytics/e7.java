package app.analytics;

/** The message base under the obfuscated name ProtoMessage2 uses: answers the runtime's requests through u. */
public abstract class e7 extends MessageBase {
    // Another name its callers use for dynamicMethod.
    public abstract Object u(int method, Object arg0, Object arg1);

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        return u(method, arg0, arg1);
    }

    // Another name its callers use for registerDefaultInstance.
    public static void q(Class type, MessageBase instance) {
        MessageBase.registerDefaultInstance(type, instance);
    }
}
