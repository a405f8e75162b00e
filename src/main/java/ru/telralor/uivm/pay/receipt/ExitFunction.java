/*
 * Bound function reference to ReceiptFragment.exit for one fragment; ReceiptFragment registers it
 * as the back-press handler, so invoking it pops that fragment and returns Unit.
 */
package ru.telralor.uivm.pay.receipt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ExitFunction extends FunctionReferenceImpl implements Function0 {

   ExitFunction(Object receiver) {
      // Records arity zero, the fragment as receiver, and the referenced member's name and JVM
      // signature.
      super(0, receiver, ReceiptFragment.class, "exit", "exit()V", 0);
   }

   public final void invokeExit() {
      ReceiptFragment.exit((ReceiptFragment)this.receiver);
   }

   @Override
   public Object invoke() {
      this.invokeExit();
      return Unit.INSTANCE;
   }
}
