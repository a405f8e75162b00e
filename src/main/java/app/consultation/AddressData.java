package app.consultation;

import java.io.Serializable;

/**
 * The address a payment card carries (PaymentItem.getAddress) and sends back in its AddressResult.
 */
public class AddressData implements Serializable {
}
