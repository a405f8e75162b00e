package swagger.eps.client.model;

import java.io.Serializable;

/**
 * A saved mobile account; the app deletes cards only.
 */
public class MobileAccountInstrument implements Serializable {
}
