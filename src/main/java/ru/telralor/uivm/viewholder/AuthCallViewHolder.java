/*
 * Builds a list row with a close button and an authorize button, and forwards a tap on each to its
 * own no-argument callback. Instances come only from the shared Factory, which inflates the row
 * layout and passes both callbacks to the private constructor. The constructor attaches the click
 * listeners once. There is no bind step, so the row shows no per-item data.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.telralor.app.R;

/** Элемент списка с кнопками закрытия и авторизации */
public final class AuthCallViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    /**
     * Listeners are wired here rather than in a bind method because the row carries no item data.
     * The lambdas keep both callbacks for the holder's whole life, and the tapped View argument is
     * ignored.
     */
    private AuthCallViewHolder(View itemView, Function0<Unit> closeClickListener, Function0<Unit> authorizeClickListener) {
        super(itemView);
        final Function0<Unit> closeClickListener1 = closeClickListener;
        ((ImageButton)itemView.findViewById(ResourceIds.closeButton)).setOnClickListener(
                v -> onCloseClick(closeClickListener1, v));

        Function0<Unit> authorizeClickListener1 = authorizeClickListener;
        ((Button)itemView.findViewById(ResourceIds.authorizeButton)).setOnClickListener(v -> onAuthorizeClick(authorizeClickListener1, v));
    }

    private static void onCloseClick(
            Function0<Unit> closeClickListener,
            View v) {
        closeClickListener.invoke();
    }

    private static void onAuthorizeClick(
            Function0<Unit> authorizeClickListener,
            View v) {
        authorizeClickListener.invoke();
    }

    public static final class Factory {
        private Factory() {}

        public final AuthCallViewHolder create(ViewGroup parent,
                                         Function0<Unit> closeClickListener, Function0<Unit> authorizeClickListener) {
            return new AuthCallViewHolder(
                    ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.view_auth_call, false, 2, null),
                    closeClickListener, authorizeClickListener);
        }
    }
}
