/*
 * Singleton one-argument Kotlin function used as an RxJava error callback: it prints the received
 * Throwable's stack trace to standard error and returns Unit.
 */
package ru.telralor.uivm.map2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PrintErrors extends Lambda implements Function1 {

    public static final PrintErrors INSTANCE = new PrintErrors();

    PrintErrors() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
        it.printStackTrace();
    }
}
