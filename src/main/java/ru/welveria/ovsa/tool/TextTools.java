package ru.welveria.ovsa.tool;

import android.util.Patterns;

/**
 * Text checks for form input.
 */
public final class TextTools {

    private TextTools() {
    }

    /**
     * A null or blank value is not a valid address.
     */
    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    /**
     * A Russian mobile number in full form: +7 and ten digits.
     */
    public static boolean isValidPhone(CharSequence phone) {
        return phone != null && phone.toString().matches("\\+7\\d{10}");
    }
}
