/*
 * Caches one PayReceiptData as Gson JSON in SharedPreferences under pay_receipt_data: save
 * overwrites the previous value through apply, and load reads it back.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import app.chat.repository.PaymentCache;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import ru.telralor.uivm.pay.receipt.PayReceiptData;

public final class PayReceiptStore implements PaymentCache {
    private final SharedPreferences prefs;
    private final Gson gson;

    public PayReceiptStore(SharedPreferences prefs, Gson gson) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.prefs = prefs;
        this.gson = gson;
    }

    @Override
    public void save(PayReceiptData payReceiptData) {
        Intrinsics.checkNotNullParameter(payReceiptData, "payReceiptData");
        // toJson runs before putString and apply, so a serialization failure leaves the stored
        // value untouched.
        this.prefs.edit().putString("pay_receipt_data", this.gson.toJson(payReceiptData)).apply();
    }

    @Override
    public PayReceiptData load() {
        String json = this.prefs.getString("pay_receipt_data", null);
        // Nothing saved yet yields null.
        if (json == null) {
            return null;
        }
        PayReceiptData tpay = null;
        try {
            tpay = this.gson.fromJson(json, PayReceiptData.class);
        } catch (Throwable th) {
            tpay = null ;
        }
        return tpay;
    }

}
