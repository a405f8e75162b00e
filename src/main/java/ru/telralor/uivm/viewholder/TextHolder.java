/*
 * Shows a plain string in a RecyclerView row whose inflated root is itself a TextView; create
 * inflates the layout and bindText sets the text, with no listeners or stored state.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class TextHolder extends RecyclerView.ViewHolder {

    public static final Factory Companion = new Factory();

    private TextHolder(View view) {
        super(view);
    }

    public static final class Factory {
        private Factory() {
        }

        public final TextHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            return new TextHolder(
                    ViewExtensionsKt
                            .inflateView(parent, R.layout.item_text, false)
            );
        }
    }

    /**
     * Casts itemView directly, so the item_text root must be a TextView or this throws
     * ClassCastException; null text is rejected before the cast.
     */
    public final void bindText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        ((TextView) itemView).setText(text);
    }
}
