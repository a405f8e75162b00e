/*
 * Zero-argument function that returns the event reporter from MosruApp's app component;
 * ReceiptFragment wraps the shared INSTANCE in a Kotlin lazy, so the lookup happens only on first
 * use.
 */
package ru.telralor.uivm.pay.receipt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.feedback.EventReporter;

import ru.telralor.app.app.environment.MosruApp;

final class AnalyticsLoggerInitializer extends Lambda<EventReporter> implements Function0<EventReporter> {

   public static final AnalyticsLoggerInitializer INSTANCE = new AnalyticsLoggerInitializer();

   AnalyticsLoggerInitializer() {
      // Declares an arity of zero, matching Function0.
      super(0);
   }

   @Override
   public final EventReporter invoke() {
      return MosruApp.appComponent.logUtils();
   }
}
