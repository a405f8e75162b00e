/*
 * Bridges the news list adapter's two-argument click callback to the view model's onNewsClicked,
 * unboxing the position on the way.
 */
package ru.telralor.uivm.newsfeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import news.model.News;

final class NewsClickHandler extends Lambda implements Function2 {
    final NewsFeedFragment fragment;

    NewsClickHandler(NewsFeedFragment newsFeedFragment) {
        super(2);
        this.fragment = newsFeedFragment;
    }

    @Override
    public Object invoke(Object news, Object index) {
        // The second argument may be any Number and is narrowed with intValue, so a Long index
        // beyond the int range would wrap.
        onNewsClick((News) news, ((Number) index).intValue());
        return Unit.INSTANCE;
    }

    public final void onNewsClick(News news, int index) {
        NewsFeedFragment.viewModelOf(this.fragment).onNewsClicked(news, index);
    }
}
