/*
 * Shows a full-width ad image and reports a link to a string callback when the image is tapped.
 * The factory inflates item_ad_card_image and passes the callback to the private constructor. bind
 * then sets or clears the click handler and loads the image into iv_ad_image, choosing the loader
 * by the image string's extension.
 */
package ru.telralor.uivm.viewholder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class AdImageViewHolder extends RecyclerView.ViewHolder {
    private final Function1<String, Unit> clickListener;

    public static final Factory factory;

    static {
        factory = new Factory(null);
    }

    private AdImageViewHolder(View view, final Function1<? super String, Unit> listener) {
        super(view);

        this.clickListener = (Function1<String, Unit>) listener;
    }

    /**
     * Invoked with the link captured when bind ran, so each tap reports the link from the latest
     * bind.
     */
    private static final void openLink(AdImageViewHolder adImageViewHolder, String link, View view) {
        adImageViewHolder.clickListener.invoke(link);
    }

    public AdImageViewHolder(View view, Function1 listener, DefaultConstructorMarker marker) {
        this(view, listener);
    }

    // SVG images go through GlideToVectorYou, everything else through Glide with a placeholder
    public final void bind(String image, String link) {
        // A null link removes the handler, so a recycled holder stops reporting an earlier link.
        if (link != null) {
            this.itemView.setOnClickListener(v -> openLink(this, link, v));
        } else {
            this.itemView.setOnClickListener(null);
        }
        // The case-sensitive ".svg" test sends e.g. "banner.svg" to the vector loader and returns
        // early. As a result, only raster images get the placeholder and error drawables set
        // below.
        if (StringsKt.contains(image, ".svg", false)) {
            GlideToVectorYou loader = GlideToVectorYou.init().with(this.itemView.getContext());
            Uri uri = Uri.parse(image);
            loader.load(uri, (AppCompatImageView) this.itemView.findViewById(ResourceIds.iv_ad_image));
            return;
        }
        // The same drawable is used while loading and on failure, so a failed load looks the same
        // as one still in progress.
        RequestBuilder request = Glide.with((AppCompatImageView) this.itemView.findViewById(ResourceIds.iv_ad_image)).load(image).placeholder(R.drawable.bg_news_image_placeholder).error(R.drawable.bg_news_image_placeholder);
        View view = this.itemView;

        request.into((AppCompatImageView) view.findViewById(ResourceIds.iv_ad_image));
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final AdImageViewHolder create(ViewGroup viewGroup, Function1<? super String, Unit> clickListener) {
            return new AdImageViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.item_ad_card_image, false, 2, null), clickListener, null);
        }
    }
}
