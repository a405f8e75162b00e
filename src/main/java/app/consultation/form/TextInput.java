/*
 * An input form built in code that holds one text field with the given placeholder; its title
 * stays null.
 */
package app.consultation.form;

import java.util.ArrayList;

public class TextInput extends InputForm {

    public TextInput(String placeholder) {
        this.inputs = new ArrayList<>();

        InputField inputField = TextField.createTextField();
        inputField.setPlaceholder(placeholder);

        this.inputs.add(inputField);
    }
}
