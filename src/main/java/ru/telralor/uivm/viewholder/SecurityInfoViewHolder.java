/*
 * Shows a single text item from a security list. bind writes the item's text resource into the
 * root view when that root is a TextView and does nothing otherwise. FACTORY.create inflates
 * item_security_info.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.security.SecurityItem;

public final class SecurityInfoViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);

    private SecurityInfoViewHolder(View view) {
        super(view);
    }

    public SecurityInfoViewHolder(View view, DefaultConstructorMarker marker) {
        this(view);
    }

    public final void bind(SecurityItem.TextInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        View view = this.itemView;
        TextView textView = null;
        // A root of any other view type leaves textView null, so the bind is skipped instead of
        // throwing a ClassCastException.
        if (view instanceof TextView) {
            textView = (TextView) view;
        }
        if (textView != null) {
            // The text is set on every bind, replacing whatever a recycled holder showed before.
            textView.setText(info.getTextRes());
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final SecurityInfoViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            return new SecurityInfoViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_security_info, false, 2, null), null);
        }
    }
}
