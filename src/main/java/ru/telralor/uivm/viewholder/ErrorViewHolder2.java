/*
 * Renders an error card with a title, a description and an action button. It chooses the card's
 * background from a tag and sends that tag to a callback when the button is tapped. The factory
 * inflates item_error, and the constructor keeps the callback and wires the button once. bind
 * stores the tag, sets the background and fills each text view, hiding any whose value is null.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.resources.ResourceIds;
import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ErrorViewHolder2 extends RecyclerView.ViewHolder {

    private final Function1<String, Unit> actionListener;

    /**
     * Holds the last tag passed to bind. The button handler reads it at tap time and does nothing
     * while it is null.
     */
    private String actionTag;

    public static final Factory factory;

    static {
        factory = new Factory(null);
    }

    private ErrorViewHolder2(View view, final Function1<? super String, Unit> listener) {
        super(view);


        this.actionListener = (Function1<String, Unit>) listener;
        ((TextView) view.findViewById(ResourceIds.btn_action)).setOnClickListener(v -> notifyAction(ErrorViewHolder2.this, v));
    }

    /**
     * Forwards the stored tag only if one exists, so an error bound with a null tag has a button
     * that does nothing.
     */
    private static final void notifyAction(ErrorViewHolder2 holder, View view) {

        String tag = holder.actionTag;
        if (tag != null) {

            holder.actionListener.invoke(tag);
        }
    }

    public ErrorViewHolder2(View view, Function1 listener, DefaultConstructorMarker marker) {
        this(view, listener);
    }

    public final void bind(String title, String description, String action, String tag) {

        actionTag = tag;

        // The "retry services" error is drawn on a white card, other errors on a pale grey one
        int backgroundRes;
        // The comparison is exact and case-sensitive, so e.g. "Retry services" or a null tag falls
        // through to the grey drawable.
        if (tag != null && tag.equals("retry services")) {
            backgroundRes = R.drawable.bg_rounded_white_12dp;
        } else {
            backgroundRes = R.drawable.bg_pale_grey_corners_12dp;
        }
        // The background is set on every bind, so a recycled holder does not keep the previous
        // error's card.
        this.itemView.setBackground(ContextKt.getDrawableOrThrow(this.itemView.getContext(), backgroundRes));
        ((TextView) this.itemView.findViewById(ResourceIds.tv_title)).setText(title);
        TextView titleView = (TextView) this.itemView.findViewById(ResourceIds.tv_title);
        // Visibility depends only on null, not on blankness, so an empty title string leaves the
        // view shown but empty; the description and button follow the same rule.
        ViewExtensionsKt.setVisible(titleView, title != null);
        ((TextView) this.itemView.findViewById(ResourceIds.tv_description)).setText(description);
        TextView descriptionView = (TextView) this.itemView.findViewById(ResourceIds.tv_description);

        ViewExtensionsKt.setVisible(descriptionView, description != null);
        ((TextView) this.itemView.findViewById(ResourceIds.btn_action)).setText(action);
        TextView actionView = (TextView) this.itemView.findViewById(ResourceIds.btn_action);
        ViewExtensionsKt.setVisible(actionView, action != null);
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ErrorViewHolder2 create(ViewGroup viewGroup, Function1<? super String, Unit> actionClickListener) {
            return new ErrorViewHolder2(ViewExtensionsKt.inflateView(viewGroup, R.layout.item_error, false, 2, null), actionClickListener, null);
        }
    }
}
