package swagger.eps.client.model;

import java.io.Serializable;

/**
 * The payee's bank account; read by no screen.
 */
public class AccountDetails implements Serializable {
}
