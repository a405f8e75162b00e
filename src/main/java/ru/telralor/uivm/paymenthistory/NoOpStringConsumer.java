/*
 * A one-argument function that accepts a string, rejects null with the Kotlin null check and
 * otherwise does nothing. The adapter gives its single shared instance to empty-state holders.
 */
package ru.telralor.uivm.paymenthistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpStringConsumer extends Lambda implements Function1 {
    public static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer();

    NoOpStringConsumer() {
        super(1);
    }

    public final void accept(String value) {
        Intrinsics.checkNotNullParameter(value, "it");
    }

    @Override
    public Object invoke(Object value) {
        accept((String) value);
        return Unit.INSTANCE;
    }
}
