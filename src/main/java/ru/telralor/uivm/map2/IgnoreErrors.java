/*
 * Singleton one-argument Kotlin function that takes a Throwable and does nothing, used as an
 * RxJava error callback so that failures are dropped without a trace.
 */
package ru.telralor.uivm.map2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IgnoreErrors extends Lambda implements Function1 {

    public static final IgnoreErrors INSTANCE = new IgnoreErrors();

    IgnoreErrors() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
        // Errors are deliberately ignored.
    }
}
