/*
 * Shows the server-error row from item_water_counters_server_error_with_retry and runs a
 * no-argument retry callback when its tv_retry text is tapped. The factory passes the callback to
 * the private constructor, which attaches the listener once. There is no bind step, so the row's
 * content comes entirely from the layout.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ServerErrorRetryViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory;

    static {
        factory = new Factory(null);
    }

    private ServerErrorRetryViewHolder(View view,final Function0<Unit> onRetryClickListener) {
        super(view);
       // Only the retry text is clickable; taps elsewhere on the row are not handled.
       TextView textView=(TextView)
               view.findViewById(ResourceIds.tv_retry);
        textView
                .setOnClickListener(v -> notifyRetry( onRetryClickListener,v));

    }

    /**
     * Just forwards the tap; the clicked view is not used.
     */
    private static final void notifyRetry(Function0  onRetryClickListener, View view) {

        onRetryClickListener.invoke();
    }

    public ServerErrorRetryViewHolder(View view, Function0 onRetryClickListener, DefaultConstructorMarker marker) {
        this(view, onRetryClickListener);
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ServerErrorRetryViewHolder create(ViewGroup viewGroup, Function0<Unit> onRetryClickListener) {
            return new ServerErrorRetryViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.item_water_counters_server_error_with_retry, false, 2, null), onRetryClickListener, null);
        }
    }
}
