/*
 * Builds Google Pay API request JSON and the payments client. Requests share a base of apiVersion
 * 2.0 and a card method whose auth methods, card networks and tokenization parameters come from
 * SecurityConfig. The full request adds tokenization, transaction info in RUB and merchant info,
 * while the default request carries only the card method. The private builders throw
 * JSONException, which the public Optional-returning methods turn into an empty result.
 */
package app.feedback;

import android.app.Activity;

import java.util.Optional;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import app.config.security.SecurityConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

public class GooglePayRequests {
    public static final BigDecimal HUNDRED = new BigDecimal(100.0);

    /**
     * Converts an amount in hundredths to a decimal string with two places. Dividing a whole
     * number by 100 at scale 2 is exact, so rounding never changes the result. Examples: 12345
     * gives "123.45", 5 gives "0.05", -150 gives "-1.50".
     */
    public static String formatPrice(long price) {
        return new BigDecimal(price)
                .divide(HUNDRED, 2, RoundingMode.HALF_EVEN)
                .setScale(2, RoundingMode.HALF_EVEN)
                .toString();
    }

    /**
     * Creates a new client on each call, tied to the given activity and built with a fixed
     * environment setting.
     */
    public static PaymentsClient createPaymentsClient(Activity activity) {
        Wallet.WalletOptions.Builder builder = new Wallet.WalletOptions.Builder();
        builder.setEnvironment(3);

        Wallet.WalletOptions walletOptions = builder.build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    private static JSONArray getAllowedAuthMethods() throws JSONException {
        return new JSONArray(SecurityConfig.authMethods);
    }

    private static JSONArray getAllowedCardNetworks() throws JSONException {
        return new JSONArray(SecurityConfig.cardBrands);
    }

    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", getAllowedAuthMethods());
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());
        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    private static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    private static JSONObject getCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getTokenizationSpecification());

        return cardPaymentMethod;
    }

    /**
     * Throws RuntimeException when SecurityConfig.protocolParams is empty; that is not a
     * JSONException, so it passes through getPaymentDataRequest instead of becoming an empty
     * Optional. The map's entries become the "parameters" object of a DIRECT tokenization.
     */
    private static JSONObject getTokenizationSpecification() throws JSONException {
        HashMap<String, String> protocolParams = SecurityConfig.protocolParams;
        if (protocolParams.isEmpty()) {
            throw new RuntimeException("Please edit the Constants.java file to add protocol version & public key.");
        }
        JSONObject tokenizationSpec = new JSONObject();
        tokenizationSpec.put("type", "DIRECT");
        JSONObject parameters = new JSONObject(protocolParams);
        tokenizationSpec.put("parameters", parameters);

        return tokenizationSpec;
    }

    /**
     * Holds only the allowed card method, with no price, merchant or tokenization data. Returns
     * empty when building throws JSONException.
     */
    public static Optional<JSONObject> getDefaultPaymentDataRequest() {
        try {
            JSONObject paymentDataRequest = getBaseRequest();
            JSONArray allowedPaymentMethods = new JSONArray();
            allowedPaymentMethods.put(getBaseCardPaymentMethod());
            paymentDataRequest.put("allowedPaymentMethods", allowedPaymentMethods);
            return Optional.of(paymentDataRequest);
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    private static JSONObject getMerchantInfo() throws JSONException {
        return new JSONObject()
                .put("merchantName", "Acme");
    }

    /**
     * The price is given in hundredths and formatted before building, so 9900 becomes totalPrice
     * "99.00".
     */
    public static Optional<JSONObject> getPaymentDataRequest(long price) {
        String priceAsString = formatPrice(price);

        try {
            JSONObject paymentDataRequest = getBaseRequest();
            JSONArray allowedPaymentMethods = new JSONArray();
            allowedPaymentMethods.put(getCardPaymentMethod());
            paymentDataRequest.put("allowedPaymentMethods", allowedPaymentMethods);
            paymentDataRequest.put("transactionInfo", getTransactionInfo(priceAsString));
            paymentDataRequest.put("merchantInfo", getMerchantInfo());
            return Optional.of(paymentDataRequest);
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    /**
     * Fixed values: the price is final, the country is RU, the currency is RUB, and checkout
     * completes the purchase immediately.
     */
    private static JSONObject getTransactionInfo(String price) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", price);
        transactionInfo.put("totalPriceLabel", "Total");
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("countryCode", "RU");
        transactionInfo.put("currencyCode", "RUB");
        transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");

        return transactionInfo;
    }
}
