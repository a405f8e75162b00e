package swagger.eps.client.model;

import java.io.Serializable;

/**
 * A saved e-wallet; the app deletes cards only.
 */
public class EwalletInstrument implements Serializable {
}
