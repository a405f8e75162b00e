/*
 * Shared, stateless one-argument callback that discards each emitted value and returns Unit;
 * subscribeWithDefaults substitutes it when bit 1 of the mask is set.
 */
package app.map.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * No-op onNext callback.
 */
final class NoOpOnNext extends Lambda implements Function1 {

  public static final NoOpOnNext INSTANCE = new NoOpOnNext();

  NoOpOnNext() {
    super(1);
  }

  public final void onNext(Object value) {
  }

  @Override
  public Object invoke(Object value) {
    onNext(value);
    return Unit.INSTANCE;
  }
}
