package ru.telralor.uivm.newsfeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import news.model.News;

/**
 * Forwards a news click and its index to onNewsClicked; the index may arrive as any Number and is
 * converted to int.
 */
final class NewsClickHandler extends Lambda implements Function2 {
    final NewsFeedFragment fragment;

    NewsClickHandler(NewsFeedFragment newsFeedFragment) {
        super(2);
        this.fragment = newsFeedFragment;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        onNewsClick((News) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void onNewsClick(News news, int index) {
        NewsFeedFragment.viewModelOf(this.fragment).onNewsClicked(news, index);
    }
}
