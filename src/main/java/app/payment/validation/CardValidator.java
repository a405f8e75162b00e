/*
 * Static checks for card numbers and CVVs: a card number needs 12 to 19 digits and a valid Luhn
 * checksum.
 */
package app.payment.validation;

import android.text.TextUtils;

public class CardValidator {

    /**
     * checks if card number is valid format and passes Luhn check
     */
    public static boolean isValidCardNumber(String cardNumber) {
        // The length check runs before Luhn, so the checksum only ever parses digit characters.
        return !TextUtils.isEmpty(cardNumber)
                && matchesCardNumberLength(cardNumber)
                && passesLuhnCheck(cardNumber);
    }

    private static boolean passesLuhnCheck(String cardNumber) {
        int sum = 0;

        int numberOfDigits = cardNumber.length();
        // The parity makes every second digit counting from the right doubled, never the last one;
        // 4111111111111111 doubles indices 0, 2 through 14, giving 30.
        boolean isEven = (numberOfDigits % 2 == 0);

        for (int i = 0; i < numberOfDigits; i++) {
            int currentDigit = Integer.valueOf(cardNumber.substring(i, i + 1));

            if ((isEven && (i % 2 == 0)) || (!isEven && (i % 2 != 0))) {
                currentDigit *= 2;
                // Subtracting 9 equals summing the doubled digit's digits: 7 becomes 14, then 5.
                if (currentDigit > 9) {
                    currentDigit -= 9;
                }
            }

            sum += currentDigit;
        }

        return sum % 10 == 0;
    }

    private static boolean matchesCardNumberLength(String cardNumber) {
        return cardNumber.matches("\\d{12,19}");
    }

    /**
     * checks that the CVV consists of exactly three digits
     */
    public static boolean isValidCvv(String cvv) {
        return !TextUtils.isEmpty(cvv) && cvv.matches("\\d{3}");
    }
}
