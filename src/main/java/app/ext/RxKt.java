/*
 * RxJava glue for the chat socket and for threading. The emit helpers drop values and errors once
 * an emitter is disposed. observeEvents turns socket callbacks into a stream of (event, payload)
 * pairs on the main thread, adding a receiver per subscription and removing it on disposal.
 * sendRequest wraps one acknowledged send in a Single that succeeds on acknowledgement and fails
 * with AckTimeoutException on timeout or without a network; applyIoMainSchedulers and
 * applyIoMainSingle put upstream work on the io scheduler and delivery on the main thread.
 */
package app.ext;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.AckWithTimeout;

import java.io.Serializable;

import app.socket.AckTimeoutException;
import app.chat.factory.SocketEvent;
import app.chat.factory.ChatSocket;
import app.feedback.NetworkUtils;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

public final class RxKt {
    /**
     * Skipping a disposed emitter keeps a late error from reaching RxJava's global error handler
     * after the subscriber has gone.
     */
    public static final <T> void emitError(SingleEmitter<T> emitter, Throwable t) {
        Intrinsics.checkNotNullParameter(emitter, "<this>");
        Intrinsics.checkNotNullParameter(t, "t");
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onError(t);
    }

    /**
     * Same guard for Observable values: a disposed emitter receives nothing.
     */
    public static final <T> void emitNext(ObservableEmitter<T> emitter, T t) {
        Intrinsics.checkNotNullParameter(emitter, "<this>");
        Intrinsics.checkNotNullParameter(t, "t");
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext(t);
    }

    /**
     * A Single takes only its first terminal signal, so later calls after success or error have no
     * effect.
     */
    public static final <T> void emitSuccess(SingleEmitter<T> emitter, T t) {
        Intrinsics.checkNotNullParameter(emitter, "<this>");
        Intrinsics.checkNotNullParameter(t, "t");
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onSuccess(t);
    }

    public static final <T> Observable<T> applyIoMainSchedulers(Observable<T> observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        // subscribeOn puts subscription and upstream work on the io pool; observeOn moves every
        // delivery to the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static final <T> Single<T> applyIoMainSingle(Single<T> single) {
        Intrinsics.checkNotNullParameter(single, "<this>");
        Single<T> scheduled = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(scheduled, "this\n    .subscribeOn(Sc…dSchedulers.mainThread())");
        return scheduled;
    }

    public static final Observable<Pair<SocketEvent, Serializable>> observeEvents(final ChatSocket chatSocket) {
        Intrinsics.checkNotNullParameter(chatSocket, "<this>");
        // create is lazy, so each subscriber registers its own receiver; there is no subscribeOn,
        // so addReceiver runs on the subscribing thread while events arrive on the main thread.
        Observable<Pair<SocketEvent, Serializable>> events = Observable.<Pair<SocketEvent, Serializable>>create(emitter -> subscribeToEvents(chatSocket, emitter)).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(events, "create<Pair<ApiMethod, S…dSchedulers.mainThread())");
        return events;
    }

    // Forwards socket events to the emitter until it is cancelled.
    private static final void subscribeToEvents(ChatSocket this_observeEvents, ObservableEmitter<Pair<SocketEvent, Serializable>> emitter) {
        Intrinsics.checkNotNullParameter(this_observeEvents, "$this_observeEvents");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // Each socket callback becomes one pair pushed through emitNext, which drops it once the
        // subscription is disposed.
        final ChatSocket.ChatSocketReceiver receiver = (method, payload) -> emitEvent(emitter, method, payload);
        // The cancellable removes this exact receiver instance on disposal, so other subscribers
        // keep getting events.
        emitter.setCancellable(() -> detachReceiver(this_observeEvents, receiver));
        this_observeEvents.addReceiver(receiver);
    }

    private static final void emitEvent(ObservableEmitter<Pair<SocketEvent, Serializable>> $emitter, SocketEvent method, Serializable payload) {
        Intrinsics.checkNotNullParameter($emitter, "$emitter");
        emitNext($emitter, TuplesKt.to(method, payload));
    }

    private static final void detachReceiver(ChatSocket this_observeEvents, ChatSocket.ChatSocketReceiver receiver) {
        Intrinsics.checkNotNullParameter(this_observeEvents, "$this_observeEvents");
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        this_observeEvents.removeReceiver(receiver);
    }

    public static final Single<Boolean> sendRequest(final ChatSocket chatSocket, final SocketEvent method, final Object payload) {
        Intrinsics.checkNotNullParameter(chatSocket, "<this>");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(payload, "payload");
        // Nothing is sent until subscription, and every new subscription sends the request again.
        Single<Boolean> request = Single.create(emitter -> sendWithAck(chatSocket, method, payload, emitter));
        Intrinsics.checkNotNullExpressionValue(request, "create { emitter ->\n    …   }\n            })\n    }");
        return request;
    }

    private static final void sendWithAck(ChatSocket this_sendMessage, SocketEvent method, Object payload, SingleEmitter<Boolean> emitter) {
        Intrinsics.checkNotNullParameter(this_sendMessage, "$this_sendMessage");
        Intrinsics.checkNotNullParameter(method, "$method");
        Intrinsics.checkNotNullParameter(payload, "$payload");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // Without a network the error goes out right away, and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            emitError(emitter, new AckTimeoutException(null, 1, null));
            return;
        }
        // The acknowledgement deadline is 10000 milliseconds, ten seconds.
        this_sendMessage.sendWithCallback(method, payload, new AckWithTimeout(10000L) {
            // Success always carries true. An acknowledgement that does not come in time becomes
            // AckTimeoutException, which errorMessage turns into the disconnected text.
            @Override
            public void onSuccess(Object... args) {
                RxKt.emitSuccess(emitter, Boolean.TRUE);
            }

            @Override
            public void onTimeout() {
                RxKt.emitError(emitter, new AckTimeoutException(null, 1, null));
            }
        });
    }
}
