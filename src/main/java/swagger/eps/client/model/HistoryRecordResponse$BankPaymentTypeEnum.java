package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Тип платежа
 */
@JsonAdapter(HistoryRecordResponse$BankPaymentTypeEnum.Adapter.class)
public enum HistoryRecordResponse$BankPaymentTypeEnum {
    /**
     * The JSON form is the value string, not the constant name; here the two happen to match, but
     * only value is read and written.
     */
    BUDGETPAY("BUDGETPAY"),
    
    SERVICEPAY("SERVICEPAY"),
    
    JURIDICAL("JURIDICAL");

    private String value;

    HistoryRecordResponse$BankPaymentTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Scans all constants in declaration order; unmatched or null text yields null, not an
     * exception.
     */
    public static HistoryRecordResponse$BankPaymentTypeEnum fromValue(String text) {
        for (HistoryRecordResponse$BankPaymentTypeEnum b : HistoryRecordResponse$BankPaymentTypeEnum.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<HistoryRecordResponse$BankPaymentTypeEnum> {
        @Override
        public void write(final JsonWriter jsonWriter, final HistoryRecordResponse$BankPaymentTypeEnum enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public HistoryRecordResponse$BankPaymentTypeEnum read(final JsonReader jsonReader) throws IOException {
            // A payment type missing from this list deserializes to null without failing the
            // surrounding record.
            String value = jsonReader.nextString();
            return HistoryRecordResponse$BankPaymentTypeEnum.fromValue(String.valueOf(value));
        }
    }
}
