package app.map.helpers;

import h.d.f0.a;
import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class RxSchedulers {
    /**
     * Returns the stream with g0 and then s0 applied, in that order.
     */
    public static final <T> Observable<T> applySchedulers(Observable<T> observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable<T> applySchedulers = observable.g0(h.d.w.c.a.a()).s0(a.c());
        Intrinsics.checkNotNullExpressionValue(applySchedulers, "applySchedulers");
        return applySchedulers;
    }
}
