/*
 * Shared function object that accepts any non-null value and does nothing with it; MviStore
 * installs it as the default side-effect handler.
 */
package ru.telralor.uivm.mvi;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class NoOpSideEffect extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final NoOpSideEffect INSTANCE=new NoOpSideEffect();

    NoOpSideEffect() {
        super(1);
    }

    public final void consume(Object value) {
        Intrinsics.checkNotNullParameter(value, "it");
    }

    public Unit invoke(Object value) {
        consume(value);
        return Unit.INSTANCE;
    }
}
