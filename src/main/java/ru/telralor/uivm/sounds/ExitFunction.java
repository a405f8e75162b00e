/*
 * Wraps SoundsFragment.exitScreen as a no-argument function bound to a fragment receiver, so
 * back-press handling can call it; the receiver must be a SoundsFragment or the cast fails.
 */
package ru.telralor.uivm.sounds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ExitFunction extends FunctionReferenceImpl implements Function0 {
    ExitFunction(Object receiver) {
        super(0, receiver, SoundsFragment.class, "exit", "exit()V", 0);
    }

    public final void callExit() {
        SoundsFragment.exitScreen((SoundsFragment) this.receiver);
    }

    @Override
    public Object invoke() {
        callExit();
        return Unit.INSTANCE;
    }
}
