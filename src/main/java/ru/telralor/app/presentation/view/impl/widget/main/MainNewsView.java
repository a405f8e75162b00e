/*
 * Home-screen news block that switches between a not-loaded view, an empty view and a horizontal
 * news list according to the NewsData passed to setModel. When news is present it builds a fresh
 * NewsAdapter each time and copies the news into it. Taps on a news item, on the not-loaded view
 * and on the more-news text all go to the ChatContract listener as distinct action codes with
 * either the News or the whole NewsData. findCachedView memoises lookups in viewCache for the
 * more-news view.
 */
package ru.telralor.app.presentation.view.impl.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import news.model.News;
import app.ext.ViewExtensionsKt;
import adapterkit.view.ChatContract;

import io.reactivex.functions.Function;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.NewsData;

public final class MainNewsView extends BaseConstraintLayout implements ChatContract<NewsData> {
    private NewsData model;
    private ChatContract.Listener listener;
    /**
     * Holds only successful findCachedView lookups, keyed by resource id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public MainNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns Unit because the adapter callback is typed h_2<News, Unit>. With no listener set
     * yet, the tap is silently dropped.
     */
    private static final Unit onNewsItemClicked(MainNewsView mainNewsView, News it) {
        ChatContract.Listener listener = mainNewsView.listener;
        if (listener != null) {
            listener.onAction(370, it);
        }
        return Unit.INSTANCE;
    }

    private static final void onNotLoadedClicked(MainNewsView mainNewsView, NewsData model, View it) {
        ChatContract.Listener listener = mainNewsView.listener;
        if (listener != null) {
            listener.onAction(371, model);
        }
    }

    private static final void onMoreClicked(MainNewsView mainNewsView, NewsData model, View it) {
        ChatContract.Listener listener = mainNewsView.listener;
        if (listener != null) {
            listener.onAction(369, model);
        }
    }

    @Override
    protected void onInitView() {
    }

    public NewsData getModel() {
        return model;
    }

    /**
     * Ids that are not found are not stored, so a missing view is searched for again on every
     * call.
     */
    public View findCachedView(int resId) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(resId);
        if (view != null) {
            return view;
        }
        View found = findViewById(resId);
        if (found == null) {
            return null;
        }
        cache.put(Integer.valueOf(resId), found);
        return found;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(final NewsData model) {
        this.model = model;
        // A null model is still stored for getModel, but the views keep whatever state the
        // previous model left.
        if (model == null) {
            return;
        }
        final int emptyId = R.id.empty;
        final int newsId = R.id.news;
        // Exactly one of not_loaded, empty and news ends up visible. A failed model shows
        // not_loaded, news with at least one entry shows news, and a null or empty list shows
        // empty.
        if (model.isFailed()) {
            View notLoaded = findViewById(R.id.not_loaded);
            ViewExtensionsKt.setVisible(notLoaded, true);
            View emptyView = findViewById(emptyId);
            ViewExtensionsKt.setVisible(emptyView, false);
            View newsView = findViewById(newsId);
            ViewExtensionsKt.setVisible(newsView, false);
        } else {
            View notLoaded = findViewById(R.id.not_loaded);
            ViewExtensionsKt.setVisible(notLoaded, false);
            Collection news = model.getNews();
            if (news != null && !news.isEmpty()) {
                View emptyView = findViewById(emptyId);
                ViewExtensionsKt.setVisible(emptyView, false);
                View newsView = findViewById(newsId);
                ViewExtensionsKt.setVisible(newsView, true);
                // false keeps the order unreversed. R.id.news must be a RecyclerView (cast below).
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                ((RecyclerView) findViewById(newsId)).setLayoutManager(layoutManager);
                final MainNewsView mainNewsView = this;
                // Mask 4 with null items makes the adapter start with its own empty ArrayList
                // while keeping hasHeader true. With 5 news the list has 6 positions, and
                // positions 1 to 5 show news 0 to 4.
                NewsAdapter adapter = new NewsAdapter((Function<News, Unit>) it -> onNewsItemClicked(mainNewsView, it), true, null, 4, null);
                ((RecyclerView) findViewById(newsId)).setAdapter(adapter);
                // Copies the news into the adapter's own list instead of sharing model's
                // collection.
                adapter.replaceItems(model.getNews());
            } else {
                View emptyView = findViewById(emptyId);
                ViewExtensionsKt.setVisible(emptyView, true);
                View newsView = findViewById(newsId);
                ViewExtensionsKt.setVisible(newsView, false);
            }
        }
        // Listeners are attached in every branch and capture this model, so a later setModel
        // replaces them and taps always report the latest data.
        findViewById(R.id.not_loaded).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MainNewsView.onNotLoadedClicked(MainNewsView.this, model, view);
            }
        });
        // The cast requires the moreNewsId view to be an AppCompatTextView.
        AppCompatTextView moreNews = (AppCompatTextView) findCachedView(ResourceIds.moreNewsId);
        moreNews.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MainNewsView.onMoreClicked(MainNewsView.this, model, view);
            }
        });
    }
}
