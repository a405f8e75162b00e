/*
 * Supplies a shared click callback for the header view holder. It takes a string, checks that it
 * is non-null, discards it and returns Unit. Header clicks therefore have no effect.
 */
package ru.telralor.uivm.profile_services;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProfileServiceNoOpClick extends Lambda<Unit> implements Function1<String, Unit> {
    public static final ProfileServiceNoOpClick INSTANCE = new ProfileServiceNoOpClick();

    ProfileServiceNoOpClick() {
        // Arity 1 tells the Lambda base that invoke takes one argument.
        super(1);
    }

    @Override
    public Unit invoke(String value) {
        ignore(value);
        return Unit.INSTANCE;
    }

    public final void ignore(String value) {
        Intrinsics.checkNotNullParameter(value, "it");
    }
}
