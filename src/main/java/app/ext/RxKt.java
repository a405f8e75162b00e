package app.ext;

import h.d.k_2;
import h.d.l_2;
import h.d.r;
import h.d.s;
import h.d.w.c.a;
import h.e.b.b;
import h.e.b.h_2;

import java.io.Serializable;

import app.socket.AckTimeoutException;
import app.chat.socket.factory.ApiMethod;
import app.chat.factory.ChatSocket;
import app.feedback.NetworkUtils;

import kotlin.b0.d.n_2;

public final class RxKt {
    /**
     * These emit helpers do nothing once the emitter is disposed. Socket callbacks that arrive
     * after the subscriber has left are dropped.
     */
    public static final <T> void emitError(s<T> emitter, Throwable t) {
        n_2.g(emitter, "<this>");
        n_2.g(t, "t");
        if (emitter.isDisposed()) {
            return;
        }
        emitter.a(t);
    }

    public static final <T> void emitNext(l_2<T> emitter, T t) {
        n_2.g(emitter, "<this>");
        n_2.g(t, "t");
        if (emitter.isDisposed()) {
            return;
        }
        emitter.d(t);
    }

    public static final <T> void emitSuccess(s<T> emitter, T t) {
        n_2.g(emitter, "<this>");
        n_2.g(t, "t");
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onSuccess(t);
    }

    public static final <T> k_2<T> applyIoMainSchedulers(k_2<T> observable) {
        n_2.g(observable, "<this>");
        return observable.s0(h.d.f0.a.c()).g0(a.a());
    }

    public static final <T> r<T> applyIoMainSingle(r<T> single) {
        n_2.g(single, "<this>");
        r<T> scheduled = single.F(h.d.f0.a.c()).w(a.a());
        n_2.f(scheduled, "this\n    .subscribeOn(Sc…dSchedulers.mainThread())");
        return scheduled;
    }

    /**
     * Every subscription attaches its own receiver, so two subscribers get two receivers on the
     * socket.
     */
    public static final k_2<kotlin.l_2<ApiMethod, Serializable>> observeEvents(final ChatSocket chatSocket) {
        n_2.g(chatSocket, "<this>");
        k_2 events = k_2.s(emitter -> subscribeToEvents(chatSocket, emitter)).g0(a.a());
        n_2.f(events, "create<Pair<ApiMethod, S…dSchedulers.mainThread())");
        return events;
    }

    // Forwards socket events to the emitter until it is cancelled.
    private static final void subscribeToEvents(ChatSocket this_observeEvents, l_2 emitter) {
        n_2.g(this_observeEvents, "$this_observeEvents");
        n_2.g(emitter, "emitter");
        final ChatSocket.ChatSocketReceiver receiver = (method, payload) -> emitEvent(emitter, method, payload);
        // Removes this receiver when the subscription ends, so the socket does not keep delivering
        // to a finished emitter.
        emitter.c(() -> detachReceiver(this_observeEvents, receiver));
        this_observeEvents.addReceiver(receiver);
    }

    private static final void emitEvent(l_2 $emitter, ApiMethod method, Serializable payload) {
        n_2.g($emitter, "$emitter");
        emitNext($emitter, kotlin.r.a(method, payload));
    }

    private static final void detachReceiver(ChatSocket this_observeEvents, ChatSocket.ChatSocketReceiver receiver) {
        n_2.g(this_observeEvents, "$this_observeEvents");
        n_2.g(receiver, "$receiver");
        this_observeEvents.removeReceiver(receiver);
    }

    public static final r<Boolean> sendMessage(final ChatSocket chatSocket, final ApiMethod method, final Object payload) {
        n_2.g(chatSocket, "<this>");
        n_2.g(method, "method");
        n_2.g(payload, "payload");
        r<Boolean> request = r.d(emitter -> sendWithAck(chatSocket, method, payload, emitter));
        n_2.f(request, "create { emitter ->\n    …   }\n            })\n    }");
        return request;
    }

    private static final void sendWithAck(ChatSocket this_sendMessage, ApiMethod method, Object payload, s emitter) {
        n_2.g(this_sendMessage, "$this_sendMessage");
        n_2.g(method, "$method");
        n_2.g(payload, "$payload");
        n_2.g(emitter, "emitter");
        // Without a network the error goes out right away, and the send below still runs. A later
        // result then meets a disposed emitter and is dropped.
        if (!NetworkUtils.isNetworkAvailable()) {
            emitError(emitter, new AckTimeoutException(null, 1, null));
        }
        this_sendMessage.sendWithCallback(method, payload, new b(10000L) {
            @Override
            public void call(Object... args) {
                n_2.g(args, "args");
                // The acknowledgement fails only when its first argument is an h_2.
                boolean acknowledged = true;
                if (args.length != 0 && args[0] instanceof h_2) {
                    acknowledged = false;
                }
                s<Boolean> resultEmitter = emitter;
                n_2.f(resultEmitter, "emitter");
                // Success always carries true. A failed acknowledgement becomes
                // AckTimeoutException, which errorMessage turns into the disconnected text.
                if (acknowledged) {
                    RxKt.emitSuccess(resultEmitter, Boolean.valueOf(acknowledged));
                } else {
                    RxKt.emitError(resultEmitter, new AckTimeoutException(null, 1, null));
                }
            }
        });
    }
}
