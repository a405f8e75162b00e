/*
 * Generic static setters that write a router and a presenter into a BaseCategoryActivity. The type
 * parameter makes the presenter match the activity's P, so a CategoryActivity accepts only a
 * LimitedTextView.
 */
package ru.telralor.app.presentation.view.impl.activity.categories;

import app.presenter.view.input.TextInputView;
import ru.telralor.ext.app.AppRouter;

public final class BaseCategoryActivityInjector {

    public static <P extends TextInputView> void injectRouter(final BaseCategoryActivity<P> baseCategoryActivity, final AppRouter router) {
        baseCategoryActivity.router = router;
    }

    public static <P extends TextInputView> void injectPresenter(final BaseCategoryActivity<P> baseCategoryActivity, final P presenter) {
        baseCategoryActivity.presenter = presenter;
    }
}
