/*
 * Adapts the categories adapter's one-argument click callback so that the chosen Sphere goes to
 * the fragment's view model through onSphereSelected.
 */
package ru.telralor.uivm.newsfeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import news.model.Sphere;

final class CategoryClickHandler extends Lambda implements Function1 {
    final NewsFeedFragment fragment;

    CategoryClickHandler(NewsFeedFragment newsFeedFragment) {
        super(1);
        this.fragment = newsFeedFragment;
    }

    @Override
    public Object invoke(Object category) {
        // The argument must be a Sphere, or the cast throws ClassCastException.
        onCategoryClick((Sphere) category);
        return Unit.INSTANCE;
    }

    public final void onCategoryClick(Sphere it) {
        NewsFeedFragment.viewModelOf(fragment).onSphereSelected(it);
    }
}
