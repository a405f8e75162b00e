/*
 * Provides a progress row for a list. The Factory only inflates the progress layout and wraps it,
 * with no listeners and no bind method, so the row shows whatever the layout defines.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    private ProgressViewHolder(View itemView) {
        super(itemView);
    }

    public static final class Factory {
        private Factory() {}

        public final ProgressViewHolder create(ViewGroup parent) {
            return new ProgressViewHolder(
                    ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_progress, false, 2, null));
        }
    }
}
