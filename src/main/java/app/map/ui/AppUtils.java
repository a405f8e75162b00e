/*
 * Holds shared app-wide objects: a pretty-printing Gson, a main-thread Handler and a fixed default
 * map point. It also has helpers that check whether an intent has a handling activity and that
 * subscribe Observables with Kotlin function callbacks. subscribeWithDefaults fills in stock
 * callbacks chosen by a bit mask and delegates to subscribeWithCallbacks, which adapts each
 * callback to an RxJava consumer or action.
 */
package app.map.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yandex.mapkit.geometry.Point;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AppUtils {
    private static final Gson gson;
    private static final Handler mainHandler;
    private static final Point defaultPoint;

    static {
        Gson create = new GsonBuilder().setPrettyPrinting().create();
        gson = create;
        // Bound to the main looper, so work posted here runs on the UI thread whichever thread
        // first loads this class.
        mainHandler = new Handler(Looper.getMainLooper());
        defaultPoint = new Point(55.755814d, 37.617635d);
    }

    public static final Gson getGson() {
        return gson;
    }

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    public static final Point getDefaultPoint() {
        return defaultPoint;
    }

    public static final boolean isIntentResolvable(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Flags 0 adds no extra match filtering; the result is true once at least one activity can
        // take the intent, which RouteLauncher uses to choose between the target app and its store
        // page.
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    public static final <A> Disposable subscribeWithCallbacks(Observable<A> observable, final Function1<? super A, Unit> onNext, final Function1<? super Throwable, Unit> onError, final Function0<Unit> onComplete) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(onNext, "onNext");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // onNext and onError must be non-null or the checks above throw; the returned Disposable
        // cancels the subscription.
        return observable.subscribe(value -> AppUtils.invokeOnNext(onNext, value), th -> AppUtils.invokeOnError(onError, th), onComplete == null ? null : () -> invokeOnComplete(onComplete));
    }

    /* Each bit set in mask replaces a callback: 1 with a no-op onNext, 2 with a rethrowing onError, 4 with a no-op onComplete. */
    public static Disposable subscribeWithDefaults(Observable observable, Function1 onNext, Function1 onError, Function0 onComplete, int mask, Object obj) {
        // Example: mask 5 (bits 1 and 4) keeps the caller's onError but swaps in NoOpOnNext and
        // NoOpOnComplete, while mask 2 makes any error rethrow through RethrowOnError.
        return subscribeWithCallbacks(observable, (mask & 1) != 0 ? NoOpOnNext.INSTANCE : onNext, (mask & 2) != 0 ? RethrowOnError.INSTANCE : onError, (mask & 4) != 0 ? NoOpOnComplete.INSTANCE : onComplete);
    }

    private static final void invokeOnNext(Function1 onNext, Object value) {
        Intrinsics.checkNotNullParameter(onNext, "$tmp0");
        onNext.invoke(value);
    }

    private static final void invokeOnError(Function1 onError, Throwable th) {
        Intrinsics.checkNotNullParameter(onError, "$tmp0");
        onError.invoke(th);
    }

    private static final void invokeOnComplete(Function0 onComplete) {
        onComplete.invoke();
    }
}
