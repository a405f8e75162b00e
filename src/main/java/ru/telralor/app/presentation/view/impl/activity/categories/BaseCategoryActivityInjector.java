package ru.telralor.app.presentation.view.impl.activity.categories;

import app.presenter.view.input.TextInputView;
import common.core.ui.navigation.routing.Router;

/**
 * Static setters for the generic category base. P must match the subclass's presenter type.
 */
public final class BaseCategoryActivityInjector {

    public static <P extends TextInputView> void injectRouter(final BaseCategoryActivity<P> baseCategoryActivity, final Router router) {
        baseCategoryActivity.router = router;
    }

    public static <P extends TextInputView> void injectPresenter(final BaseCategoryActivity<P> baseCategoryActivity, final P presenter) {
        baseCategoryActivity.presenter = presenter;
    }
}
