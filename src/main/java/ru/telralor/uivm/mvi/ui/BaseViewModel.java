/*
 * Base ViewModel that pushes values into the package's relays and owns Rx subscriptions for the
 * model's whole life. The relays' emit and setValue methods are package-private, so subclasses in
 * other packages write to relays only through these helpers. Readers subscribe from outside.
 */
package ru.telralor.uivm.mvi.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public class BaseViewModel extends ViewModel {

    private final CompositeDisposable disposables=new CompositeDisposable();

    protected final void emitUnit(EventRelay<Unit> relay) {
        Intrinsics.checkNotNullParameter(relay, "<this>");
        // Unit carries no data; the event itself is the signal.
        relay.emit(Unit.INSTANCE);
    }

    protected final <T extends Object> void emitEvent(EventRelay<T> relay, T value) {
        Intrinsics.checkNotNullParameter(relay, "<this>");
        Intrinsics.checkNotNullParameter(value, "value");
        relay.emit(value);
    }

    protected final <T  extends Object> void setState(StateRelay<T> relay, T value) {
        Intrinsics.checkNotNullParameter(relay, "<this>");
        Intrinsics.checkNotNullParameter(value, "value");
        relay.setValue(value);
    }

    protected final void addDisposable(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "<this>");
        this.disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        // dispose, not clear: the model is finished, and any disposable added after this is
        // disposed at once.
        this.disposables.dispose();
    }
}
