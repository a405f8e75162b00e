/*
 * Restricts an edit field to numbers within a maximum value, length and number of decimals. filter
 * builds the text the edit would produce, strips it to the allowed characters, parses it, and then
 * runs the value, decimal and length checks. Each check returns null to accept the edit or "" to
 * reject it.
 */
package app.feedback;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {

    private final int         maxLength;
    private final int         maxDecimals;
    private final double      maxValue;

    public DecimalInputFilter(int maxLength, int maxDecimals, double maxValue) {
        this.maxLength = maxLength;
        this.maxDecimals = maxDecimals;
        this.maxValue = maxValue;
    }

    /**
     * The value limit is checked first; only values within it reach checkInput.
     */
    private CharSequence checkValue(double sum, String dest) {
        if(sum > maxValue) {
            return "";
        }

        return checkInput(dest);
    }

    /**
     * The substring runs from the point to one before the end, so its length equals the number of
     * digits after the point. Example: "12.345" gives ".34", length 3, which fails a limit of 2.
     */
    private CharSequence checkDecimals(String dest) {
        if (dest.substring(
                dest.indexOf("."),
                dest.length() - 1
        ).length() > maxDecimals) {
            return "";
        }

        return null;
    }

    private CharSequence checkLength(int destLength) {
        if (destLength > maxLength) {
            return "";
        }

        return null;
    }

    private String deleteCharAt(Spanned dest, int dstart) {
        StringBuilder builder = new StringBuilder(dest);
        builder.deleteCharAt(dstart);

        return builder.toString();
    }

    /**
     * An empty source with nothing selected is a one-character deletion at dstart; any other
     * source is inserted there.
     */
    private String applyInput(CharSequence source, Spanned dest, int dstart) {
        return !dest.toString().isEmpty()
                ?
                source.toString().isEmpty()
                        ? deleteCharAt(dest, dstart)
                        : new StringBuilder(dest)
                        .insert(dstart, source)
                        .toString()
                : "";
    }

    private String stripNonNumeric(String dest) {
        // Keeps digits, points and the characters ? and ! and removes everything else.
        return dest.replaceAll("[^0-9?!\\.]","");
    }

    /**
     * Text with a point is checked only for decimals; maxLength applies only to text without a
     * point.
     */
    private CharSequence checkInput(String dest) {
        return hasDecimalPoint(dest)
                ?
                checkDecimals(dest)
                :
                checkLength(
                        dest.length()
                );
    }

    private boolean hasDecimalPoint(String dest) {
        return (dest.contains("."));
    }

    @Override
    public CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend
    ) {
        // The new text replaces the selection from dstart to dend, or goes in at dstart when
        // nothing is selected. An empty field gives "", which the check below accepts, so a first
        // character is never filtered.
        String input = dend > dstart
                ? new StringBuilder(dest).replace(dstart, dend, source.toString()).toString()
                : applyInput(source, dest, dstart);
        String target= stripNonNumeric(input);

        if (input.isEmpty()) { // this allows user to delete all characters
            return null;
        }

        double sum;
        try {
            sum = Double.parseDouble(target);
        } catch (NumberFormatException ne) {
            return "";
        }

        return checkValue(sum, target);
    }
}
