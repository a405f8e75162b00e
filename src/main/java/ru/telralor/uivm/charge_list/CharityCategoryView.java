/*
 * A FrameLayout that inflates a charity category row into itself when constructed. On bind it
 * shows the category name and sends clicks to a callback along with that category. The mask
 * constructor fills in defaults, dropping the attributes and the style when its bits ask. bind can
 * run again when the view is reused, and each call replaces the text and the click listener.
 */
package ru.telralor.uivm.charge_list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.charity.CharityCategory;

public final class CharityCategoryView extends FrameLayout {
    public CharityCategoryView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap();
        // Inflating with this as the root attaches the layout as children, so findViewById in bind
        // searches them.
        inflate(context, R.layout.item_charge_charity_category, this);
    }

    // Bits of mask select defaults: 2 - no attributes, 4 - no default style.
    public CharityCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 sets both bits and constructs with null attributes and style 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private static void onCharityClick(Function1 onCharityClickListener, CharityCategory charityModel, View view) {
        Intrinsics.checkNotNullParameter(onCharityClickListener, "$onCharityClickListener");
        Intrinsics.checkNotNullParameter(charityModel, "$charityModel");
        onCharityClickListener.invoke(charityModel);
    }

    public final void bind(@NotNull CharityCategory charityModel, @NotNull Function1<? super CharityCategory, Unit> onCharityClickListener) {
        Intrinsics.checkNotNullParameter(charityModel, "charityModel");
        Intrinsics.checkNotNullParameter(onCharityClickListener, "onCharityClickListener");
        TextView tvCategory = (TextView) findViewById(R.id.tv_charge_charity_category);
        // If the layout has no such text view, the name is skipped, but the click listener below
        // is still set.
        if (tvCategory != null) {
            tvCategory.setText(charityModel.getName());
        }
        // The lambda captures this call's model and replaces any earlier listener, so after a
        // rebind a click reports the newest category.
        setOnClickListener(view -> onCharityClick(onCharityClickListener, charityModel, view));
    }
}
