package swagger.eps.client.model;

import java.io.Serializable;

/**
 * A mobile account to pay from; the app pays by card only.
 */
public class MobileAccount implements Serializable {
}
