package ru.telralor.uivm.mvi.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base ViewModel that holds subscriptions for its whole life. Its helpers reach the
 * package-private writers of EventRelay and StateRelay for subclasses in other packages.
 */
public class BaseViewModel extends ViewModel {

    private final CompositeDisposable disposables=new CompositeDisposable();

    protected final void emitUnit(EventRelay<Unit> $this$emitUnit) {
        Intrinsics.checkNotNullParameter($this$emitUnit, "<this>");
        $this$emitUnit.emit(Unit.INSTANCE);
    }

    protected final <T extends Object> void emitEvent(EventRelay<T> $this$emitEvent, T value) {
        Intrinsics.checkNotNullParameter($this$emitEvent, "<this>");
        // Null values are rejected before they reach the relay.
        Intrinsics.checkNotNullParameter(value, "value");
        $this$emitEvent.emit(value);
    }

    protected final <T  extends Object> void setState(StateRelay<T> $this$setState, T value) {
        Intrinsics.checkNotNullParameter($this$setState, "<this>");
        Intrinsics.checkNotNullParameter(value, "value");
        $this$setState.setValue(value);
    }

    protected final void addDisposable(Disposable $this$addDisposable) {
        Intrinsics.checkNotNullParameter($this$addDisposable, "<this>");
        this.disposables.add($this$addDisposable);
    }

    @Override
    protected void onCleared() {
        // After dispose the container is closed, so any disposable added after onCleared is
        // disposed at once.
        this.disposables.dispose();
    }
}
