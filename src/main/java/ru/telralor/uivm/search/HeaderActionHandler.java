package ru.telralor.uivm.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adapter callback for a header action string. It forwards the string unchanged to
 * performHeaderAction on the view model.
 */
final class HeaderActionHandler extends Lambda implements Function1 {
   final SearchFragment fragment;

   HeaderActionHandler(SearchFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   public final void onHeaderActionClicked(String it) {
      SearchFragment.viewModelFor(fragment).onTagClick(it);
   }

   @Override
   public Object invoke(Object action) {
      onHeaderActionClicked((String) action);
      return Unit.INSTANCE;
   }
}
