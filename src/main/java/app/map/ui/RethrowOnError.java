/*
 * Error callback that rethrows whatever Throwable it receives, unchanged and unwrapped, so an
 * error reaching a subscription built with bit 2 of subscribeWithDefaults propagates out of the
 * callback instead of being dropped.
 */
package app.map.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class RethrowOnError extends Lambda implements Function1 {

    public static final RethrowOnError INSTANCE = new RethrowOnError();

    RethrowOnError() {
        super(1);
    }

    @Override
    public Object invoke(Object error) {
        invoke((Throwable) error);
        // Not reached, because invoke(Throwable) always throws.
        throw null;
    }

    public final void invoke(Throwable th) {
        try {
            Intrinsics.checkNotNullParameter(th, "it");
            throw th;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
