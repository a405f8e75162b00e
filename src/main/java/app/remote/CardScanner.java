/*
 * Wraps the card.io scanner. startScan launches CardIOActivity for a result under request code
 * 10001. The caller then passes the returned Intent to isScanResult or parseScanResult, which
 * recognise it by that same code and the scan-result extra, and parseScanResult copies the card
 * into a TransactionRecord. The permission check gets its Context through ServiceFacade, so
 * ServiceFacade.init must have run first.
 */
package app.remote;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Date;

import app.payment.model.TransactionRecord;

public class CardScanner {
    public static boolean canScanWithCamera() {
        return CardIOActivity.canReadCardWithCamera();
    }

    public static String[] getCameraPermissions() {
        return new String[]{"android.permission.CAMERA"};
    }

    public static boolean hasCameraPermission() {
        for (String permission : getCameraPermissions()) {
            // Any permission whose check is not 0 (PackageManager.PERMISSION_GRANTED) makes the
            // whole check false.
            if (ContextCompat.checkSelfPermission(ServiceFacade.getContext(), permission) != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isScanResult(int requestCode, Intent data) {
        return requestCode == 10001 && data != null && data.hasExtra("io.card.payment.scanResult");
    }

    public static TransactionRecord parseScanResult(int requestCode, Intent data) {
        // Returns null for any other request code, a null Intent, or an Intent without the
        // scan-result extra.
        if (isScanResult(requestCode, data)) {
            CreditCard creditCard = data.getParcelableExtra("io.card.payment.scanResult");
            TransactionRecord transactionRecord = new TransactionRecord();
            transactionRecord.cardNumber = creditCard.cardNumber;
            transactionRecord.holderName = creditCard.cardholderName;
            if (creditCard.isExpiryValid()) {
                // Date takes years since 1900 and zero-based months, so expiryMonth 3 becomes
                // month index 2, and the day is fixed to the 1st. Without a valid expiry the field
                // stays unset.
                transactionRecord.expiryDate = new Date(creditCard.expiryYear - 1900, creditCard.expiryMonth - 1, 1);
            }
            transactionRecord.token = creditCard.cvv;
            return transactionRecord;
        }
        return null;
    }

    public static void startScan(Activity activity) {
        Intent intent = new Intent(activity, CardIOActivity.class);
        intent.putExtra("io.card.payment.scanExpiry", true);
        intent.putExtra("io.card.payment.requireCardholderName", true);
        // The scan asks for expiry and cardholder name but not CVV or postal code, and it skips
        // the confirmation and manual-entry screens.
        intent.putExtra("io.card.payment.requireCVV", false);
        intent.putExtra("io.card.payment.requirePostalCode", false);
        intent.putExtra("io.card.payment.hideLogo", true);
        intent.putExtra("io.card.payment.intentSenderIsPayPal", false);
        intent.putExtra("io.card.payment.suppressConfirmation", true);
        intent.putExtra("io.card.payment.suppressManual", true);
        activity.startActivityForResult(intent, 10001);
    }
}
