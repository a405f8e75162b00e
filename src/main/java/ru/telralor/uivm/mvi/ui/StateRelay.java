/*
 * State holder on a behavior relay: it keeps the latest value, and every new subscriber receives
 * that value at once, then each update. Only code in this package can set values.
 */
package ru.telralor.uivm.mvi.ui;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class StateRelay<T> {

    private final BehaviorRelay<T> subject;

    public Observable<T> observe() {
        return this.subject.hide();
    }

    public StateRelay() {
        // Starts empty: getValue returns null and subscribers get nothing until the first
        // setValue.
        subject = BehaviorRelay.create();
    }

    public StateRelay(T value) {
        subject= BehaviorRelay.createDefault(value);
    }

    void setValue(@NonNull T value) {
        this.subject.accept(value);
    }

    public T getValue() {
        return subject.getValue();
    }

    @NonNull
    public T requireValue() {
        T value = subject.getValue();
        if (value == null) {
            throw new IllegalStateException("No value has been set");
        }
        return value;
    }

    @CheckResult
    public Disposable subscribe(Consumer<? super T> onNext) {
        BehaviorRelay<T> relay = subject;
        return relay.hide().subscribe(onNext);
    }
}
