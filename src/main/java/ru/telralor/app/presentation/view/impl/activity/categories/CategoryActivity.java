/*
 * Catalog screen for one category, started with a category id and a title in the intent extras. It
 * shows the title in the collapsing toolbar and passes the id to presenter.setMaxLength, both on
 * restore and from loadData on retry. For event 360 with a CatalogCategory, it opens
 * SubcategoryActivity with that category's id and title, plus this screen's own title as the text
 * argument, which the next screen stores as its description.
 */
package ru.telralor.app.presentation.view.impl.activity.categories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.catalog.response.CatalogCategory;
import app.di.ViewInjector;
import app.presenter.view.input.LimitedTextView;

import ru.telralor.app.R;

public class CategoryActivity extends BaseCategoryActivity<LimitedTextView> {

    /**
     * Extra keys shared by start() and the reads below; a missing id extra reads as 0.
     */
    private static final String ARG_CATEGORY_ID = "argCategoryId";
    private static final String ARG_CATEGORY_TITLE = "argCategoryTitle";

    public static void start(@NonNull Context context, int id, String title) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra(ARG_CATEGORY_ID, id);
        intent.putExtra(ARG_CATEGORY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void injectComponent(ViewInjector injector) {
        injector.injectCategory(this);
    }

    @Override
    protected void loadData() {
        presenter.setMaxLength(getIntent().getIntExtra(ARG_CATEGORY_ID, 0));
    }

    @Override
    public void onEvent(int eventId, Object data) {
        // super runs first so that ids 361, 363 and 364 are still reported and opened; the base
        // class handles nothing for 360.
        super.onEvent(eventId, data);
        switch (eventId) {
            // a subcategory was chosen
            case 360:
                // A 360 payload that is not a CatalogCategory is ignored without an exception.
                if (data instanceof CatalogCategory) {
                    CatalogCategory category = (CatalogCategory) data;
                    SubcategoryActivity.start(CategoryActivity.this, category.getId(), category.getTitle(), getIntent().getStringExtra(ARG_CATEGORY_TITLE));
                }
                break;
        }
    }

    @Override
    protected void onRestoreState(@Nullable Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        collapsingToolbar.setTitle(getIntent().getStringExtra(ARG_CATEGORY_TITLE));
        presenter.setMaxLength(getIntent().getIntExtra(ARG_CATEGORY_ID, 0));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates R.layout.activity_category, the same layout FavoriteServicesCatalogActivity
        // uses.
        setContentView(R.layout.activity_category);
    }
}
