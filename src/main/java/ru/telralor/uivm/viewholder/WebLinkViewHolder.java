/*
 * Renders one profile web link as a list row whose tap reports the link's address. The Factory
 * inflates the row and passes the callback to the constructor, which stores it and attaches the
 * click listener. bind then shows the title and keeps the address.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.telralor.app.R;

public final class WebLinkViewHolder extends RecyclerView.ViewHolder {
    public static final Factory Factory = new Factory();

    private WebLinkViewHolder(View itemView, Function1<? super String, Unit> onWebLinkClick) {
        super(itemView);

        this.onWebLinkClick = onWebLinkClick;

        itemView.setOnClickListener(v -> onLinkClick(this, v));
    }

    /**
     * Reads the address at tap time, so it reflects the latest bind. It is null before the first
     * bind.
     */
    private static void onLinkClick(WebLinkViewHolder holder, View v) {
        holder.onWebLinkClick.invoke(holder.url);
    }

    /** Обработчик нажатия на ссылку */
    private final Function1<? super String, Unit> onWebLinkClick;
    /** Адрес ссылки */
    private String url;

    public static final class Factory {
        private Factory() {}

        public final WebLinkViewHolder create(ViewGroup parent, Function1<? super String, Unit> onProfileServiceWebLinkClickListener) {
            return new WebLinkViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.view_profile_weblink_item, false, 2, null), onProfileServiceWebLinkClickListener);
        }
    }

    /** Устанавливаем данные в представление */
    public final void bind(Pair<String, String> weblink) {
        // The pair is read as title first and address second. The address is kept for taps, and
        // the title is shown in the row.
        url = weblink.getSecond();
        TextView titleView = itemView.findViewById(ResourceIds.webLinkTitle);
        titleView.setText(weblink.getFirst());
    }
}
