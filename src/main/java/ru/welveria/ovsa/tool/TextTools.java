package ru.welveria.ovsa.tool;

import android.content.res.Resources;
import android.util.Patterns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text checks for form input, and reading a text resource.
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

    /**
     * The whole raw resource as UTF-8 text.
     */
    public static String readRawText(Resources resources, int rawId) {
        try (InputStream stream = resources.openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new Resources.NotFoundException(e.getMessage());
        }
    }
}
