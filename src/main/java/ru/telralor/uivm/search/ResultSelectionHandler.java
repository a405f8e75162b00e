/*
 * Adapter callback that casts its argument to Article and hands it to onSearchResultClick on the
 * fragment's view model; the view model is fetched through SearchFragment.viewModelFor at call
 * time, not when the handler is built.
 */
package ru.telralor.uivm.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.data.feed.Article;

final class ResultSelectionHandler extends Lambda implements Function1 {
   final SearchFragment fragment;

   ResultSelectionHandler(SearchFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   public final void onResultSelected(Article it) {
      SearchFragment.viewModelFor(fragment).onSearchResultClick(it);
   }

   @Override
   public Object invoke(Object article) {
      onResultSelected((Article) article);
      return Unit.INSTANCE;
   }
}
