/*
 * An input field for free text that counts as valid only when its current text is non-null and
 * non-empty.
 */
package app.consultation.form;

public class TextField extends InputField {

    /**
     * Builds a plain InputField set to the text keyboard.
     */
    public static InputField createTextField() {
        InputField inputField = new InputField();
        inputField.setKeyboard(InputField.KeyboardType.TEXT);
        return inputField;
    }

    @Override
    public boolean isValid() {
        return getTempText() != null && !getTempText().isEmpty();
    }
}
