/*
 * Builds and fills the list row for a native ad. The nested factory inflates item_view_banner_new
 * and passes it to the private constructor. The constructor picks initial title and subtitle
 * colours and shows a placeholder image. bind then fills the title, applies the ad's own text
 * colour and hands the ad and media views to the ad SDK. Only the factory can create instances, so
 * every holder gets the initial styling before bind runs.
 */
package ru.telralor.uivm.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.banner.YandexBannerAd;

public final class BannerViewHolder extends RecyclerView.ViewHolder {

    private BannerViewHolder(View itemView) {
        super(itemView);
        applyDayNightColors();
    }

    // Text colour depends on the time of day at Moscow's coordinates.
    private void applyDayNightColors() {
        // The colour is chosen once per holder, from the time at construction. A recycled holder
        // keeps it until bind overwrites both text colours.
        Date currentTime = new Date();
        LatLng latLng = new LatLng(55.752220, 37.615560);
        Location location = new Location(latLng.latitude, latLng.longitude);
        SunriseSunsetCalculator sunCalculator = new SunriseSunsetCalculator(location, TimeZone.getDefault());

        Calendar todaySunsetCalendar = sunCalculator.getOfficialSunsetCalendarForDate(Calendar.getInstance());
        Calendar todaySunriseCalendar = sunCalculator.getOfficialSunriseCalendarForDate(Calendar.getInstance());
        boolean isNight = currentTime.after(todaySunsetCalendar.getTime()) || currentTime.before(todaySunriseCalendar.getTime());
        @ColorInt int textColor = isNight ? Color.WHITE : Color.BLACK;
        // The null checks let this run on layouts that lack the title, subtitle or image views.
        // bind looks up its views without checks, so those views must exist by then.
        TextView title = itemView.findViewById(ResourceIds.tv_banner_title);
        if (title != null) {
            title.setTextColor(textColor);
        }
        TextView subtitle = itemView.findViewById(ResourceIds.tv_banner_subtitle);
        if (subtitle != null) {
            subtitle.setTextColor(textColor);
        }

        ImageView image = itemView.findViewById(ResourceIds.image);

        if (image != null) {
            image.setVisibility(View.VISIBLE);
        }
        ImageView media = itemView.findViewById(ResourceIds.image);
        if (media != null) {
            media.setImageResource(R.drawable.bg_news_feed_placeholder);
        }
    }

    /**
     * Replaces the constructor's colours with the ad's own colour on both title and subtitle. Only
     * the title gets text and is forced visible here; the subtitle's text is not set by this
     * method.
     */
    public void bind(YandexBannerAd banner) {
        TextView titleView = itemView.findViewById(ResourceIds.tv_banner_title);
        titleView.setTextColor(banner.getTextColor());
        ViewExtensionsKt.setVisible(titleView, true);
        titleView.setText(banner.getTitle());

        TextView subtitleView = itemView.findViewById(ResourceIds.tv_banner_subtitle);
        subtitleView.setTextColor(banner.getTextColor());

        // The binder is built from the adView root and the media view, and bindNativeAd works
        // against those views. Both ids must resolve to views of these exact types, or the casts
        // throw.
        NativeAdViewBinder adViewBinder = new NativeAdViewBinder.Builder((NativeAdView) itemView.findViewById(ResourceIds.adView))
            .setMediaView((MediaView) itemView.findViewById(ResourceIds.media))
            .build();
        banner.getNativeAd().bindNativeAd(adViewBinder);
    }

    public static final BannerViewHolderFactory factory = new BannerViewHolderFactory();

    public static final class BannerViewHolderFactory {

        private BannerViewHolderFactory() {
        }

        public BannerViewHolder create(ViewGroup parent) {
            View v = ViewExtensionsKt.inflateView(parent, R.layout.item_view_banner_new, false);
            return new BannerViewHolder(v);
        }
    }
}
