/*
 * Zero-argument adapter callback that calls onRetry on the fragment's view model each time it is
 * invoked, returning Unit so it fits Kotlin's Function0 type.
 */
package ru.telralor.uivm.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryHandler extends Lambda implements Function0 {
   final SearchFragment fragment;

   RetryHandler(SearchFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   public final void onRetryClicked() {
      SearchFragment.viewModelFor(fragment).onRetry();
   }

   @Override
   public Object invoke() {
      onRetryClicked();
      return Unit.INSTANCE;
   }
}
