/*
 * Saves one payment receipt data object and loads it back.
 */
package app.chat.repository;

import ru.telralor.uivm.pay.receipt.PayReceiptData;

public interface PaymentCache {
    void save(PayReceiptData data);

    PayReceiptData load();
}
