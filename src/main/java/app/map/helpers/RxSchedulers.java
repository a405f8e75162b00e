package app.map.helpers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class RxSchedulers {
    /**
     * Returns the stream with observeOn (main thread) and then subscribeOn (io) applied, in that order.
     */
    public static final <T> Observable<T> applySchedulers(Observable<T> observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable<T> applySchedulers = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(applySchedulers, "applySchedulers");
        return applySchedulers;
    }
}
