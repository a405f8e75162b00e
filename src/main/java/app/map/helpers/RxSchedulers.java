package app.map.helpers;

import h.d.f0.a;
import h.d.k_2;

import kotlin.b0.d.n_2;

public final class RxSchedulers {
    /**
     * Returns the stream with g0 and then s0 applied, in that order.
     */
    public static final <T> k_2<T> applySchedulers(k_2<T> observable) {
        n_2.g(observable, "<this>");
        k_2<T> applySchedulers = observable.g0(h.d.w.c.a.a()).s0(a.c());
        n_2.f(applySchedulers, "applySchedulers");
        return applySchedulers;
    }
}
