/*
 * Shows one advertisement card with an icon, a title and a description, and reports the ad's URL
 * to a string callback when the card is tapped. The static factory inflates item_ad_card and
 * passes the callback to the private constructor, which stores it. bind then reads an Ad and sets
 * the click handler, the icon and both texts. Because holders are recycled, bind sets or clears
 * every view on each call. The icon is the exception: it is left as it was when the ad has none.
 */
package ru.telralor.uivm.viewholder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;
import app.mainscreen.model.Ad;

import ru.telralor.app.R;

public final class AdCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Receives the ad URL on a tap; it is stored once per holder and shared by every ad later
     * bound to it.
     */
    private final Function1<String, Unit> clickListener;

    public static final Factory factory;


    static {
        factory = new Factory(null);
    }

    private AdCardViewHolder(View view, final Function1<? super String, Unit> listener) {
        super(view);

        this.clickListener = (Function1<String, Unit>) listener;
    }

    /**
     * Reads the URL from the ad captured when bind ran, so a tap reports the ad most recently
     * bound to this holder.
     */
    private static final void openAd(AdCardViewHolder adCardViewHolder, Ad ad, View view) {

        adCardViewHolder.clickListener.invoke(ad.getUrl());

    }

    public AdCardViewHolder(View view, Function1 listener, DefaultConstructorMarker marker) {
        this(view, listener);
    }

    // SVG icons go through GlideToVectorYou, everything else through Glide
    public final void bind(Ad ad) {
        // With no URL the handler is removed, so a recycled card cannot report the previous ad's
        // link.
        if (ad.getUrl() != null) {
            itemView.setOnClickListener(v -> openAd(this, ad, v));
        } else {
            itemView.setOnClickListener(null);
        }
        String icon = ad.getIcon();
        if (icon != null) {
            // The test is a case-sensitive substring match, so "logo.SVG" goes to Glide, while a
            // URL with ".svg" anywhere in it, e.g. in a query string, goes to the vector loader.
            if (StringsKt.contains(icon, ".svg", false)) {
                GlideToVectorYou loader =
                        GlideToVectorYou.init().with(this.itemView.getContext());
                Uri uri = Uri.parse(icon);
                loader.load(uri, (ImageView) this.itemView.findViewById(ResourceIds.iv_icon));
            } else {
                Glide.with(this.itemView).load(icon).into((ImageView) this.itemView.findViewById(ResourceIds.iv_icon));
            }
        }
        String title = ad.getTitle();
        // A null title or description clears the matching text view.
        if (title != null) {
            ((TextView) this.itemView.findViewById(ResourceIds.tv_title)).setText(title);
        } else {
            ((TextView) this.itemView.findViewById(ResourceIds.tv_title)).setText("");
        }
        String description = ad.getDescription();
        if (description != null) {
            ((TextView) this.itemView.findViewById(ResourceIds.tv_description)).setText(description);
        } else {
            ((TextView) this.itemView.findViewById(ResourceIds.tv_description)).setText("");
        }
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final AdCardViewHolder create(ViewGroup viewGroup, Function1<? super String, Unit> clickListener) {
            return new AdCardViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.item_ad_card, false, 2, null), clickListener, null);
        }
    }
}
