/*
 * RecyclerView adapter for News rows with two row kinds. hasHeader selects the richer
 * item_main_news layout and reserves position 0 for a header slot, while without it every row uses
 * item_news. Both holders pass the tapped News to the shared action callback. Plain rows also send
 * one analytics event per News object, remembered on the News through setShownLogged. replaceItems
 * swaps the list contents in place and redraws everything.
 */
package ru.telralor.app.presentation.view.impl.widget.main;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import news.model.News;
import news.model.Sphere;
import app.ext.ViewExtensionsKt;

import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;
import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

public final class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every holder the adapter creates; receives the News of the tapped row.
     */
    private final Function<News, Unit> action;
    private final boolean hasHeader;
    /**
     * Mutated in place by replaceItems and read by NewsViewHolder for row numbering, so it must be
     * a mutable list.
     */
    private final List<News> items;
    /**
     * When true, the header slot is removed from both the item count and the position offset used
     * in onBindViewHolder.
     */
    private boolean headerHidden;

    public NewsAdapter(Function<News, Unit> action, boolean hasHeader, List<News> items) {
        this.action = action;
        this.hasHeader = hasHeader;
        this.items = items;
    }

    // Bits of mask select the default value for hasHeader (2) and items (4).
    public NewsAdapter(Function action, boolean hasHeader, List items, int mask, DefaultConstructorMarker marker) {
        // MainNewsView passes mask 4 with null items. items becomes a new empty ArrayList, and
        // hasHeader stays as passed because bit 2 is clear.
        this(action, (mask & 2) != 0 ? false : hasHeader, (mask & 4) != 0 ? new ArrayList() : items);
    }

    public int getItemCount() {
        // With 5 items and a shown header the count is 6. Without a header, or with it hidden, it
        // is 5.
        return this.items.size() + ((!this.hasHeader || this.headerHidden) ? 0 : 1);
    }

    // 1: header, 2: main feed item, 3: plain news item
    public int getItemViewType(int position) {
        // With hasHeader true and the header shown, position 0 gives 1 and every other position
        // gives 2. With the header hidden, all positions give 2. With hasHeader false, every
        // position gives 3.
        return (position != 0 || !this.hasHeader || this.headerHidden) ? this.hasHeader ? 2 : 3 : 1;
    }

    public final void replaceItems(List<News> news) {
        // Clearing first means the list holds exactly the new news. notifyDataSetChanged then
        // rebinds every row, since no per-item diff is computed.
        this.items.clear();
        this.items.addAll(news);
        notifyDataSetChanged();
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's type, and type 1 binds nothing.
        int type = holder.getItemViewType();
        if (type != 2) {
            // Plain rows only appear without a header, so the position indexes items directly.
            if (type == 3) {
                ((NewsViewHolder) holder).bind(this.items.get(position));
            }
        } else {
            // Removes the header slot from the index. With the header shown, position 3 binds
            // items[2].
            final int n = this.hasHeader && !this.headerHidden ? 1 : 0;
            ((MainNewsViewHolder) holder).bind(this.items.get(position - n));
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // Both type 1 and type 3 inflate item_news with a NewsViewHolder; only type 2 gets the
        // main-feed layout.
        if (viewType != 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            holder = (new NewsViewHolder(view, action));
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_news, parent, false);
            holder = (new MainNewsViewHolder(view, action));
        }
        return holder;
    }

    /**
     * Row for header-enabled lists. Subviews are looked up once at construction so bind can reuse
     * them.
     */
    public final class MainNewsViewHolder extends RecyclerView.ViewHolder {
        private final Function<News, Unit> action;
        private final View imageSpace;
        private final ImageView image;
        private final TextView dateAndSphere;
        private final TextView date;
        private final TextView title;
        private final TextView district;

        public MainNewsViewHolder(View itemView, Function<News, Unit> action) {
            super(itemView);
            this.action = action;
            this.imageSpace = itemView.findViewById(R.id.space_image);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.dateAndSphere = (TextView) itemView.findViewById(R.id.date_and_sphere);
            this.date = (TextView) itemView.findViewById(R.id.date);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.district = (TextView) itemView.findViewById(R.id.tv_district);
        }

        private void onItemClicked(MainNewsViewHolder holder, News news, View it) {
            try {
                holder.action.apply(news);
            } catch (Exception e) {
                throw io.reactivex.exceptions.Exceptions.propagate(e);
            }
        }

        public final void bind(final News news) {
            // An image counts only when non-null and non-blank. Both branches set both views
            // because holders are recycled and must overwrite the previous row's state.
            if(news.getImage() != null && !StringsKt.isBlank(news.getImage())) {
                ViewExtensionsKt.setVisible(imageSpace, false);
                ViewExtensionsKt.setVisible(image, true);
                Glide.with(image)
                        .load(news.getImage())
                        .placeholder(R.drawable.bg_news_image_placeholder)
                        .error(R.drawable.bg_news_image_placeholder)
                        .into(this.image);
            } else {
                ViewExtensionsKt.setVisible(imageSpace, true);
                ViewExtensionsKt.setVisible(image, false);
            }
            title.setText(news.getTitle());
            // A missing date clears the text instead of leaving the recycled row's old date.
            date.setText(news.getDate() != null ? DateFormats.formatRelativeDate(itemView.getContext(), news.getDate()) : null);
            final Sphere sphere = news.getSphere();
            String sphereTitle = sphere != null ? sphere.getTitle() : null;
            dateAndSphere.setText(sphereTitle);
            // The district is hidden when its name is null or blank, so an empty label takes no
            // space.
            ViewExtensionsKt.setVisible(district, !(news.getDistrictName() == null || StringsKt.isBlank(news.getDistrictName())));
            district.setText(news.getDistrictName());
            // Pinned rows get a trailing flash icon on the date and red sphere text. The else
            // branch resets both for recycled holders.
            if (news.isPinned()) {
                this.date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_flash_on_black_18dp, 0);
                this.dateAndSphere.setTextColor(this.itemView.getContext().getResources().getColor(R.color.news_sphere_red));
            } else {
                this.date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                this.dateAndSphere.setTextColor(this.itemView.getContext().getResources().getColor(R.color.accent_blue));
            }
            // A new listener on every bind captures the current news, so a recycled holder never
            // reports the item it showed before.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    onItemClicked(MainNewsViewHolder.this, news, view);
                }
            });
        }
    }

    /**
     * Plain row for lists without a header. Binding also logs a one-time view event for each News.
     */
    public final class NewsViewHolder extends RecyclerView.ViewHolder {
        private final Function<News, Unit> action;
        private final View imageSpace;
        private final ImageView image;
        private final TextView dateAndSphere;
        private final TextView title;
        private final TextView district;

        public NewsViewHolder(View itemView, Function<News, Unit> action) {
            super(itemView);
            this.action = action;
            this.imageSpace = itemView.findViewById(R.id.space_image);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.dateAndSphere = (TextView) itemView.findViewById(R.id.date_and_sphere);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.district = (TextView) itemView.findViewById(R.id.tv_district);

            // The district label is capped at screen width minus the scaleToDensity(80) result.
            // For example, a 1080 px screen with a 240 px result gives 840 px.
            final int maxDistrictWidth = itemView.getResources().getDisplayMetrics().widthPixels - ViewExtensionsKt.scaleToDensity(80, itemView.getResources());
            final TextView localDistrict = this.district;
            localDistrict.setMaxWidth(maxDistrictWidth);
        }

        private void onItemClicked(NewsViewHolder holder, News news, View it) {
            try {
                holder.action.apply(news);
            } catch (Exception e) {
                throw io.reactivex.exceptions.Exceptions.propagate(e);
            }
        }

        /**
         * The shown-logged flag lives on the News itself, so rebinding or recycling the same
         * object never sends a second event.
         */
        private final void trackView(News news) {
            if(news.isShownLogged()) return;
            // indexOf uses equals and is 0-based, so the first item reports "1". Equal duplicates
            // report the first match, and a News not in the list reports "0".
            final int index = NewsAdapter.this.items.indexOf(news) + 1;
            // Title and URL fall back to an empty string. The URL prefers the AMP URL over the
            // plain one, and a missing district name becomes a fixed label.
            Map<String, String> params = MapsKt.mapOf(
                    TuplesKt.to("Дата новости", DateFormats.formatIsoDate(news.getDate())),
                    TuplesKt.to("Заголовок", news.getTitle() == null ? "" : news.getTitle()),
                    TuplesKt.to("URL материала", news.getAmpUrl() != null ? news.getAmpUrl() : news.getUrl() != null ? news.getUrl() : ""),
                    TuplesKt.to("Порядковый номер", String.valueOf(index)),
                    TuplesKt.to("Тип материала", news.getStatsType()),
                    TuplesKt.to("Источник перехода", "Вертикальная лента"),
                    TuplesKt.to("Локальность", news.getDistrictName() != null ? news.getDistrictName() : "Общая")
            );
            MosruApp.appComponent.logUtils().reportEventWithParams(
                    "Новостная лента",
                    "Отображение новости в ленте",
                    params,
                    "view"
            );
            // Set only after trackEvent returns, so an exception there leaves the News eligible
            // for tracking on the next bind.
            news.setShownLogged(true);
        }

        public final void bind(final News news) {
            if(news.getImage() != null && !StringsKt.isBlank(news.getImage())) {
                ViewExtensionsKt.setVisible(imageSpace, false);
                ViewExtensionsKt.setVisible(image, true);
                Glide.with(image)
                        .load(news.getImage())
                        .placeholder(R.drawable.bg_news_image_placeholder)
                        .error(R.drawable.bg_news_image_placeholder)
                        .into(this.image);
            } else {
                ViewExtensionsKt.setVisible(imageSpace, true);
                ViewExtensionsKt.setVisible(image, false);
            }
            if (news.isPinned()) {
                this.dateAndSphere.setTextColor(this.itemView.getContext().getResources().getColor(R.color.news_sphere_red));
                this.dateAndSphere.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_flash_on_black_18dp, 0);
            } else {
                this.dateAndSphere.setTextColor(this.itemView.getContext().getResources().getColor(R.color.accent_blue));
                this.dateAndSphere.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Unlike the main-feed row, the district shows here only when both an image and a
            // non-blank district name are present.
            ViewExtensionsKt.setVisible(district, news.getImage() != null && !StringsKt.isBlank(news.getImage())
                    && news.getDistrictName() != null && !StringsKt.isBlank(news.getDistrictName()));
            district.setText(news.getDistrictName());
            title.setText(news.getTitle());
            final String date = news.getDate() != null ? DateFormats.formatRelativeDate(itemView.getContext(), news.getDate()) : null;
            final Sphere sphere = news.getSphere();
            // Falls back to an empty string so the format below never receives a null sphere
            // title.
            final String sphereTitle = sphere != null && sphere.getTitle() != null ? sphere.getTitle() : "";
            // With a date, the resource string combines date and sphere and is parsed as HTML.
            // Without one, only the plain sphere title is shown.
            if(date != null) dateAndSphere.setText(Html.fromHtml(itemView.getContext().getString(R.string.news_feed_date_and_sphere, date, sphereTitle)));
            else dateAndSphere.setText(sphereTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    onItemClicked(NewsViewHolder.this, news, view);
                }
            });
            // Runs on every bind, which is when the row is about to be shown; trackView's flag
            // turns repeats into no-ops.
            trackView(news);
        }
    }
}
