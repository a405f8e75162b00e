/*
 * Shows the news block as a horizontal RecyclerView nested in a list item and turns a NewsState
 * into the items it displays. The constructor configures the inner list and creates its adapter
 * through a lazy NewsAdapterInitializer, which wires in the news, retry and show-all callbacks.
 * bind then maps each state to a complete item list and hands it to the adapter, replacing
 * whatever was shown before.
 */
package ru.telralor.uivm.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import news.model.News;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.banner.YandexBannerAd;
import ru.telralor.uivm.home.HomeAdapter2;
import ru.telralor.uivm.home.HomeItem;
import ru.telralor.uivm.home.NewsState;
import ru.telralor.uivm.ui.text.SpacingItemDecoration;

public final class NewsViewHolder2 extends RecyclerView.ViewHolder {
    public static final Factory FACTORY = new Factory();
    private final Lazy adapterLazy;

    private NewsViewHolder2(View itemView, Function1<? super News, Unit> onNewsClickListener, Function0<Unit> onNewsRetryClickListener, Function0<Unit> onShowAllNewsClickListener) {
        super(itemView);

        // The getAdapter call in setAdapter below forces this lazy value during construction, so
        // each holder has its single adapter from the start.
        this.adapterLazy = LazyKt.lazy(new NewsAdapterInitializer(onNewsClickListener, onShowAllNewsClickListener, onNewsRetryClickListener));

        // The inflated layout root must itself be a RecyclerView, or this cast throws.
        RecyclerView view = (RecyclerView) itemView;
        view.setHasFixedSize(true);
        view.setNestedScrollingEnabled(false);
        Context context = view.getContext();
        // Orientation 0 is horizontal, and false keeps the normal item order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
        view.setLayoutManager(layoutManager);
        Resources resources = view.getResources();
        // The value 6 is passed through scaleToDensity with the view's resources and becomes the
        // first argument of the spacing decoration.
        int spacing = ViewExtensionsKt.scaleToDensity(6, resources);
        view.addItemDecoration(new SpacingItemDecoration(spacing, 0));
        view.setAdapter(getAdapter());
    }

    private final HomeAdapter2 getAdapter() {
        return (HomeAdapter2) this.adapterLazy.getValue();
    }

    public final void bind(NewsState newsState) {
        Intrinsics.checkNotNullParameter(newsState, "newsState");

        // Any state other than the three handled below leaves this list empty, so the adapter is
        // cleared.
        ArrayList<HomeItem> items = new ArrayList<>();
        if (newsState instanceof NewsState.Initial) {
            // three placeholders while the news are loading
            Iterable<Integer> indices = new IntRange(0, 2);
            // The range 0..2 is inclusive, which gives Placeholder(0), Placeholder(1) and
            // Placeholder(2). Its size of 3 presizes the list.
            Collection<HomeItem> placeholders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator<Integer> iterator = indices.iterator();

            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                placeholders.add(new HomeItem.Placeholder(index));
            }
            CollectionsKt.addAll(items, placeholders);
        } else if (newsState instanceof NewsState.Empty) {
            // The tag "retry" is the string NewsRetryListener compares against before it runs the
            // retry callback.
            items.add(new HomeItem.Retry("retry"));
        } else if (newsState instanceof NewsState.Loaded) {
            NewsState.Loaded loadedState = (NewsState.Loaded) newsState;
            // With a banner and two news, the list becomes banner, news, news, Hidden: four items.
            // Without a banner it has three.
            YandexBannerAd banner = loadedState.getYandexBannerAd();
            if (banner != null) {
                items.add(new HomeItem.Banner(banner));
            }

            for (News news : loadedState.getNews()) {
                items.add(new HomeItem.CommonNews(news));
            }

            // Hidden is always appended last for a Loaded state, even when the news list is empty.
            items.add(HomeItem.Hidden.INSTANCE);
        }

        this.getAdapter().submitItems(items);
    }

    public static final class Factory {

        private Factory() {
        }

        public final NewsViewHolder2 create(ViewGroup parent, Function1<? super News, Unit> onNewsClickListener, Function0<Unit> onNewsRetryClickListener, Function0<Unit> onShowAllNewsClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onNewsClickListener, "onNewsClickListener");
            Intrinsics.checkNotNullParameter(onNewsRetryClickListener, "onNewsRetryClickListener");
            Intrinsics.checkNotNullParameter(onShowAllNewsClickListener, "onShowAllNewsClickListener");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.view_home_news,
                    false,
                    2,
                    null
            );
            return new NewsViewHolder2(view, onNewsClickListener, onNewsRetryClickListener, onShowAllNewsClickListener);
        }
    }

}
