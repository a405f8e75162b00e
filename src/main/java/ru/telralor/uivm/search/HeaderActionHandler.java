package ru.telralor.uivm.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adapter callback for a header's tag string. It forwards the string unchanged to onTagClick on
 * the view model.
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
   public Object invoke(Object tag) {
      onHeaderActionClicked((String) tag);
      return Unit.INSTANCE;
   }
}
