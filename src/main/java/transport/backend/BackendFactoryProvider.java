/*
 * Creates one of two object types on demand from three suppliers, chosen by kind. Kind 0 makes a
 * BackendContextFactory, and any other kind makes a DatabaseHelper. Every get() calls the
 * suppliers again and returns a new object, with no caching.
 */
package transport.backend;

import android.content.Context;

import factories.InstanceFactory;

import storage.DatabaseHelper;

import suppliers.InstanceSupplier;

import timing.TimeSource;

public final class BackendFactoryProvider implements InstanceFactory {
    public final int kind;
    public final InstanceSupplier contextProvider;
    /**
     * The names do not match the kind-0 use: there this supplier and intProvider both supply
     * TimeSource clocks.
     */
    public final InstanceSupplier stringProvider;
    public final InstanceSupplier intProvider;

    public BackendFactoryProvider(InstanceSupplier contextProvider, InstanceSupplier stringProvider, InstanceSupplier intProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.intProvider = intProvider;
    }


    @Override
    public final Object get() {
        int kind = this.kind;
        InstanceSupplier intProvider = this.intProvider;
        InstanceSupplier stringProvider = this.stringProvider;
        InstanceSupplier contextProvider = this.contextProvider;

        switch(kind) {
            case 0: {
                Context context = (Context) contextProvider.get();
                // Clocks are passed in supplier order: stringProvider's clock comes first and
                // intProvider's second.
                TimeSource firstClock = (TimeSource) stringProvider.get();
                TimeSource secondClock = (TimeSource) intProvider.get();
                return new BackendContextFactory(context, firstClock, secondClock);
            }
            default: {
                Context context = (Context) contextProvider.get();
                String name = (String) stringProvider.get();
                // The Integer is unboxed here, so a supplier that returns null throws
                // NullPointerException.
                int version = (Integer) intProvider.get();
                return new DatabaseHelper(context, name, version);
            }
        }
    }


}
