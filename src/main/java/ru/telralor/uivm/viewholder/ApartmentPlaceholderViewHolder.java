/*
 * Shows a fixed placeholder row from its own layout, with no data and no listener. The factory
 * inflates the layout and wraps it in the holder. bind does nothing, so callers can treat this row
 * like other holders without the view changing.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ApartmentPlaceholderViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory();

    private ApartmentPlaceholderViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Leaves the inflated view as it is; all of the row's content comes from the layout.
     */
    public final void bind() {
    }

    public static final class Factory {

        private Factory() {
        }

        public final ApartmentPlaceholderViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.item_apartment_placeholder,
                    false,
                    2,
                    null
            );
            return new ApartmentPlaceholderViewHolder(view);
        }
    }
}
