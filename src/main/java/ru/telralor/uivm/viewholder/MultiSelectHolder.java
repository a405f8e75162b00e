/*
 * Shows one option of a multi-select list as a check image plus a title, and reports row taps to a
 * callback. It keeps no item field: each bind installs a fresh click listener that captures the
 * option, replacing the one from the previous bind.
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

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.OptionMS;

public final class MultiSelectHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory();

    /**
     * The only state kept across binds; the option itself lives only in the listener closure.
     */
    private final Function1<OptionMS, Unit> optionClickListener;

    private MultiSelectHolder(View view, Function1<? super OptionMS, Unit> optionClickListener) {
        super(view);
        this.optionClickListener = (Function1<OptionMS, Unit>) optionClickListener;
    }

    /**
     * Receives the option captured when bind ran, not any current selection state.
     */
    private static void onOptionClick(MultiSelectHolder holder, OptionMS option, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(option, "$option");
        holder.optionClickListener.invoke(option);
    }

    public static final class Factory {
        private Factory() {
        }

        public final MultiSelectHolder create(ViewGroup parent, Function1<? super OptionMS, Unit> onOptionClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onOptionClickListener, "onOptionClickListener");
            return new MultiSelectHolder(
                    ViewExtensionsKt.inflateView(parent, R.layout.multi_select_item, false),
                    onOptionClickListener
            );
        }
    }

    public final void bind(OptionMS option) {
        Intrinsics.checkNotNullParameter(option, "option");

        ImageView setSelected = (ImageView) itemView.findViewById(ResourceIds.selected);

        Intrinsics.checkNotNullExpressionValue(setSelected, "itemView.selected");
        // Visible only when option.isSelected(); the holder never toggles it itself, so the check
        // changes only when the caller rebinds with updated data.
        ViewExtensionsKt.setVisible(setSelected, option.isSelected());
        ((TextView) itemView.findViewById(ResourceIds.tv_option_title)).setText(option.getTitle());

        // setOnClickListener replaces the previous listener, so a recycled row always reports the
        // option it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onOptionClick(MultiSelectHolder.this, option, view);
            }
        });
    }
}
