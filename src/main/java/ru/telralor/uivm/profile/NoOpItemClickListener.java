/*
 * Supplies one shared function that takes a non-null String, ignores it and returns Unit.
 * ProfileAdapter passes INSTANCE to header holders, so clicks on headers do nothing.
 */
package ru.telralor.uivm.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NoOpItemClickListener extends Lambda implements Function1 {

    public static final NoOpItemClickListener INSTANCE = new NoOpItemClickListener();

    NoOpItemClickListener() {
        super(1);
    }

    public final void onItemClick(@NotNull String it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object object) {
        // A null argument fails the check in onItemClick, and a non-String argument throws
        // ClassCastException at the cast.
        onItemClick((String) object);
        return Unit.INSTANCE;
    }
}
