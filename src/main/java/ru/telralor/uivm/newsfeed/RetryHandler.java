/*
 * Wraps the list adapter's no-argument retry callback so that a retry asks the view model to
 * refresh the news feed through refreshNews.
 */
package ru.telralor.uivm.newsfeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryHandler extends Lambda implements Function0 {
    final NewsFeedFragment fragment;

    RetryHandler(NewsFeedFragment newsFeedFragment) {
        super(0);
        this.fragment = newsFeedFragment;
    }

    @Override
    public Object invoke() {
        onRetry();
        return Unit.INSTANCE;
    }

    public final void onRetry() {
        NewsFeedFragment.viewModelOf(this.fragment).refreshNews();
    }
}
