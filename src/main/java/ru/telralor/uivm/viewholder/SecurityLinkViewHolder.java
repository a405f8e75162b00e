/*
 * Shows a tappable security link with an icon and a title, and reports the link's tag when
 * clicked. The callback is attached once in the constructor. bind stores the item's tag, which the
 * click handler passes to the callback, so bind must run before the first click can succeed.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.security.SecurityItem;

public final class SecurityLinkViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);
    /**
     * Null until the first bind; each bind replaces it with the link's tag.
     */
    private String tag;

    private SecurityLinkViewHolder(View view, Function1<? super String, Unit> onClickListener) {
        super(view);
        // One listener per holder. The tag is read at click time, so a recycled holder reports the
        // link it currently shows.
        view.setOnClickListener(clickedView -> onItemClick(onClickListener, this, clickedView));
    }

    public SecurityLinkViewHolder(View view, Function1 onClickListener, DefaultConstructorMarker marker) {
        this(view, onClickListener);
    }

    private static final void onItemClick(Function1 onClickListener, SecurityLinkViewHolder securityLinkViewHolder, View view) {
        Intrinsics.checkNotNullParameter(onClickListener, "$onClickListener");
        Intrinsics.checkNotNullParameter(securityLinkViewHolder, "this$0");
        String tag = securityLinkViewHolder.tag;
        if (tag != null) {
            onClickListener.invoke(tag);
        } else {
            // A click before any bind throws here, so the callback never receives null.
            Intrinsics.throwUninitializedPropertyAccessException("tag");
            throw null;
        }
    }

    public final void bind(SecurityItem.LinkItem link) {
        Intrinsics.checkNotNullParameter(link, "link");
        // The tag is stored before the icon and title change, so a click handled after bind
        // reports this link.
        this.tag = link.getTag();
        ((ImageView) this.itemView.findViewById(R.id.icon)).setImageResource(link.getIconRes());
        ((TextView) this.itemView.findViewById(R.id.title)).setText(link.getTitle());
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final SecurityLinkViewHolder create(ViewGroup parent, Function1<? super String, Unit> onClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
            return new SecurityLinkViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_security_link, false, 2, null), onClickListener, null);
        }
    }
}
