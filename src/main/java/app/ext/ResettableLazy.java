/*
 * Property delegate that computes its value from the owning object on the first read and caches
 * it. A write replaces the cached value, so later reads return the written value without running
 * the initializer.
 */
package app.ext;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Ленивая загрузка в методе вызова
 */
public final class ResettableLazy<R,T> implements ReadWriteProperty<R,T> {

    private final Function1<R, T> initializer;
    /**
     * Holds the Uninitialized sentinel until the first read or write; it is typed Object so it can
     * hold the sentinel as well as a T.
     */
    private Object value;

    public ResettableLazy(Function1<? super R, ? extends T> initializer) {
        this.initializer = (Function1<R, T>) initializer;
        this.value = Uninitialized.INSTANCE;
    }

    @Override
    public T getValue(R thisRef, KProperty<?> property) {
        // The test is against the sentinel, not null, so a null result from the initializer is
        // cached and not computed again.
        if (Intrinsics.areEqual(this.value, Uninitialized.INSTANCE)) {
            this.value = this.initializer.invoke(thisRef);
        }
        return (T) this.value;
    }

    @Override
    public void setValue(R thisRef, KProperty<?> property, T value) {
        this.value = value;
    }

    /**
     * A private sentinel type, so no value of T can be mistaken for it.
     */
    private static final class Uninitialized {
        public static final Uninitialized INSTANCE = new Uninitialized();
    }
}
