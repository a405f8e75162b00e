/*
 * Adapts a no-argument retry callback to a one-argument tag listener. Only the tag "retry" runs
 * the callback, and any other string is ignored.
 */
package ru.telralor.uivm.viewholder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NewsRetryListener extends Lambda implements Function1 {
    final Function0<Unit> onRetry;

    NewsRetryListener(Function0<Unit> onRetry) {
        super(1);
        this.onRetry = onRetry;
    }

    public final void onTagSelected(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (Intrinsics.areEqual(tag, "retry")) {
            this.onRetry.invoke();
        }

    }

    @Override
    public Object invoke(Object tag) {
        // A non-String argument fails this cast, and a null one fails the null check in
        // onTagSelected.
        onTagSelected((String) tag);
        return Unit.INSTANCE;
    }
}
