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
}
