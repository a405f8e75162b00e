/*
 * Renders an empty-state card with a title, a description and an action button, and reports button
 * taps to a callback together with a string payload. The factory inflates item_empty. The
 * constructor stores the callback and wires the button once, while bind stores the payload and
 * fills the three views. The tap handler reads the payload at click time, so the callback receives
 * the value from the latest bind.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    private final Function1<String, Unit> actionListener;

    /**
     * Set by bind and read on each button tap. It is null until the first bind, and while it is
     * null, taps do nothing.
     */
    private String payload;

    public static final Factory factory;

    static {
        factory = new Factory(null);
    }

    private EmptyViewHolder(View view, final Function1<? super String, Unit> listener) {
        super(view);

        this.actionListener = (Function1<String, Unit>) listener;


         ((Button) view.findViewById(ResourceIds.btn_action)).setOnClickListener(v -> notifyAction(EmptyViewHolder.this, v));
    }

    private static final void notifyAction(EmptyViewHolder emptyViewHolder, View view) {
        String currentPayload = emptyViewHolder.payload;
        // Without a payload the tap is dropped; e.g. bind(..., "Retry", null) shows a button that
        // reports nothing.
        if (currentPayload != null) {

            emptyViewHolder.actionListener.invoke(currentPayload);
        }
    }

    public EmptyViewHolder(View view, Function1 listener, DefaultConstructorMarker marker) {
        this(view, listener);
    }

    // Each view is shown only when its text is not blank
    public final void bind(String title, String description, String action, String payload) {
        // Stored before the views are filled, because the button listener reads this field instead
        // of capturing a value.
        this.payload = payload;
        TextView titleView = (TextView) this.itemView.findViewById(ResourceIds.tv_title);
        titleView.setText(title);
        ViewExtensionsKt.setVisible(titleView, !(title == null || StringsKt.isBlank(title)));
        TextView descriptionView = (TextView) this.itemView.findViewById(ResourceIds.tv_description);
        descriptionView.setText(description);
        ViewExtensionsKt.setVisible(descriptionView, !(description == null || StringsKt.isBlank(description)));
        Button button = (Button) this.itemView.findViewById(ResourceIds.btn_action);
        button.setText(action);
        ViewExtensionsKt.setVisible(button, !(action == null || StringsKt.isBlank(action)));
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final EmptyViewHolder create(ViewGroup viewGroup, Function1<? super String, Unit> actionClickListener) {
            return new EmptyViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.item_empty, false, 2, null), actionClickListener, null);
        }
    }
}
