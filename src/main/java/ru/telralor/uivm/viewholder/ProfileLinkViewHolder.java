/*
 * Renders a tappable profile entry with an icon, a title and an optional description, and passes
 * the entry's tag to a string callback on each tap. The factory inflates item_profile_link. The
 * constructor attaches a row-wide click listener once, and bind updates the stored tag along with
 * the icon and texts.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ProfileLinkViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read when the row is tapped. It is null before the first bind, and that null is passed to
     * the callback as is.
     */
    private String tag;

    public static final Factory factory;
    static {
        factory = new Factory( null);
    }

    private  ProfileLinkViewHolder(View view, final Function1<? super String, Unit> onClickListener) {
        super(view);
        view.setOnClickListener(v -> notifyTag(onClickListener, ProfileLinkViewHolder.this, v));
    }

    public ProfileLinkViewHolder(View view, Function1 onClickListener, DefaultConstructorMarker marker) {
        this(view, onClickListener);
    }

    /**
     * No null check guards the tag, so the callback receives null when the row was bound with a
     * null tag or never bound.
     */
    private static final void notifyTag(Function1 onClickListener, ProfileLinkViewHolder profileLinkViewHolder, View view) {
        onClickListener.invoke(profileLinkViewHolder.tag);
    }

    public final void bind(@DrawableRes int iconRes, String title, String description, String tag) {
        this.tag = tag;
        ((ImageView) this.itemView.findViewById(ResourceIds.iv_icon)).setImageResource(iconRes);
        ((TextView) this.itemView.findViewById(ResourceIds.tv_title)).setText(title);
        TextView descriptionView = (TextView) this.itemView.findViewById(ResourceIds.tv_description);
        // Visibility is set before the text; a null, empty or whitespace-only description such as
        // "  " hides the view.
        ViewExtensionsKt.setVisible(descriptionView, !(description == null || StringsKt.isBlank(description)));
        descriptionView.setText(description);
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ProfileLinkViewHolder create(ViewGroup viewGroup, Function1<? super String, Unit> onClickListener) {
            return new ProfileLinkViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.item_profile_link, false, 2, null), onClickListener, null);
        }
    }
}
