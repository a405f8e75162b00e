/*
 * Turns item_about_water_counter_service_button into a row that runs a no-argument callback when
 * tapped anywhere. Instances come from the static factory, which inflates the layout through the
 * shared view extension and passes the callback to the private constructor. There is no bind
 * method, so the row shows only what the layout defines.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class AboutServiceButtonViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory;

    static {
        factory = new Factory(null);
    }

    /**
     * The listener goes on the whole row and is set only once, so every reuse of this holder calls
     * the same callback.
     */
    private AboutServiceButtonViewHolder(View view, final Function0<Unit> onClickListener) {
        super(view);


       view
                .setOnClickListener(v -> notifyClick(onClickListener,v));
    }

    private static final void notifyClick(Function0  onClickListener, View view) {

        onClickListener.invoke();
    }

    public AboutServiceButtonViewHolder(View view, Function0  onClickListener, DefaultConstructorMarker marker) {
        this(view, onClickListener);
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final AboutServiceButtonViewHolder create(ViewGroup viewGroup, Function0<Unit> onClickListener) {
            return new AboutServiceButtonViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.item_about_water_counter_service_button, false, 2, null), onClickListener, null);
        }
    }
}
