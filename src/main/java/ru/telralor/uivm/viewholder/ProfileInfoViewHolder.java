/*
 * Displays one line of profile information: a label and its value. The factory inflates
 * view_profile_info_item without any callback, and bind writes the title and value into their two
 * text views. The holder keeps no state and handles no clicks.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ProfileInfoViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory;

    static {
        factory = new Factory(null);
    }

    private ProfileInfoViewHolder(View view) {
        super(view);

    }

    public ProfileInfoViewHolder(View view, DefaultConstructorMarker marker) {
        this(view);
    }

    /**
     * Both texts are overwritten on each call, so a recycled row does not show old data; null
     * values go straight to setText without hiding anything.
     */
    public final void bind(String title, String info) {
        ((TextView) this.itemView.findViewById(ResourceIds.tv_info_title)).setText(title);
        ((TextView) this.itemView.findViewById(ResourceIds.tv_info_value)).setText(info);
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ProfileInfoViewHolder create(ViewGroup viewGroup) {
            return new ProfileInfoViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.view_profile_info_item, false, 2, null), null);
        }
    }
}
