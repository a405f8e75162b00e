/*
 * Adapter callback that casts its single argument to String and passes it to onTopQuerySelected on
 * the fragment's view model, returning Unit; the view model is looked up on each call.
 */
package ru.telralor.uivm.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class QuerySelectionHandler extends Lambda implements Function1 {
   final SearchFragment fragment;

   QuerySelectionHandler(SearchFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   public final void onQuerySelected(String query) {
      SearchFragment.viewModelFor(fragment).onTopQuerySelected(query);
   }

   @Override
   public Object invoke(Object query) {
      onQuerySelected((String) query);
      return Unit.INSTANCE;
   }
}
