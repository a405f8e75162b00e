/*
 * Kotlin extension forms of RxKt's helpers for emitting into Rx emitters, applying its scheduler
 * pairs and talking to the chat socket; each forwards the receiver and arguments unchanged.
 */
@file:JvmName("Rx")

package app.ext

import app.chat.factory.ChatSocket
import app.chat.factory.SocketEvent
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

// Kotlin extension forms of the bodies in RxKt.java.

fun <T> SingleEmitter<T>.emitError(t: Throwable) = RxKt.emitError(this, t)

fun <T> ObservableEmitter<T>.emitNext(t: T) = RxKt.emitNext(this, t)

fun <T> SingleEmitter<T>.emitSuccess(t: T) = RxKt.emitSuccess(this, t)

fun <T> Observable<T>.applyIoMainSchedulers(): Observable<T> = RxKt.applyIoMainSchedulers(this)

fun <T> Single<T>.applyIoMainSingle(): Single<T> = RxKt.applyIoMainSingle(this)

fun ChatSocket.observeEvents() = RxKt.observeEvents(this)

/**
 * The Single's Boolean is whatever RxKt.sendRequest reports for the request.
 */
fun ChatSocket.sendRequest(method: SocketEvent, payload: Any): Single<Boolean> = RxKt.sendRequest(this, method, payload)
