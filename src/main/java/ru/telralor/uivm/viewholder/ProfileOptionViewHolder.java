/*
 * Shows one profile user option as a titled row and reports the bound option when the row is
 * tapped. The constructor installs a single click listener that reads the optionItem field. bind
 * stores the new option and sets the title text on each rebind. The factory inflates the row
 * layout and passes the listener through.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import profile.options.ProfileUserOption;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ProfileOptionViewHolder extends RecyclerView.ViewHolder {
    public static final Factory FACTORY = new Factory();
    /**
     * Written only by bind. The click listener reads it at click time, so taps report the option
     * bound most recently.
     */
    private ProfileUserOption optionItem;

    private final Function1<ProfileUserOption, Unit> clickListener;

    private ProfileOptionViewHolder(View itemView, Function1<? super ProfileUserOption, Unit> clickListener) {
        super(itemView);
        this.clickListener = (Function1<ProfileUserOption, Unit>) clickListener;
        itemView.setOnClickListener((view) -> {
            // A tap before the first bind throws an uninitialized-property exception rather than
            // calling the listener with null.
            if (optionItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("optionItem");
            }
            clickListener.invoke(optionItem);
        });
    }

    public final void bind(ProfileUserOption optionItem) {
        Intrinsics.checkNotNullParameter(optionItem, "optionItem");

        this.optionItem = optionItem;

        ((TextView) (itemView.findViewById(ResourceIds.title))).setText(optionItem.getValue());
    }

    public static final class Factory {

        private Factory() {
        }

        public final ProfileOptionViewHolder create(ViewGroup parent, Function1<? super ProfileUserOption, Unit> onProfileServiceOptionClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onProfileServiceOptionClickListener, "onProfileServiceOptionClickListener");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.view_profile_option_item,
                    false,
                    2,
                    null
            );
            return new ProfileOptionViewHolder(view, onProfileServiceOptionClickListener);
        }
    }
}
