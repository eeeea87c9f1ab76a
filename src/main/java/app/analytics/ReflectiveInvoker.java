/*
 * The constructor picks what the three untyped fields hold, and findMethod resolves the described
 * public method on a receiver's class. The three invoke methods differ only in how they fail.
 * invokeOrNull yields null for a missing or inaccessible method. invokeOrThrow raises
 * AssertionError for those and lets every other exception escape undeclared. invokeChecked unwraps
 * exceptions thrown by the invoked method itself. clone copies the contexts deeply in mode 0.
 */
package app.analytics;

import app.util.XorStrings;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;


/**
 * Mode 0 holds an {@link AppContext}, a copy of it and a list of further contexts.
 * Mode 1 describes a public method by return type, name and parameter types.
 */
public class ReflectiveInvoker {

    /**
     * 0 for the context-holding constructors and 1 for the method descriptor; clone checks it to
     * choose a deep copy.
     */
    public final int mode;
    /**
     * In mode 1, the required return supertype; null accepts any return type.
     */
    public Object first;
    /**
     * In mode 1, the method name; findMethod returns null when it is null.
     */
    public Object second;
    /**
     * In mode 1, the parameter types passed to getMethod; in mode 0, the list of extra contexts
     * that clone copies one by one.
     */
    public final Object third;

    public ReflectiveInvoker(AppContext appContext) {
        this.mode = 0;
        this.first = appContext;
        this.second = appContext.clone();
        this.third = new ArrayList();
    }

    public Method findMethod(Class cls) {
        Method method = null;
        if (((String) this.second) != null) {
            try {
                method = cls.getMethod((String) this.second, (Class[]) this.third);
                // only public methods are accepted
                if ((method.getModifiers() & 1) == 0) {
                    method = null;
                }
            } catch (NoSuchMethodException e) {
                method = null;
            }
            // A found method is kept only if its return type is assignable to first. For example,
            // a method returning Integer passes when first is Number and is dropped when first is
            // String.
            if (method == null || ((Class) this.first) == null || ((Class) this.first).isAssignableFrom(method.getReturnType())) {
                return method;
            }
            return null;
        }
        return null;
    }

    /**
     * A missing or inaccessible method gives null. An exception thrown by the method itself is
     * rethrown as is when unchecked; otherwise it is wrapped in an AssertionError with the
     * original as cause.
     */
    public Object invokeOrNull(Object obj, Object... objArr) {
        try {
            Method method = findMethod(obj.getClass());
            try {
                return method != null ? method.invoke(obj, objArr) : null;
            } catch (IllegalAccessException e) {
                return null;
            }
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (!(targetException instanceof RuntimeException)) {
                AssertionError assertionError = new AssertionError(XorStrings.decodeXor("", ""));
                assertionError.initCause(targetException);
                throw assertionError;
            }
            throw ((RuntimeException) targetException);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Mode 0 builds a fresh invoker from a clone of the primary context, then clones each
        // listed context into the new list; other modes defer to super.clone().
        if (this.mode == 0) {
            ReflectiveInvoker copy = new ReflectiveInvoker(((AppContext) this.first).clone());
            for (AppContext appContext : (List<AppContext>) this.third) {
                ((List) copy.third).add(appContext.clone());
            }
            return copy;
        }
        return super.clone();
    }

    public ReflectiveInvoker() {
        this.mode = 0;
        this.first = new AppContext("", 0L, null);
        this.second = new AppContext("", 0L, null);
        this.third = new ArrayList();
    }

    /**
     * A missing method becomes an AssertionError naming the method and the receiver, and an access
     * failure becomes an AssertionError carrying that cause. Anything else,
     * InvocationTargetException included, passes through sneakyThrow unchanged.
     */
    public Object invokeOrThrow(Object obj, Object... objArr) {
        try {
            Method method = findMethod(obj.getClass());
            if (method != null) {
                try {
                    return method.invoke(obj, objArr);
                } catch (IllegalAccessException e) {
                    AssertionError assertionError = new AssertionError(XorStrings.decodeXor("", "") + method);
                    assertionError.initCause(e);
                    throw assertionError;
                }
            }
            throw new AssertionError(XorStrings.decodeXor("", "") + ((String) this.second) + XorStrings.decodeXor("", "") + obj);
        } catch (Throwable th) {
            // InvocationTargetException leaves this method undeclared
            throw sneakyThrow(th);
        }
    }

    /**
     * Unlike invokeOrThrow, unwraps an InvocationTargetException: a RuntimeException cause is
     * thrown directly, and any other cause is wrapped in an AssertionError.
     */
    public Object invokeChecked(Object obj, Object... objArr) {
        try {
            // lets the catch clause see the exception invokeOrThrow throws undeclared
            if (false) {
                throw (InvocationTargetException) null;
            }
            return invokeOrThrow(obj, objArr);
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (!(targetException instanceof RuntimeException)) {
                AssertionError assertionError = new AssertionError(XorStrings.decodeXor("", ""));
                assertionError.initCause(targetException);
                throw assertionError;
            }
            throw ((RuntimeException) targetException);
        }
    }

    public ReflectiveInvoker(Class cls, String str, Class[] clsArr) {
        this.mode = 1;
        this.first = cls;
        this.second = str;
        this.third = clsArr;
    }

    /**
     * T is inferred as RuntimeException at the call site, so Java's checked-exception rules accept
     * rethrowing any Throwable without a throws clause, while the original exception propagates
     * unchanged at run time.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
