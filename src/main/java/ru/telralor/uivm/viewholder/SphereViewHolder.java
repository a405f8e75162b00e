/*
 * Displays one news-feed sphere as a tappable chip. The Factory inflates the layout, the
 * constructor stores the callback and attaches a row click listener, and bind stores the sphere
 * and styles the chip by its selected flag. Taps report the sphere from the latest bind, so a
 * recycled row reports the sphere it currently shows.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;
import news.model.Sphere;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.telralor.app.R;

public final class SphereViewHolder extends RecyclerView.ViewHolder {
    public static final Factory Factory = new Factory();

    private SphereViewHolder(View view, Function1<? super Sphere, Unit> onSphereClick) {
        super(view);
        this.onSphereClick = onSphereClick;

        view.setOnClickListener((v) -> onSphereTap(this, v));
    }

    /**
     * Passes null if the row is tapped before its first bind.
     */
    private static void onSphereTap(SphereViewHolder holder, View v) {
        holder.onSphereClick.invoke(holder.sphere);
    }

    public static final class Factory {
        private Factory() {}

        public final SphereViewHolder create(ViewGroup parent, Function1<? super Sphere, Unit> clickListener) {
            return new SphereViewHolder(
                    ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_news_feed_sphere, false, 2, null), clickListener);
        }
    }

    /** Привязывает данные к представлению {@link #itemView} */
    public final void bind(Sphere sphere) {
        this.sphere = sphere;
        // Text and style are applied only when the inflated root is itself a TextView. Otherwise
        // bind just records the sphere for clicks.
        if (this.itemView instanceof TextView) {
            ((TextView)this.itemView).setText(sphere.getTitle());
            TextView textView = (TextView) itemView;
            // Both branches set the background and the text colour together, so a recycled chip
            // never keeps the style of its previous selection state.
            if (sphere.isSelected()) {
                textView.setBackground(ContextKt.getDrawableOrThrow(
                        ((TextView) itemView).getContext(),
                        R.drawable.bg_news_feed_sphere_selected));
                textView.setTextColor(ContextKt.getColorRes(textView.getContext(), R.color.colorWhite));
            } else {
                textView.setBackground(ContextKt.getDrawableOrThrow(
                        ((TextView) itemView).getContext(),
                        R.drawable.bg_news_feed_sphere));
                textView.setTextColor(ContextKt.getColorRes(textView.getContext(), R.color.news_feed_sphere_selected));
            }
        }
    }

    private final Function1<? super Sphere, Unit> onSphereClick;
    /** Текущая сфера */
    private Sphere sphere;

}
