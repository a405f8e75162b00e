/*
 * Turns the news list adapter's two-argument long-press callback into a call to the view model's
 * onNewsShown with the item and its position.
 */
package ru.telralor.uivm.newsfeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import news.model.News;

final class NewsLongClickHandler extends Lambda implements Function2 {
    final NewsFeedFragment fragment;

    NewsLongClickHandler(NewsFeedFragment newsFeedFragment) {
        super(2);
        this.fragment = newsFeedFragment;
    }

    @Override
    public Object invoke(Object news, Object position) {
        // The position arrives boxed and is narrowed with intValue, and a first argument that is
        // not a News fails the cast with ClassCastException.
        onNewsLongClick((News) news, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void onNewsLongClick(News news, int position) {
        NewsFeedFragment.viewModelOf(this.fragment).onNewsShown(news, position);
    }
}
