/*
 * Shows one charity category as a selectable chip whose root view is a TextView, and reports taps
 * to a callback. The click listener is attached once in the constructor and reads the category
 * stored by bind, so it always reports the item currently shown. bind also swaps the background
 * drawable and text colour according to the category's selected flag.
 */
package ru.telralor.uivm.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.charity.CharityCategory;

public final class CharitySphereHolder extends RecyclerView.ViewHolder {

    public static final Factory Companion = new Factory();

    /**
     * Receives the bound category on each tap of the whole chip.
     */
    private final Function1<CharityCategory, Unit> onClickListener;

    /**
     * Null until the first bind; a tap before then throws from onItemClick.
     */
    private CharityCategory category;

    private CharitySphereHolder(View view, Function1<? super CharityCategory, Unit> onClickListener) {
        super(view);
        this.onClickListener = (Function1<CharityCategory, Unit>) onClickListener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onItemClick(CharitySphereHolder.this, view);
            }
        });
    }

    /**
     * Reads the category at click time; with no bind yet it throws
     * UninitializedPropertyAccessException instead of calling the listener with null.
     */
    private static void onItemClick(CharitySphereHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Function1<CharityCategory, Unit> listener = holder.onClickListener;
        CharityCategory current = holder.category;

        if (current != null) {
            listener.invoke(current);
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("category");
            throw null;
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public final CharitySphereHolder create(ViewGroup parent, Function1<? super CharityCategory, Unit> onClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
            // Both arguments are null-checked first, so a missing listener fails at creation
            // rather than on the first tap.
            return new CharitySphereHolder(
                    ViewExtensionsKt.inflateView(parent, R.layout.item_news_feed_sphere, false),
                    onClickListener
            );
        }
    }

    /**
     * The category is stored before the views change, so a tap right after binding reports the new
     * item.
     */
    public final void bind(CharityCategory category) {
        Intrinsics.checkNotNullParameter(category, "category");
        this.category = category;
        ((TextView) itemView).setText(category.getName());

        TextView textView = (TextView) itemView;
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");

        // isSelected true picks bg_news_feed_sphere_selected, false picks bg_news_feed_sphere;
        // both branches set a drawable, so a recycled chip never keeps the old background.
        textView.setBackground(
                ContextKt.getDrawableOrThrow(context, category.isSelected() ?
                        R.drawable.bg_news_feed_sphere_selected :
                        R.drawable.bg_news_feed_sphere)
        );

        TextView textView2 = (TextView) itemView;
        Context context2 = textView2.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");

        // The colour choice mirrors the background: colorWhite on a selected chip,
        // news_feed_sphere_selected on an unselected one.
        textView2.setTextColor(
                ContextKt.getColorRes(
                        context2,
                        category.isSelected() ?
                                R.color.colorWhite :
                                R.color.news_feed_sphere_selected)
        );
    }
}
