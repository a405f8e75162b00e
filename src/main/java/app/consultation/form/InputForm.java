/*
 * A form definition from JSON with a title and a list of input fields. The nested Summary wraps a
 * list of filled-in fields and renders it either as text or as a map keyed by field id.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputForm {

    @SerializedName("title")
    public String title;

    @SerializedName("inputs")
    public List<InputField> inputs;

    public static class Summary {

        @SerializedName("originalInputs")
        private List<InputField> originalInputs;

        /**
         * Keeps the given list itself, so later edits to those fields show up in the summary.
         */
        public Summary(List<InputField> inputFields) {
            originalInputs = inputFields;
        }

        /**
         * Produces one line per field. For example, placeholder PIN with secure text 1234 gives
         * "PIN: ****"; when the placeholder is hidden, only the text is written.
         */
        public String getSummaryText() {
            StringBuilder builder = new StringBuilder();
            for (InputField inputField : originalInputs) {
                builder.append(inputField.isHidePlaceholderInMessage() ? "" : inputField.getPlaceholder() + ": ");
                boolean isSecure = inputField.isSecure();

                String text = inputField.getTempText();
                if (isSecure) {
                    text = text.replaceAll(".", "*");
                }

                builder.append(text);
                builder.append("\n");
            }

            return builder.toString();
        }

        public Map<String, String> getValueMap() {
            Map<String, String> result = new HashMap<>();
            for (InputField inputField : originalInputs) {
                // A duplicate id overwrites the earlier entry, so the last field with that id
                // wins.
                result.put(String.valueOf(inputField.getId()), inputField.getTempText());
            }
            return result;
        }

        public String getFirstValue() {
            // An empty or null list makes this line throw, and the exception is caught and turned
            // into a null return.
            try {
                return originalInputs.get(0).getTempText();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }
}
