package app.analytics;

/**
 * Gives each item of a for-in or for-of loop to the loop variable: kind 0 assigns it as a var,
 * kind 1 binds it in a new scope as a let, kind 2 as a const.
 */
public final class LoopBinding implements TaskFactory {
    public final Scope2 receiver;
    public final String argument;
    public final int kind;

    public LoopBinding(Scope2 receiver, String argument, int kind) {
        this.receiver = receiver;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public Scope2 createTask(Expression task) {
        if (this.kind == 0) {
            this.receiver.putUpdate(this.argument, task);
            return this.receiver;
        }
        Scope2 scope2CreateChild = ((Scope2) this.receiver).createChild();
        String key = (String) this.argument;
        scope2CreateChild.putLocal(key, task);
        if (this.kind == 2) {
            scope2CreateChild.overrides.put(key, Boolean.TRUE);
        }
        return scope2CreateChild;
    }
}
