package app.payment.api;

import swagger.eps.client.api.PaysEpsApi;

public interface PaysEpsComponent {
    PaysEpsApi getApi();
}
