/*
 * Exposes the PaymentApi proxy built by PaymentApiClient.
 */
package app.payment.api;

public interface PaymentComponent {
    PaymentApi getApi();
}
