package swagger.eps.client.model;

import java.io.Serializable;

/**
 * An e-wallet to pay from; the app pays by card only.
 */
public class Ewallet implements Serializable {
}
