/*
 * Zero-argument function that returns the session interactor from MosruApp's app component;
 * ReceiptFragment wraps the shared INSTANCE in a lazy and uses the interactor to load and save the
 * payer's receipt data.
 */
package ru.telralor.uivm.pay.receipt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.interactor.SessionInteractor;

import ru.telralor.app.app.environment.MosruApp;

final class PayReceiptInteractorInitializer extends Lambda<SessionInteractor> implements Function0<SessionInteractor> {

   public static final PayReceiptInteractorInitializer INSTANCE = new PayReceiptInteractorInitializer();

   PayReceiptInteractorInitializer() {
      super(0);
   }

   @Override
   public final SessionInteractor invoke() {
      return MosruApp.appComponent.sessionInteractor();
   }
}
