/*
 * Event channel that wraps each emitted value in a OneTimeValue held by a behavior relay.
 * Subscribers unwrap it with take and receive the value only when take returns non-null.
 */
package ru.telralor.uivm.mvi.ui;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.feedback.OneTimeValue;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class EventRelay<T> {

    private final BehaviorRelay<OneTimeValue<T>> subject;

    public EventRelay() {
        this.subject = BehaviorRelay.create();
    }

    void emit(@NonNull T value) {
        this.subject.accept(new OneTimeValue<>(value));
    }

    @CheckResult
    public Disposable subscribe(Consumer<? super T> onNext) {
        {
            BehaviorRelay<OneTimeValue<T>> relay = this.subject;
            // The behavior relay replays the latest wrapper to each new subscriber, so a late
            // subscriber receives it too when take still hands out a value.
            return relay.hide().subscribe(it -> {
                T value = it.take();
                if (value != null) {
                    onNext.accept(value);
                }
            });
        }
    }
}
