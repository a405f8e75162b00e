/*
 * Adapter callback with one untyped argument: invoke casts it to Chat, so any other type throws
 * ClassCastException, and forwards it to the fragment view model's onChatSelected, returning Unit.
 */
package ru.telralor.uivm.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.chat.model.Chat;

final class ChatSelectionHandler extends Lambda implements Function1 {
   final SearchFragment fragment;

   ChatSelectionHandler(SearchFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   public final void onChatSelected(Chat chat) {
      SearchFragment.viewModelFor(fragment).onChatSelected(chat);
   }

   @Override
   public Object invoke(Object chat) {
      onChatSelected((Chat) chat);
      return Unit.INSTANCE;
   }
}
