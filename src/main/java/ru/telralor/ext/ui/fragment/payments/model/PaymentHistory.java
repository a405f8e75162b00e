/*
 * One entry in the payment history, filled from JSON. It has identity and type fields, dates, a
 * paid flag, a list of Payment items, optional ChargeDetails, ChargeFile attachments, a
 * PaymentStatus, an update time and a numeric payment id. equals compares all fifteen fields.
 * hashCode folds them in the same order with the multiplier 31 and dereferences id, type,
 * paymentDate, payments and files without a guard, so those five must be set before hashing. The
 * nested PaymentStatus enum maps each JSON status string to the string, drawable and colour
 * resource ids needed to draw a status label.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.R;

/**
 * Represent an entry of the payment history.
 */
public final class PaymentHistory implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * The JSON key has a trailing underscore ("type_"), so a payload sending "type" leaves this
     * field null.
     */
    @SerializedName("type_")
    private Charge.ChargeType type;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("payment_date")
    private Date paymentDate;
    @SerializedName("formatted_date")
    private String formattedDate;
    /**
     * Primitive, so an entry whose JSON lacks "is_paid" reads as false.
     */
    @SerializedName("is_paid")
    private boolean isPaid;
    @SerializedName("payments")
    private List<Payment> payments;
    @SerializedName("details")
    private ChargeDetails details;
    @SerializedName("success_info")
    private String successInfo;
    @SerializedName("files")
    private List<ChargeFile> files;
    @SerializedName("status_paid")
    private PaymentStatus statusPaid;
    /**
     * Boxed Double, so a missing value stays null and adds 0 to the hash.
     */
    @SerializedName("time_updated")
    private Double timeUpdated;
    /**
     * Primitive int, so it defaults to 0 when the key is absent.
     */
    @SerializedName("payment_id")
    private int paymentId;

    public final String getDescription() {
        return this.description;
    }

    public final ChargeDetails getDetails() {
        return this.details;
    }

    public final List<ChargeFile> getFiles() {
        return this.files;
    }

    public final String getFormattedDate() {
        return this.formattedDate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PaymentHistory)) return false;
        PaymentHistory paymentHistory = (PaymentHistory) other;
        if (!Intrinsics.areEqual(this.id, paymentHistory.id)) return false;
        if (!Intrinsics.areEqual(this.title, paymentHistory.title)) return false;
        if (!Intrinsics.areEqual(this.description, paymentHistory.description)) return false;
        // type and statusPaid are enums and are compared by reference.
        if (this.type != paymentHistory.type) return false;
        if (!Intrinsics.areEqual(this.typeName, paymentHistory.typeName)) return false;
        if (!Intrinsics.areEqual(this.paymentDate, paymentHistory.paymentDate)) return false;
        if (!Intrinsics.areEqual(this.formattedDate, paymentHistory.formattedDate)) return false;
        if (this.isPaid != paymentHistory.isPaid) return false;
        if (!Intrinsics.areEqual(this.payments, paymentHistory.payments)) return false;
        if (!Intrinsics.areEqual(this.details, paymentHistory.details)) return false;
        if (!Intrinsics.areEqual(this.successInfo, paymentHistory.successInfo)) return false;
        if (!Intrinsics.areEqual(this.files, paymentHistory.files)) return false;
        if (this.statusPaid != paymentHistory.statusPaid) return false;
        // areEqual on Double uses Double.equals, so NaN matches NaN and 0.0 does not match -0.0.
        if (!Intrinsics.areEqual(this.timeUpdated, paymentHistory.timeUpdated)) return false;
        if (this.paymentId != paymentHistory.paymentId) return false;
        return true;
    }

    public final String getId() {
        return this.id;
    }

    public final Date getPaymentDate() {
        return this.paymentDate;
    }

    public final List<Payment> getPayments() {
        return this.payments;
    }

    @Override
    public int hashCode() {
        // id, type, paymentDate, payments and files are hashed without null checks; a null in any
        // of them throws NullPointerException here.
        int hashCode = this.id.hashCode() * 31;
        String title = this.title;
        int withTitle = (hashCode + (title == null ? 0 : title.hashCode())) * 31;
        String description = this.description;
        int withType = (((withTitle + (description == null ? 0 : description.hashCode())) * 31) + this.type.hashCode()) * 31;
        String typeName = this.typeName;
        int withPaymentDate = (((withType + (typeName == null ? 0 : typeName.hashCode())) * 31) + this.paymentDate.hashCode()) * 31;
        String formattedDate = this.formattedDate;
        int withFormattedDate = (withPaymentDate + (formattedDate == null ? 0 : formattedDate.hashCode())) * 31;
        // The flag adds 1 or 0, not Boolean.hashCode's 1231 or 1237.
        int paidHash = this.isPaid ? 1 : 0;
        int withPayments = (((withFormattedDate + paidHash) * 31) + this.payments.hashCode()) * 31;
        ChargeDetails chargeDetails = this.details;
        int withDetails = (withPayments + (chargeDetails == null ? 0 : chargeDetails.hashCode())) * 31;
        String successInfo = this.successInfo;
        int withFiles = (((withDetails + (successInfo == null ? 0 : successInfo.hashCode())) * 31) + this.files.hashCode()) * 31;
        PaymentStatus paymentStatus = this.statusPaid;
        int withStatusPaid = (withFiles + (paymentStatus == null ? 0 : paymentStatus.hashCode())) * 31;
        Double updated = this.timeUpdated;
        // paymentId is added as a raw int. Example: entries that differ only by paymentId 5 versus
        // 6 get hashes exactly 1 apart.
        return ((withStatusPaid + (updated != null ? updated.hashCode() : 0)) * 31) + this.paymentId;
    }

    public final PaymentStatus getStatusPaid() {
        return this.statusPaid;
    }

    public final Double getTimeUpdated() {
        return this.timeUpdated;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Charge.ChargeType getType() {
        return this.type;
    }

    public final String getTypeName() {
        return this.typeName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PaymentHistory(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", typeName=");
        sb.append(this.typeName);
        sb.append(", paymentDate=");
        sb.append(this.paymentDate);
        sb.append(", formattedDate=");
        sb.append(this.formattedDate);
        sb.append(", isPaid=");
        sb.append(this.isPaid);
        sb.append(", payments=");
        sb.append(this.payments);
        sb.append(", details=");
        sb.append(this.details);
        sb.append(", successInfo=");
        sb.append(this.successInfo);
        sb.append(", files=");
        sb.append(this.files);
        sb.append(", statusPaid=");
        sb.append(this.statusPaid);
        sb.append(", timeUpdated=");
        sb.append(this.timeUpdated);
        sb.append(", paymentId=");
        sb.append(this.paymentId);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Each JSON status ("paid" or "in_progress") carries three resource ids: a label string, a
     * background drawable and a text colour.
     */
    public enum PaymentStatus implements Serializable {
        /**
         * PAID pairs the green rounded background with the white colour, and IN_PROGRESS pairs the
         * pale grey one with black, so the label text contrasts with its background.
         */
        @SerializedName("paid")
        PAID(R.string.paid, R.drawable.bg_system_green_corners_4dp, R.color.colorWhite),
        @SerializedName("in_progress")
        IN_PROGRESS(R.string.in_progress, R.drawable.bg_pale_grey_corners_4dp, R.color.colorBlack);

        private final int bgRes;
        private final int nameRes;
        private final int textColorRes;

        /**
         * Arguments arrive as name, background, text colour; this order differs from the field
         * declarations, but each value is assigned by name.
         */
        PaymentStatus(@StringRes int nameRes, @DrawableRes int bgRes, @ColorRes int textColorRes) {
            this.nameRes = nameRes;
            this.bgRes = bgRes;
            this.textColorRes = textColorRes;
        }

        public final int getBgRes() {
            return this.bgRes;
        }

        public final int getNameRes() {
            return this.nameRes;
        }

        public final int getTextColorRes() {
            return this.textColorRes;
        }
    }
}
