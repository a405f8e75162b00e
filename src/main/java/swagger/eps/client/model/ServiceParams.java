package swagger.eps.client.model;

import java.io.Serializable;

/**
 * The payee's service parameters; read by no screen.
 */
public class ServiceParams implements Serializable {
}
