/*
 * Sends a tag tap from the news list adapter to the view model by passing the tag string to
 * onRetryClicked.
 */
package ru.telralor.uivm.newsfeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TagClickHandler extends Lambda implements Function1 {
    final NewsFeedFragment fragment;

    TagClickHandler(NewsFeedFragment newsFeedFragment) {
        super(1);
        this.fragment = newsFeedFragment;
    }

    @Override
    public Object invoke(Object tag) {
        // A null tag passes the cast and reaches onRetryClicked as null.
        onTagClick((String) tag);
        return Unit.INSTANCE;
    }

    public final void onTagClick(String tag) {
        NewsFeedFragment.viewModelOf(this.fragment).onRetryClicked(tag);
    }
}
