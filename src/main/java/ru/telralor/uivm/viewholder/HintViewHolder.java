/*
 * Shows one text hint in a list. Companion.create inflates R.layout.view_profile_hint, and bind
 * writes the given string into the tv_title view.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class HintViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    private HintViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * Overwrites the title on every bind, so a recycled holder shows only the latest text.
     */
    public final void bind(final String text) {
        ((TextView)itemView.findViewById(R.id.tv_title)).setText(text);
    }

    public static final class Companion {
        private Companion() {
        }

        public final HintViewHolder create(final ViewGroup viewGroup) {
			int n = R.layout.view_profile_hint;
			final View inflate = ViewExtensionsKt.inflateViewWithDefaults(viewGroup, n, false, 2, null);
			
            return new HintViewHolder(inflate);
        }
    }
}
