/*
 * Shows one profile options group as a row with a title, an optional subtitle and an optional
 * arrow, and reports the bound group on tap. The constructor installs a click listener that reads
 * the groupItem field. bind refreshes that field and the views on each rebind, and the factory
 * inflates the row layout. The caller decides on each bind whether the arrow is hidden.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.resources.ResourceIds;
import profile.options.ProfileOptionsGroup;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ProfileGroupViewHolder extends RecyclerView.ViewHolder {
    public static final Factory FACTORY = new Factory();
    /**
     * Empty until the first bind. A click before then throws an uninitialized-property exception
     * instead of passing null.
     */
    private ProfileOptionsGroup groupItem;

    private final Function1<ProfileOptionsGroup, Unit> clickListener;

    private ProfileGroupViewHolder(View itemView, Function1<? super ProfileOptionsGroup, Unit> clickListener) {
        super(itemView);
        this.clickListener = (Function1<ProfileOptionsGroup, Unit>) clickListener;
        itemView.setOnClickListener((view) -> {
            if (groupItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("groupItem");
            }
            clickListener.invoke(groupItem);
        });
    }

    public final void bind(ProfileOptionsGroup groupItem, boolean hideArrow) {
        Intrinsics.checkNotNullParameter(groupItem, "groupItem");

        this.groupItem = groupItem;

        ((TextView) (itemView.findViewById(ResourceIds.title))).setText(groupItem.getGroupName());
        ImageView imgMore = itemView.findViewById(ResourceIds.img_more);
        Intrinsics.checkNotNullExpressionValue(imgMore, "itemView.img_more");
        // The arrow is shown when hideArrow is false and hidden when it is true. It is set on
        // every bind, so a recycled row does not keep its old state.
        ViewExtensionsKt.setVisible(imgMore, !hideArrow);

        String groupDescription = groupItem.getGroupDescription();
        // A null description takes the else branch, true ? false : true, which is false. A blank
        // one such as "  " also gives false. Only text with a non-whitespace character enables the
        // subtitle.
        boolean descriptionEnabled = groupDescription != null ? (!StringsKt.isBlank(groupDescription)) : true ? false : true;
        // Visibility is set in both branches, so a recycled row that showed a subtitle hides it
        // again when the new group has none.
        if (!descriptionEnabled) {
            TextView subtitleView = itemView.findViewById(ResourceIds.subtitle);
            Intrinsics.checkNotNullExpressionValue(subtitleView, "itemView.subtitle");
            ViewExtensionsKt.setVisible(subtitleView, false);
        } else {
            TextView subtitleView = itemView.findViewById(ResourceIds.subtitle);
            Intrinsics.checkNotNullExpressionValue(subtitleView, "itemView.subtitle");
            ViewExtensionsKt.setVisible(subtitleView, true);
            ((TextView) itemView.findViewById(ResourceIds.subtitle)).setText(groupItem.getGroupDescription());
        }
    }

    public static final class Factory {

        private Factory() {
        }

        public final ProfileGroupViewHolder create(ViewGroup parent, Function1<? super ProfileOptionsGroup, Unit> onProfileServiceGroupClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onProfileServiceGroupClickListener, "onProfileServiceGroupClickListener");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.view_profile_group_item,
                    false,
                    2,
                    null
            );
            return new ProfileGroupViewHolder(view, onProfileServiceGroupClickListener);
        }
    }
}
