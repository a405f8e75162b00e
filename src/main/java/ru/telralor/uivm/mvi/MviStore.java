/*
 * Base for a one-way state store. Actions pushed through accept go into a relay, are serialized
 * and moved to the Android main thread, then handed one at a time to the subclass's reduce, whose
 * result replaces the current state. Subscribers to the store observe that state relay: they get
 * the latest state at once, then each later one. reduce reports side effects through the handler
 * passed to it, which does nothing until setSideEffectHandler is called. dispose ends action
 * processing.
 */
package ru.telralor.uivm.mvi;

import android.util.Log;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class MviStore<State extends Object, Action extends Object, SideEffect extends Object> extends Observable<State> implements Consumer<Action>, Disposable {
    private final PublishRelay<Action> actions;
    private final Lazy<String> logTag=LazyKt.lazy(new Function0<String>() {
        public final String invoke() {
            return MviStore.this.getClass().getCanonicalName();
        }
    });

    public abstract State reduce(State oldState, Action action, Function1<? super SideEffect, Unit> sideEffectHandler);

    private final String getLogTag() {
        return (String) this.logTag.getValue();
    }

    private final Disposable disposable;
    private final BehaviorRelay<State> viewState;
    /**
     * Read again for each action, so a handler set later applies only to actions reduced after the
     * change.
     */
    private Function1<? super SideEffect, Unit> sideEffectHandler;

    public final void setSideEffectHandler(Function1<? super SideEffect, Unit> handler) {
        Intrinsics.checkNotNullParameter(handler, "<set-?>");
        this.sideEffectHandler = handler;
    }

    public MviStore(State state) {
        Intrinsics.checkNotNullParameter(state, "initialState");
        PublishRelay<Action> create = PublishRelay.create();
        Intrinsics.checkNotNullExpressionValue(create, "create<Action>()");
        this.actions = create;
        BehaviorRelay<State> createDefault = BehaviorRelay.createDefault(state);
        Intrinsics.checkNotNullExpressionValue(createDefault, "createDefault(initialState)");
        this.viewState = createDefault;
        this.sideEffectHandler = NoOpSideEffect.INSTANCE;
        // serialize keeps concurrent accept calls from overlapping, and observeOn runs each
        // reduction on the main thread, so reduce sees states in order and never handles two
        // actions at once.
        Disposable subscribe = this.actions.hide().serialize().observeOn(AndroidSchedulers.mainThread()).subscribe(action -> onAction(this, action));
        Intrinsics.checkNotNullExpressionValue(subscribe, "actions\n        .hide()\n…ccept(newState)\n        }");
        this.disposable = subscribe;
    }

    // Reduces the current state with the incoming action and publishes the result.
    private static <S, A, E> void onAction(MviStore<S, A, E> store, A action) {
        Intrinsics.checkNotNullParameter(store, "this$0");
        Log.d(store.getLogTag(), Intrinsics.stringPlus("action: ", action));
        // The relay is seeded with the initial state in the constructor, so a current value is
        // present here.
        S value = store.viewState.getValue();
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value, "viewState.value!!");
        Intrinsics.checkNotNullExpressionValue(action, "action");
        S newState = store.reduce(value, action, store.sideEffectHandler);
        Log.d(store.getLogTag(), Intrinsics.stringPlus("state: ", newState));
        store.viewState.accept(newState);
    }

    public void accept(Action action) {
        Intrinsics.checkNotNullParameter(action, "t");
        this.actions.accept(action);
    }

    /**
     * Stops reducing new actions; state subscribers are not disposed by this and just receive no
     * further states.
     */
    public void dispose() {
        this.disposable.dispose();
    }

    public boolean isDisposed() {
        return this.disposable.isDisposed();
    }

    protected void subscribeActual(Observer<? super State> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // hide keeps observers from casting back to the relay and pushing states themselves.
        this.viewState.hide().subscribe(observer);
    }
}
