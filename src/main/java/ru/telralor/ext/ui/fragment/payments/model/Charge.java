/*
 * Gson- and Java-serializable payment charge: its fields map to JSON keys, and it carries one or
 * more payment options. The getSelected* methods each pick the first payment whose selected flag
 * is exactly TRUE and fall back to the first payment in the list, so the order of payments
 * matters. Copies are made through copy, or through copyWithDefaults, where bit flags choose which
 * fields keep their current value. equals, hashCode and toString cover all twelve fields.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import ru.telralor.app.R;

public final class Charge implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("type_")
    private ChargeType type;
    @SerializedName("is_paid")
    private boolean isPaid;
    @SerializedName("payment_date")
    private Date paymentDate;
    @SerializedName("payments")
    private List<Payment> payments;
    @SerializedName("details")
    private ChargeDetails details;
    @SerializedName("formatted_date")
    private String formattedDate;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("success_info")
    private String successInfo;
    @SerializedName("files")
    private final List<ChargeFile> files;

    /**
     * Charge categories as they appear in JSON; each constant pairs a string resource for its
     * title with a drawable resource for its icon. EPD and EX_EPD share the same icon. The Java
     * constant names differ from the JSON names, for example JSON "fine" maps to FINES and
     * "debt_epd" to EX_EPD.
     */
    public enum ChargeType {
        @SerializedName("fine")
        FINES(R.string.payments_type_fines, R.drawable.ic_directions_car_24px),
        @SerializedName("epd")
        EPD(R.string.payments_type_epd, R.drawable.ic_home_24px),
        @SerializedName("debt_epd")
        EX_EPD(R.string.payments_type_ex_epd, R.drawable.ic_home_24px),
        @SerializedName("sections")
        SECTIONS(R.string.payments_type_sections, R.drawable.ic_school_24px),
        @SerializedName("fssp")
        FSSP(R.string.payments_type_fssp, R.drawable.ic_gavel_24px),
        @SerializedName("electricity")
        ELECTRICITY(R.string.payments_type_electricity, R.drawable.ic_lamp_24px),
        @SerializedName("mgts")
        MGTS(R.string.payments_type_mgts, R.drawable.ic_baseline_phone_24),
        @SerializedName("other")
        OTHER(R.string.others, R.drawable.ic_other_charges_24);
        
        /**
         * Android resource ids, fixed per constant; getTitleRes and getIconRes expose them for
         * display.
         */
        private final int iconRes;
        private final int titleRes;

        private ChargeType(int titleRes, int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final int getTitleRes() {
            return this.titleRes;
        }
    }

    /**
     * Title, description and details may be null; every other reference argument must be non-null
     * or the check throws.
     */
    public Charge(String id, String title, String description, ChargeType chargeType, boolean isPaid, Date paymentDate, List<Payment> payments, ChargeDetails chargeDetails, String formattedDate, String typeName, String successInfo, List<ChargeFile> files) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(chargeType, "type");
        Intrinsics.checkNotNullParameter(paymentDate, "paymentDate");
        Intrinsics.checkNotNullParameter(payments, "payments");
        Intrinsics.checkNotNullParameter(formattedDate, "formattedDate");
        Intrinsics.checkNotNullParameter(typeName, "typeName");
        Intrinsics.checkNotNullParameter(successInfo, "successInfo");
        Intrinsics.checkNotNullParameter(files, "files");
        this.id = id;
        this.title = title;
        this.description = description;
        this.type = chargeType;
        this.isPaid = isPaid;
        this.paymentDate = paymentDate;
        this.payments = payments;
        this.details = chargeDetails;
        this.formattedDate = formattedDate;
        this.typeName = typeName;
        this.successInfo = successInfo;
        this.files = files;
    }

    /**
     * Each set bit in mask keeps the current field instead of the argument: 1 id, 2 title, 4
     * description, 8 type, 16 isPaid, 32 paymentDate, 64 payments, 128 details, 256 formattedDate,
     * 512 typeName, 1024 successInfo, 2048 files. Example: mask 4079 (all twelve bits except 16)
     * yields a copy that differs only in isPaid.
     */
    public static Charge copyWithDefaults(Charge charge, String id, String title, String description, ChargeType chargeType, boolean isPaid, Date paymentDate, List payments, ChargeDetails chargeDetails, String formattedDate, String typeName, String successInfo, List files, int mask, Object marker) {
        return charge.copy((mask & 1) != 0 ? charge.id : id, (mask & 2) != 0 ? charge.title : title, (mask & 4) != 0 ? charge.description : description, (mask & 8) != 0 ? charge.type : chargeType, (mask & 16) != 0 ? charge.isPaid : isPaid, (mask & 32) != 0 ? charge.paymentDate : paymentDate, (mask & 64) != 0 ? charge.payments : payments, (mask & 128) != 0 ? charge.details : chargeDetails, (mask & 256) != 0 ? charge.formattedDate : formattedDate, (mask & 512) != 0 ? charge.typeName : typeName, (mask & 1024) != 0 ? charge.successInfo : successInfo, (mask & 2048) != 0 ? charge.files : files);
    }

    /**
     * Builds a new Charge from the given values; lists and details are passed by reference, not
     * copied, so the copy shares them with its source.
     */
    public final Charge copy(String id, String title, String description, ChargeType chargeType, boolean isPaid, Date paymentDate, List<Payment> payments, ChargeDetails chargeDetails, String formattedDate, String typeName, String successInfo, List<ChargeFile> files) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(chargeType, "type");
        Intrinsics.checkNotNullParameter(paymentDate, "paymentDate");
        Intrinsics.checkNotNullParameter(payments, "payments");
        Intrinsics.checkNotNullParameter(formattedDate, "formattedDate");
        Intrinsics.checkNotNullParameter(typeName, "typeName");
        Intrinsics.checkNotNullParameter(successInfo, "successInfo");
        Intrinsics.checkNotNullParameter(files, "files");
        return new Charge(id, title, description, chargeType, isPaid, paymentDate, payments, chargeDetails, formattedDate, typeName, successInfo, files);
    }

    public final String getDescription() {
        return this.description;
    }

    public final ChargeDetails getDetails() {
        return this.details;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Charge)) {
            return false;
        }
        Charge charge = (Charge) obj;
        return Intrinsics.areEqual(this.id, charge.id) && Intrinsics.areEqual(this.title, charge.title) && Intrinsics.areEqual(this.description, charge.description) && this.type == charge.type && this.isPaid == charge.isPaid && Intrinsics.areEqual(this.paymentDate, charge.paymentDate) && Intrinsics.areEqual(this.payments, charge.payments) && Intrinsics.areEqual(this.details, charge.details) && Intrinsics.areEqual(this.formattedDate, charge.formattedDate) && Intrinsics.areEqual(this.typeName, charge.typeName) && Intrinsics.areEqual(this.successInfo, charge.successInfo) && Intrinsics.areEqual(this.files, charge.files);
    }

    public final List<ChargeFile> getFiles() {
        return this.files;
    }

    public final String getFormattedDate() {
        return this.formattedDate;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        int hashCode = this.id.hashCode() * 31;
        String titleValue = this.title;
        int withTitle = (hashCode + (titleValue == null ? 0 : titleValue.hashCode())) * 31;
        String description = this.description;
        int descriptionHash = 0;
        if (description != null) {
            descriptionHash = description.hashCode();
        }
        int withType = (((withTitle + descriptionHash) * 31) + this.type.hashCode()) * 31;
        int paidHash = this.isPaid ? 1 : 0;
        int withPayments = (((((withType + paidHash) * 31) + this.paymentDate.hashCode()) * 31) + this.payments.hashCode()) * 31;
        ChargeDetails chargeDetails = this.details;
        return ((((((((withPayments + (chargeDetails != null ? chargeDetails.hashCode() : 0)) * 31) + this.formattedDate.hashCode()) * 31) + this.typeName.hashCode()) * 31) + this.successInfo.hashCode()) * 31) + this.files.hashCode();
    }

    public final Date getPaymentDate() {
        return this.paymentDate;
    }

    public final List<Payment> getPayments() {
        return this.payments;
    }

    // Value of the selected payment, falling back to the first payment, then to an empty string
    public final String getSelectedValue() {
        // Linear search for the first payment whose selected flag equals TRUE; a null or FALSE
        // flag counts as not selected, and selected ends null when none matches.
        Payment selected;
        Iterator<Payment> it = this.payments.iterator();
        while (true) {
            if (!it.hasNext()) {
                selected = null;
                break;
            }
            selected = it.next();
            if (Intrinsics.areEqual(selected.getSelected(), Boolean.TRUE)) {
                break;
            }
        }
        String value = selected == null ? null : selected.getValue();
        // Also reached when a payment is selected but has a null value. Example: payments
        // [A(selected=null, value="10"), B(selected=TRUE, value=null)] picks B, finds no value,
        // and returns "10" from A; an empty list returns "".
        if (value == null) {
            String fallback = "";
            // getOrNull returns null instead of throwing on an empty list.
            Payment payment = (Payment) CollectionsKt.getOrNull(this.payments, 0);
            String firstValue = payment == null ? null : payment.getValue();
            if (firstValue != null) {
                fallback = firstValue;
            }
            value = fallback;
        }
        return value;
    }

    // Sum of the selected payment, falling back to the first payment, then to zero
    public final double getSelectedPaymentSum() {
        Payment selected;
        Iterator<Payment> it = this.payments.iterator();
        while (true) {
            if (!it.hasNext()) {
                selected = null;
                break;
            }
            selected = it.next();
            if (Intrinsics.areEqual(selected.getSelected(), Boolean.TRUE)) {
                break;
            }
        }
        // Sum taken from the selected payment's info; stays null when nothing is selected, or when
        // that payment has no info or no sum.
        Double paymentSum = null;
        PaymentInfo paymentInfo = selected == null ? null : selected.getPaymentInfo();
        if (paymentInfo != null) {
            paymentSum = paymentInfo.getPaymentSum();
        }
        double sum = 0.0d;
        // Example: no payment selected and the first has a sum of 150.0 gives 150.0; an empty
        // list, or a first payment without info, gives 0.0.
        if (paymentSum == null) {
            Payment payment = (Payment) CollectionsKt.getOrNull(this.payments, 0);
            PaymentInfo firstPaymentInfo = payment == null ? null : payment.getPaymentInfo();
            if (firstPaymentInfo != null) {
                sum = firstPaymentInfo.getPaymentSum();
            }
        } else {
            // Unboxes the selected sum; the first-payment fallback is skipped whenever the
            // selected payment has a sum, even 0.0.
            sum = paymentSum;
        }
        return sum;
    }

    /**
     * Returns the first payment flagged TRUE, otherwise the first payment; unlike the other
     * getSelected* methods there is no empty fallback, so the list must be non-empty or get(0)
     * throws.
     */
    public final Payment getSelectedPayment() {
        Payment selected;
        Iterator<Payment> it = this.payments.iterator();
        while (true) {
            if (!it.hasNext()) {
                selected = null;
                break;
            }
            selected = it.next();
            if (Intrinsics.areEqual(selected.getSelected(), Boolean.TRUE)) {
                break;
            }
        }
        return selected == null ? this.payments.get(0) : selected;
    }

    public final String getSelectedPaymentTitle() {
        Payment selected;
        String paymentTitle;
        Iterator<Payment> it = this.payments.iterator();
        while (true) {
            if (!it.hasNext()) {
                selected = null;
                break;
            }
            selected = it.next();
            if (Intrinsics.areEqual(selected.getSelected(), Boolean.TRUE)) {
                break;
            }
        }
        // Same fallback shape as the sum: the selected payment's info title, else the first
        // payment's info title, else the empty string.
        String selectedTitle = null;
        PaymentInfo paymentInfo = selected == null ? null : selected.getPaymentInfo();
        if (paymentInfo != null) {
            selectedTitle = paymentInfo.getPaymentTitle();
        }
        if (selectedTitle == null) {
            String fallback = "";
            Payment payment = (Payment) CollectionsKt.getOrNull(this.payments, 0);
            PaymentInfo firstPaymentInfo = payment == null ? null : payment.getPaymentInfo();
            // The fallback applies only when both the first payment's info and its title are
            // non-null.
            if (!(firstPaymentInfo == null || (paymentTitle = firstPaymentInfo.getPaymentTitle()) == null)) {
                fallback = paymentTitle;
            }
            selectedTitle = fallback;
        }
        return selectedTitle;
    }

    public final String getSuccessInfo() {
        return this.successInfo;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ChargeType getType() {
        return this.type;
    }

    public final String getTypeName() {
        return this.typeName;
    }

    public final boolean isPaid() {
        return this.isPaid;
    }

    @Override
    public String toString() {
        return "Charge(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", type=" + this.type + ", isPaid=" + this.isPaid + ", paymentDate=" + this.paymentDate + ", payments=" + this.payments + ", details=" + this.details + ", formattedDate=" + this.formattedDate + ", typeName=" + this.typeName + ", successInfo=" + this.successInfo + ", files=" + this.files + ')';
    }
}
