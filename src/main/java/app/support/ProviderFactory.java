/*
 * A Supplier whose kind chooses what get() builds from the two stored references, with a new
 * object made on each call for kinds 0 and 2. Kind 0 builds x3.a_2 from a StateHolder's config and
 * its registry's q3.c; kind 1 hands a new x_2 to env.f.b; any other kind, including the 2 set by
 * the two-argument constructor, builds r3.i_2 from a Context and name.
 */
package app.support;

import android.content.Context;

import java.util.Objects;

import n3.x_2;

public final class ProviderFactory implements app.measurement.Supplier {
    public final Object source;
    public final Object context;
    public final int kind;

    /**
     * source and context must have the types the chosen kind casts to in get(), or it throws
     * ClassCastException.
     */
    public ProviderFactory(Object source, Object context, int kind) {
        this.kind = kind;
        this.source = source;
        this.context = context;
    }

    public ProviderFactory(Context context, String source) {
        this.kind = 2;
        this.context = context;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                StateHolder holder = (StateHolder) this.source;
                Context appContext = (Context) this.context;
                Objects.requireNonNull(holder);
                return new x3.a_2(appContext, holder.config(), (q3.c) holder.registry
                    .resolve(q3.c.class));
            case 1:
                final n3.k_2 module = (n3.k_2) source;
                final n3.b_2 env = (n3.b_2) this.context;
                Objects.requireNonNull(module);

                return env.f.b(new x_2(env, module));

            default:
                Context context = (Context) this.context;
                String name = (String) this.source;

                return new r3.i_2(context, name);
        }
    }
}
