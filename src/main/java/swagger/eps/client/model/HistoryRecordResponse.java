/*
 * Defines the enums that classify a payment history record: the payment type, the overall
 * operation status and three separate notification statuses. Each enum follows one pattern: every
 * constant stores its exact wire string, getValue and toString return it, and a nested Gson
 * adapter bound with @JsonAdapter writes that string and reads a JSON string back through
 * fromValue. fromValue scans the constants in declaration order and returns null when nothing
 * matches, so an unknown or differently cased value from the server becomes null rather than a
 * parse error.
 */
package swagger.eps.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class HistoryRecordResponse {

    /**
     * Тип платежа
     */
    @JsonAdapter(BankPaymentTypeEnum.Adapter.class)
    public enum BankPaymentTypeEnum {
        /**
         * Constant names and wire strings coincide, but the adapters use the stored value, not
         * name(). Renaming a constant therefore leaves the JSON unchanged, while changing its
         * string changes what is written and what matches on read.
         */
        BUDGETPAY("BUDGETPAY"),

        SERVICEPAY("SERVICEPAY"),

        JURIDICAL("JURIDICAL");

        private String value;

        BankPaymentTypeEnum(String value) {
            this.value = value;
        }

        /**
         * Exact, case-sensitive equality against each stored value, so a null text equals none of
         * them and also yields null.
         */
        public static BankPaymentTypeEnum fromValue(String text) {
            for (BankPaymentTypeEnum b : BankPaymentTypeEnum.values()) {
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

        public static class Adapter extends TypeAdapter<BankPaymentTypeEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final BankPaymentTypeEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public BankPaymentTypeEnum read(final JsonReader jsonReader) throws IOException {
                // The looked-up constant, or null for unmatched text, is what Gson receives as the
                // value.
                String value = jsonReader.nextString();
                return BankPaymentTypeEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Статус операции в части нотификации внешних клиентов
     */
    @JsonAdapter(ExternalClientNotificationStatusEnum.Adapter.class)
    public enum ExternalClientNotificationStatusEnum {
        DO_NOT_NOTIFY("DO_NOT_NOTIFY"),

        NOTIFICATION_REQUIRED("NOTIFICATION_REQUIRED"),

        NOTIFIED("NOTIFIED");

        private String value;

        ExternalClientNotificationStatusEnum(String value) {
            this.value = value;
        }

        public static ExternalClientNotificationStatusEnum fromValue(String text) {
            for (ExternalClientNotificationStatusEnum b : ExternalClientNotificationStatusEnum.values()) {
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

        public static class Adapter extends TypeAdapter<ExternalClientNotificationStatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final ExternalClientNotificationStatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public ExternalClientNotificationStatusEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return ExternalClientNotificationStatusEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Статус операции в части нотификации МПГУ
     */
    @JsonAdapter(MpguNotificationStatusEnum.Adapter.class)
    public enum MpguNotificationStatusEnum {
        /**
         * Carries the same three strings as ExternalClientNotificationStatusEnum and
         * RnipNotificationStatusEnum, but the types are distinct, so converting goes through the
         * string. For example, ExternalClientNotificationStatusEnum.NOTIFIED.getValue() passed to
         * MpguNotificationStatusEnum.fromValue gives MpguNotificationStatusEnum.NOTIFIED.
         */
        DO_NOT_NOTIFY("DO_NOT_NOTIFY"),

        NOTIFICATION_REQUIRED("NOTIFICATION_REQUIRED"),

        NOTIFIED("NOTIFIED");

        private String value;

        MpguNotificationStatusEnum(String value) {
            this.value = value;
        }

        public static MpguNotificationStatusEnum fromValue(String text) {
            for (MpguNotificationStatusEnum b : MpguNotificationStatusEnum.values()) {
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

        public static class Adapter extends TypeAdapter<MpguNotificationStatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final MpguNotificationStatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public MpguNotificationStatusEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return MpguNotificationStatusEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Статус операции в части нотификации РНИП
     */
    @JsonAdapter(RnipNotificationStatusEnum.Adapter.class)
    public enum RnipNotificationStatusEnum {
        /**
         * Same lookup and adapter as the other two notification enums. A value that none of the
         * three strings matches reads as null here too.
         */
        DO_NOT_NOTIFY("DO_NOT_NOTIFY"),

        NOTIFICATION_REQUIRED("NOTIFICATION_REQUIRED"),

        NOTIFIED("NOTIFIED");

        private String value;

        RnipNotificationStatusEnum(String value) {
            this.value = value;
        }

        public static RnipNotificationStatusEnum fromValue(String text) {
            for (RnipNotificationStatusEnum b : RnipNotificationStatusEnum.values()) {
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

        public static class Adapter extends TypeAdapter<RnipNotificationStatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final RnipNotificationStatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public RnipNotificationStatusEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                return RnipNotificationStatusEnum.fromValue(String.valueOf(value));
            }
        }
    }

    /**
     * Статус операции
     */
    @JsonAdapter(StatusEnum.Adapter.class)
    public enum StatusEnum {
        /**
         * Matching is by whole-string equality, so IN_PROGRESS and IN_PROGRESS_PAYMASTER never
         * shadow each other whatever their order. Any other status text from the server reads as
         * null until it has its own constant here.
         */
        REGISTERED("REGISTERED"),

        NOT_PAID("NOT_PAID"),

        IN_PROGRESS_PAYMASTER("IN_PROGRESS_PAYMASTER"),

        IN_PROGRESS("IN_PROGRESS"),

        PAID("PAID");

        private String value;

        StatusEnum(String value) {
            this.value = value;
        }

        /**
         * For example, fromValue("PAID") returns PAID, while fromValue("paid") returns null
         * because of the case. fromValue("NOT_PAYED") also returns null, because this enum spells
         * it NOT_PAID, unlike the fine states.
         */
        public static StatusEnum fromValue(String text) {
            for (StatusEnum b : StatusEnum.values()) {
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

        public static class Adapter extends TypeAdapter<StatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final StatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public StatusEnum read(final JsonReader jsonReader) throws IOException {
                String value = jsonReader.nextString();
                // For every listed constant, reading and writing use the same string, so a status
                // read from JSON and written back keeps its text. Only unmatched text is lost,
                // since it reads as null.
                return StatusEnum.fromValue(String.valueOf(value));
            }
        }
    }
}
