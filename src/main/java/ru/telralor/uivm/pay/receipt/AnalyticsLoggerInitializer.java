package ru.telralor.uivm.pay.receipt;

import kotlin.b0.c.a;
import kotlin.b0.d.o_2;

import app.feedback.EventReporter;

import ru.telralor.app.app.environment.MosruApp;

/**
 * Lazy initializer for ReceiptFragment's event reporter, taken from the application companion when
 * the lazy first resolves.
 */
final class AnalyticsLoggerInitializer extends o_2<EventReporter> implements a<EventReporter> {

   public static final AnalyticsLoggerInitializer INSTANCE = new AnalyticsLoggerInitializer();

   AnalyticsLoggerInitializer() {
      super(0);
   }

   @Override
   public final EventReporter invoke() {
      return MosruApp.Companion.getEventReporter();
   }
}
