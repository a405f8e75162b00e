package ru.telralor.uivm.pay.receipt;

import kotlin.b0.c.a;
import kotlin.b0.d.o_2;

import app.interactor.SessionInteractor;

import ru.telralor.app.app.environment.MosruApp;

/**
 * Lazy initializer for the session interactor that ReceiptFragment reads prefill data from and
 * writes saved receipt data to.
 */
final class PayReceiptInteractorInitializer extends o_2<SessionInteractor> implements a<SessionInteractor> {

   public static final PayReceiptInteractorInitializer INSTANCE = new PayReceiptInteractorInitializer();

   PayReceiptInteractorInitializer() {
      super(0);
   }

   @Override
   public final SessionInteractor invoke() {
      return MosruApp.Companion.getSessionInteractor();
   }
}
