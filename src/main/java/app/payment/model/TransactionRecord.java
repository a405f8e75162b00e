/*
 * Public-field holder for a card holder's name, number, expiry date and token.
 */
package app.payment.model;

import java.util.Date;

public class TransactionRecord {
    public String holderName;

    public String cardNumber;

    public Date expiryDate;

    public String token;
}
