package ru.telralor.uivm.pay.receipt;

import kotlin.Unit;
import kotlin.b0.c.a;
import kotlin.b0.d.l_2;

/**
 * Function reference to ReceiptFragment.exit bound to one fragment, used as the back-press
 * callback; invoke returns Unit.
 */
final class ExitFunction extends l_2 implements a {

   ExitFunction(Object receiver) {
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
