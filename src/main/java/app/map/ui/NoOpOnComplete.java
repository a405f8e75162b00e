/*
 * Shared, stateless completion callback that ignores completion and returns Unit;
 * subscribeWithDefaults substitutes it when bit 4 of the mask is set.
 */
package app.map.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-op on complete.
 */
final class NoOpOnComplete extends Lambda implements Function0 {

  public static final NoOpOnComplete INSTANCE = new NoOpOnComplete();

  NoOpOnComplete() {
    super(0);
  }

  public final void onComplete() {
  }

  @Override
  public Object invoke() {
    onComplete();
    return Unit.INSTANCE;
  }
}
