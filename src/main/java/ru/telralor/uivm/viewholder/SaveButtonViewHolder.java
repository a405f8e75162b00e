/*
 * Shows a save button row and forwards its taps to a no-argument callback. The factory inflates
 * the row layout, and the constructor attaches the callback once. The holder has no bind method,
 * so the row shows only what the layout defines.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class SaveButtonViewHolder extends RecyclerView.ViewHolder {
    public static final Factory FACTORY = new Factory();

    private final Function0<Unit> clickListener;

    private SaveButtonViewHolder(View itemView, Function0<Unit> clickListener) {
        super(itemView);
        this.clickListener = clickListener;

        ((Button) (itemView.findViewById(ResourceIds.btn_save))).setOnClickListener((view) -> {
            clickListener.invoke();
        });
    }

    public static final class Factory {

        private Factory() {
        }

        public final SaveButtonViewHolder create(ViewGroup parent, Function0<Unit> onSaveClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onSaveClickListener, "onSaveClickListener");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.item_save_button,
                    false,
                    2,
                    null
            );
            return new SaveButtonViewHolder(view, onSaveClickListener);
        }
    }
}
