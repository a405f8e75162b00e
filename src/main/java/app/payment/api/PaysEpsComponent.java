/*
 * Exposes the EPS PaymentApi built by PaysEpsClient.
 */
package app.payment.api;

import swagger.eps.client.api.PaymentApi;

public interface PaysEpsComponent {
    PaymentApi getApi();
}
