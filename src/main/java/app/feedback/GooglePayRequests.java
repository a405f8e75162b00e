package app.feedback;

import android.app.Activity;

import j$.util.Optional;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import app.config.security.SecurityConfig;
import m.d.a;
import m.d.b;
import m.d.c;

public class GooglePayRequests {
    public static final BigDecimal HUNDRED = new BigDecimal(100.0);

    /**
     * Price is in hundredths of the currency unit: 12345 gives "123.45", 5 gives "0.05" and -5
     * gives "-0.05". Dividing a whole number by 100 at scale 2 never rounds.
     */
    public static String formatPrice(long price) {
        return new BigDecimal(price)
                .divide(HUNDRED, 2, RoundingMode.HALF_EVEN)
                .setScale(2, RoundingMode.HALF_EVEN)
                .toString();
    }

    public static com.google.android.gms.wallet.c createPaymentsClient(Activity activity) {
        com.google.android.gms.wallet.d.a.a_2 builder = new com.google.android.gms.wallet.d.a.a_2();
        builder.b(3);

        com.google.android.gms.wallet.d.a walletOptions = builder.a();
        return com.google.android.gms.wallet.d.a(activity, walletOptions);
    }

    private static a getAllowedAuthMethods() throws b {
        return new a(SecurityConfig.AUTH_METHODS);
    }

    private static a getAllowedCardNetworks() throws b {
        return new a(SecurityConfig.CARD_BRANDS);
    }

    /**
     * Card method without tokenizationSpecification, which the default request uses on its own.
     */
    private static c getBaseCardPaymentMethod() throws b {
        c cardPaymentMethod = new c();
        cardPaymentMethod.put("type", "CARD");

        c parameters = new c();
        parameters.put("allowedAuthMethods", getAllowedAuthMethods());
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());
        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    /**
     * Google Pay API request version 2.0.
     */
    private static c getBaseRequest() throws b {
        return new c()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    private static c getCardPaymentMethod() throws b {
        c cardPaymentMethod = getBaseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getTokenizationSpecification());

        return cardPaymentMethod;
    }

    /**
     * Throws RuntimeException rather than b when PROTOCOL_PARAMS is empty, so
     * getPaymentDataRequest lets it propagate instead of returning an empty Optional.
     */
    private static c getTokenizationSpecification() throws b {
        HashMap<String, String> protocolParams = SecurityConfig.PROTOCOL_PARAMS;
        if (protocolParams.isEmpty()) {
            throw new RuntimeException("Please edit the Constants.java file to add protocol version & public key.");
        }
        c tokenizationSpec = new c();
        tokenizationSpec.put("type", "DIRECT");
        c parameters = new c(protocolParams);
        tokenizationSpec.put("parameters", parameters);

        return tokenizationSpec;
    }

    /**
     * Holds only the allowed card method, with no price, merchant or tokenization data. Returns
     * empty when building throws b.
     */
    public static Optional<c> getDefaultPaymentDataRequest() {
        try {
            c paymentDataRequest = getBaseRequest();
            a allowedPaymentMethods = new a();
            allowedPaymentMethods.t(getBaseCardPaymentMethod());
            paymentDataRequest.put("allowedPaymentMethods", allowedPaymentMethods);
            return Optional.of(paymentDataRequest);
        } catch (b e) {
            return Optional.empty();
        }
    }

    private static c getMerchantInfo() throws b {
        return new c()
                .put("merchantName", "Acme");
    }

    /**
     * Full request with the tokenized card method, a FINAL price in RUB and merchant info. Returns
     * empty if b is thrown, but an empty PROTOCOL_PARAMS throws instead.
     */
    public static Optional<c> getPaymentDataRequest(long price) {
        String priceAsString = formatPrice(price);

        try {
            c paymentDataRequest = getBaseRequest();
            a allowedPaymentMethods = new a();
            allowedPaymentMethods.t(getCardPaymentMethod());
            paymentDataRequest.put("allowedPaymentMethods", allowedPaymentMethods);
            paymentDataRequest.put("transactionInfo", getTransactionInfo(priceAsString));
            paymentDataRequest.put("merchantInfo", getMerchantInfo());
            return Optional.of(paymentDataRequest);
        } catch (b e) {
            return Optional.empty();
        }
    }

    private static c getTransactionInfo(String price) throws b {
        c transactionInfo = new c();
        transactionInfo.put("totalPrice", price);
        transactionInfo.put("totalPriceLabel", "Total");
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("countryCode", "RU");
        transactionInfo.put("currencyCode", "RUB");
        transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");

        return transactionInfo;
    }
}
