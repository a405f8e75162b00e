/*
 * Builds a fixed, read-only list of rows for a payment result screen from the unpaid and paid
 * payments in a PaySuccessData, then shows that list through RecyclerView. The constructor lays
 * the rows out once: a header; then an error card and a success card, each wrapped in a top and
 * bottom cap, with a gap between them only when both appear; then a footer with the email.
 * getItemViewType maps each Item subclass to an integer from 1 to 7, onCreateViewHolder builds the
 * view for that integer, and onBindViewHolder fills in only the rows that carry data. The cap and
 * gap rows get plain views and are never bound.
 */
package ru.telralor.uivm.pay.success;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ext.ViewExtensionsKt;
import app.ext.ContextKt;

import ru.telralor.app.R;
import ru.telralor.uivm.viewholder.PaySuccessFooterViewHolder;
import ru.telralor.uivm.viewholder.PaySuccessHeaderViewHolder;
import ru.telralor.uivm.viewholder.PaymentStatusViewHolder;
import ru.telralor.uivm.pay.PaySuccessData;
import ru.telralor.uivm.pay.PaymentFinishedData;
import swagger.eps.client.model.AdditionalData;

public final class PaySuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled once in the constructor and never changed afterwards, so the adapter never needs to
     * send change notifications.
     */
    private final List<Item> items;

    /**
     * Example: unpaid [A, B] and paid [C] give 11 rows: Header, SectionTop, ErrorDescription,
     * ChargeInfo(A), ChargeInfo(B), SectionBottom, Spacer, SectionTop, ChargeInfo(C),
     * SectionBottom, Footer(email, true). If both lists are empty, only Header and Footer remain.
     */
    public PaySuccessAdapter(@NonNull PaySuccessData paySuccessData, @NonNull String email) {
        super();
        List<Item> list = new ArrayList<>();
        List<PaymentFinishedData> unpaid = paySuccessData.getUnpaid();
        List<PaymentFinishedData> paid = paySuccessData.getPaid();
        // The header is always the first row, and it receives unpaid as errors and paid as
        // success.
        list.add(new Item.Header(unpaid, paid));
        // errors
        if (!unpaid.isEmpty()) {
            list.add(Item.SectionTop.instance);  // section top

            // error description section: first non-blank text to display
            String errorString = null;
            for (PaymentFinishedData paymentFinishedData : unpaid) {
                Iterable<AdditionalData> additionalData = paymentFinishedData.getHistoryStatus().getAdditionalData();
                // A payment whose status has no additional data adds nothing to the search.
                if (additionalData == null) continue;
                Iterator<AdditionalData> iterator = additionalData.iterator();
                while (iterator.hasNext()) {
                    AdditionalData next = iterator.next();
                    // A null entry yields a null key, which never equals "textToDisplay", so null
                    // entries are skipped.
                    if (Intrinsics.areEqual(next == null ? null : next.getKey(),
                            "textToDisplay")) {
                        String value  = next.getValue();
                        if (value != null && !StringsKt.isBlank(value)) {
                            if (errorString == null || StringsKt.isBlank(errorString)) {
                                errorString = next.getValue();
                            }
                        }
                    }
                }
            }
            // The error description always comes just after the error section's top cap and before
            // the failed charges, even when it is null.
            list.add(new Item.ErrorDescription(errorString));
            for (PaymentFinishedData paymentFinishedData : unpaid) {
                list.add(new Item.ChargeInfo(paymentFinishedData));
            }

            list.add(Item.SectionBottom.instance);  // section bottom

            // Sits between the error card's bottom cap and the success card's top cap, so the two
            // cards stay apart.
            if (!paid.isEmpty()) list.add(Item.Spacer.instance);  // should set, if has error AND success
        }
        // success
        if (!paid.isEmpty()) {
            list.add(Item.SectionTop.instance);  // section top
            for (PaymentFinishedData paymentFinishedData : paid) {
                list.add(new Item.ChargeInfo(paymentFinishedData));
            }
            list.add(Item.SectionBottom.instance);  // section bottom
        }

        // The footer is always the last row, and its flag is true exactly when at least one
        // payment is unpaid.
        list.add(new Item.Footer(email, !unpaid.isEmpty()));
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each Item subclass gets its own number, and onCreateViewHolder must use the same
        // numbers: 1 header, 2 section bottom, 3 charge, 4 error description, 5 footer, 6 spacer,
        // 7 section top.
        Item item = this.items.get(position);
        int type;
        if (item instanceof Item.Header) {
            type = 1;
        } else if (item instanceof Item.SectionBottom) {
            type = 2;
        } else if (item instanceof Item.ChargeInfo) {
            type = 3;
        } else if (item instanceof Item.ErrorDescription) {
            type = 4;
        } else if (item instanceof Item.Footer) {
            type = 5;
        } else if (item instanceof Item.Spacer) {
            type = 6;
        } else if (item instanceof Item.SectionTop) {
            type = 7;
        } else throw new NoWhenBranchMatchedException();
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast below relies on getItemViewType and onCreateViewHolder pairing this item's
        // class with the matching holder type. SectionTop, SectionBottom and Spacer rows fall
        // through with nothing to bind.
        Item item = items.get(position);

        if (item instanceof Item.ChargeInfo) {
            ((PaymentStatusViewHolder) holder).bind(((Item.ChargeInfo) item).getPaymentStatusData());
        } else if (item instanceof Item.Footer) {
            PaySuccessFooterViewHolder footerHolder = (PaySuccessFooterViewHolder) holder;
            Item.Footer footer = (Item.Footer) item;
            footerHolder.bind(footer.getEmail(), footer.hasErrors());
        } else if (item instanceof Item.Header) {
            PaySuccessHeaderViewHolder headerHolder = (PaySuccessHeaderViewHolder) holder;
            Item.Header header = (Item.Header) item;
            // The header holder's bind takes the success list first and the error list second, the
            // reverse of the Header constructor.
            headerHolder.bind(header.getSuccess(), header.getErrors());
        } else if (item instanceof Item.ErrorDescription) {
            ((ErrorViewHolder) holder).bind((Item.ErrorDescription) item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                holder = PaySuccessHeaderViewHolder.FACTORY.create(parent);
                break;
            case 2:
                // Bottom cap of a card: a full-width row whose height in pixels comes from
                // scaleToDensity(12, ...), with a background rounded at the bottom. The variables
                // declared in this case are reused by cases 6 and 7.
                @Px int height = ViewExtensionsKt.scaleToDensity(12, parent.getResources());
                View spacerView = new View(parent.getContext());
                spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                spacerView.setBackground(ContextKt.getDrawableOrThrow(parent.getContext(), R.drawable.bg_rounded_bot_12_white));
                holder = new SpacerViewHolder(spacerView);
                break;
            case 3:
                holder = PaymentStatusViewHolder.factory.create(parent);
                break;
            case 4:
                // default value of attachToRoot is used (mask bit 2)
                View view = ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_pay_success_error_description, false, 2, null);
                holder = new ErrorViewHolder(view);
                break;
            case 5:
                holder = PaySuccessFooterViewHolder.FACTORY.create(parent);
                break;
            case 6:
                // Gap between the error and success cards: 16 scaled through scaleToDensity, with
                // no background, so it stays see-through.
                height = ViewExtensionsKt.scaleToDensity(16, parent.getResources());
                spacerView = new View(parent.getContext());
                spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                holder = new SpacerViewHolder(spacerView);
                break;
            case 7:
                // Top cap of a card: the same height as the bottom cap, but with a background
                // rounded at the top, so a SectionTop…SectionBottom run looks like a single
                // rounded card.
                height = ViewExtensionsKt.scaleToDensity(12, parent.getResources());
                spacerView = new View(parent.getContext());
                spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                spacerView.setBackground(ContextKt.getDrawableOrThrow(parent.getContext(), R.drawable.bg_rounded_top_12_white));
                holder = new SpacerViewHolder(spacerView);
                break;
            default:
                // Thrown only if a view type is asked for that getItemViewType never returns.
                throw new RuntimeException("unknown view type");
        }

        return holder;
    }

    /**
     * An item exists only for holder.
     */
    public static abstract class Item {

        /**
         * A private constructor means only classes nested in this file can extend Item, which
         * keeps the set of view types closed.
         */
        private Item() {
        }

        public static final class Header extends PaySuccessAdapter.Item {

            @NonNull
            private final List<PaymentFinishedData> errors;
            @NonNull
            private final List<PaymentFinishedData> success;

            public Header(@NonNull List<PaymentFinishedData> errors, @NonNull List<PaymentFinishedData> success) {
                super();
                this.errors = errors;
                this.success = success;
            }

            @NonNull
            public final List<PaymentFinishedData> getErrors() {
                return errors;
            }

            @NonNull
            public final List<PaymentFinishedData> getSuccess() {
                return success;
            }

            /**
             * Equal when both lists are equal under Intrinsics.areEqual, a null-safe equals.
             */
            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                } else if (!(o instanceof PaySuccessAdapter.Item.Header)) {
                    return false;
                } else {
                    PaySuccessAdapter.Item.Header other = (PaySuccessAdapter.Item.Header) o;
                    if (!Intrinsics.areEqual(errors, other.errors)) {
                        return false;
                    } else {
                        return Intrinsics.areEqual(success, other.success);
                    }
                }
            }

            public int hashCode() {
                // Combines the two hashes as 31 * errors + success, matching the fields equals
                // compares.
                int result = this.errors.hashCode() * 31;
                return result + this.success.hashCode();
            }

            @NonNull
            public String toString() {
                return "Header(errors=" + this.errors + ", success=" + this.success + ")";
            }
        }

        public static final class SectionBottom extends PaySuccessAdapter.Item {

            /**
             * A single shared instance with no fields and no equals override. The same object can
             * appear in the list more than once, for example once per card.
             */
            public static final PaySuccessAdapter.Item.SectionBottom instance = new PaySuccessAdapter.Item.SectionBottom();

            private SectionBottom() {
            }
        }

        public static final class SectionTop extends PaySuccessAdapter.Item {

            public static final PaySuccessAdapter.Item.SectionTop instance = new PaySuccessAdapter.Item.SectionTop();

            private SectionTop() {
            }
        }

        public static final class Spacer extends PaySuccessAdapter.Item {

            public static final PaySuccessAdapter.Item.Spacer instance = new PaySuccessAdapter.Item.Spacer();

            private Spacer() {
            }
        }

        public static final class ChargeInfo extends PaySuccessAdapter.Item {

            @NonNull
            private final PaymentFinishedData paymentStatusData;

            /**
             * Wraps one payment, which is used for both failed and successful charges. The holder
             * tells them apart by the payment's own data.
             */
            public ChargeInfo(@NonNull PaymentFinishedData paymentRegisterStatusData) {
                super();
                this.paymentStatusData = paymentRegisterStatusData;
            }

            @NonNull
            public final PaymentFinishedData getPaymentStatusData() {
                return paymentStatusData;
            }

            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                } else if (!(o instanceof PaySuccessAdapter.Item.ChargeInfo)) {
                    return false;
                } else {
                    PaySuccessAdapter.Item.ChargeInfo other = (PaySuccessAdapter.Item.ChargeInfo) o;
                    return Intrinsics.areEqual(paymentStatusData, other.paymentStatusData);
                }
            }

            public int hashCode() {
                return this.paymentStatusData.hashCode();
            }

            @NonNull
            public String toString() {
                return "ChargeInfo(paymentRegisterStatusData=" + this.paymentStatusData + ")";
            }
        }

        public static final class ErrorDescription extends PaySuccessAdapter.Item {

            @Nullable
            private final String errorDescription;

            public ErrorDescription() {
                // Passes mask 1, so this is the same as ErrorDescription(null), which makes the
                // holder show the fallback text.
                this((String) null, 1, (DefaultConstructorMarker) null);
            }

            public ErrorDescription(@Nullable String errorDescription) {
                super();
                this.errorDescription = errorDescription;
            }

            // Kotlin default-argument constructor: bit 0 of the mask selects the default (null)
            public ErrorDescription(String errorDescription, int mask, DefaultConstructorMarker marker) {
                this((mask & 1) != 0 ? null : errorDescription);
            }

            @Nullable
            public final String getErrorDescription() {
                return this.errorDescription;
            }

            @Override
            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                } else if (!(o instanceof PaySuccessAdapter.Item.ErrorDescription)) {
                    return false;
                } else {
                    PaySuccessAdapter.Item.ErrorDescription other =
                            (PaySuccessAdapter.Item.ErrorDescription) o;
                    return Intrinsics.areEqual(errorDescription, other.errorDescription);
                }
            }

            @Override
            public int hashCode() {
                // A null description hashes to 0, to match equals, which treats two nulls as
                // equal.
                return this.errorDescription == null ? 0 : this.errorDescription.hashCode();
            }

            @Override
            @NonNull
            public String toString() {
                return "ErrorDescription(errorDescription=" + this.errorDescription + ")";
            }
        }

        public static final class Footer extends PaySuccessAdapter.Item {

            @NonNull
            private final String email;
            private final boolean hasErrors;

            public Footer(@NonNull String email, boolean hasErrors) {
                super();
                this.email = email;
                this.hasErrors = hasErrors;
            }

            @NonNull
            public final String getEmail() {
                return this.email;
            }

            public final boolean hasErrors() {
                return this.hasErrors;
            }

            /**
             * Two footers are equal only when both the email and the error flag match.
             */
            public boolean equals(@Nullable Object o) {
                if (this == o) {
                    return true;
                } else if (!(o instanceof PaySuccessAdapter.Item.Footer)) {
                    return false;
                } else {
                    PaySuccessAdapter.Item.Footer other = (PaySuccessAdapter.Item.Footer) o;
                    if (!Intrinsics.areEqual(this.email, other.email)) {
                        return false;
                    } else {
                        return this.hasErrors == other.hasErrors;
                    }
                }
            }

            public int hashCode() {
                // Example: with hasErrors true the result is 31 * email.hashCode() + 1. With false
                // it adds 0.
                int result = this.email.hashCode() * 31;
                boolean errors = this.hasErrors;
                int errorsHash = errors ? 1 : 0;
                if (errors) {
                    errorsHash = 1;
                }

                return result + errorsHash;
            }

            @NonNull
            public String toString() {
                return "Footer(email=" + this.email + ", hasErrors=" + this.hasErrors + ")";
            }
        }
    }

    /**
     * Holds the plain cap and gap views. It has no bind method because those rows show no data.
     */
    public static final class SpacerViewHolder extends RecyclerView.ViewHolder {

        public SpacerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static final class ErrorViewHolder extends RecyclerView.ViewHolder {

        public ErrorViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Looks up both text views on every bind. A null description shows the title together with
         * a fixed reminder to have enough money on the card; a non-null description hides the
         * title and shows the server text instead.
         */
        public final void bind(@NonNull Item.ErrorDescription errorDescription) {
            TextView title = itemView.findViewById(R.id.tv_error_title);
            TextView description = itemView.findViewById(R.id.tv_error_description);
            String desc = errorDescription.getErrorDescription();
            if (desc == null) {
                ViewExtensionsKt.setVisible(title, true);
                description.setText(R.string.be_sure_enough_money_on_card);
            } else {
                ViewExtensionsKt.setVisible(title,false);
                // Here the text comes from a "textToDisplay" value, which the adapter only keeps
                // when it is non-blank.
                description.setText(errorDescription.getErrorDescription());
            }
        }
    }
}
