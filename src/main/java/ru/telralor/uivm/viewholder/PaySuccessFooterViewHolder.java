/*
 * Shows a footer line that names the email the receipt went to, or hides the row completely.
 * FACTORY.create inflates item_pay_success_footer. bind either collapses the view or fills its
 * root TextView with the HTML-formatted string.
 */
package ru.telralor.uivm.viewholder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class PaySuccessFooterViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);

    private PaySuccessFooterViewHolder(View view) {
        super(view);
    }

    public PaySuccessFooterViewHolder(View view, DefaultConstructorMarker marker) {
        this(view);
    }

    /**
     * hidden sets the row to GONE. Otherwise the root, which must be a TextView or the cast
     * throws, shows the email inside the receipt_is_saved_and_sent_to_email_s HTML text and is made
     * visible again.
     */
    public final void bind(String email, boolean hidden) {
        // A non-null email is required even when hidden is true, although that branch never reads
        // it.
        Intrinsics.checkNotNullParameter(email, "email");
        if (hidden) {
            // GONE rather than INVISIBLE, so the row takes no space in the list.
            this.itemView.setVisibility(View.GONE);
        } else {
            View view = this.itemView;
            // This line matters for recycled holders, which may still carry GONE from an earlier
            // hidden bind. The email is formatted into the string first, and the whole result is
            // then parsed as HTML.
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(Html.fromHtml(((TextView) view).getContext().getString(R.string.receipt_is_saved_and_sent_to_email_s, email)));
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final PaySuccessFooterViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            return new PaySuccessFooterViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_pay_success_footer, false, 2, null), null);
        }
    }
}
