/*
 * One-argument callback that casts its argument to String and discards it, returning Unit; the
 * shared INSTANCE fills the fourth handler slot of SearchAdapter.
 */
package ru.telralor.uivm.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IgnoredSuggestionHandler extends Lambda implements Function1 {
   public static final IgnoredSuggestionHandler INSTANCE = new IgnoredSuggestionHandler();

   IgnoredSuggestionHandler() {
      super(1);
   }

   public final void onSuggestionIgnored(String it) {
   }

   @Override
   public Object invoke(Object suggestion) {
      onSuggestionIgnored((String) suggestion);
      return Unit.INSTANCE;
   }
}
