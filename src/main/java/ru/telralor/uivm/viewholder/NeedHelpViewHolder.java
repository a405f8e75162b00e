/*
 * Shows a static help card and forwards taps to a no-argument callback. The factory checks its
 * arguments, inflates the card layout and builds the holder, whose constructor attaches the click
 * listener once. bind does nothing, so the card's content comes entirely from the layout.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class NeedHelpViewHolder extends RecyclerView.ViewHolder {
    public static final Factory FACTORY = new Factory();

    private NeedHelpViewHolder(View itemView, Function0<Unit> clickListener) {
        super(itemView);
        // The whole item view is clickable, and the callback receives no data about the item.
        itemView.setOnClickListener((view) -> {
            clickListener.invoke();
        });
    }

    public final void bind() {
    }

    public static final class Factory {

        private Factory() {
        }

        public final NeedHelpViewHolder create(ViewGroup parent, Function0<Unit> clickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.view_need_help_card,
                    false,
                    2,
                    null
            );
            return new NeedHelpViewHolder(view, clickListener);
        }
    }
}
