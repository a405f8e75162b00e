/*
 * Top-level services catalog screen. It starts with no extras, takes its title from
 * R.string.services_catalog and loads through presenter.showSuggestions(). For event 360 with a
 * CatalogCategory, it opens CategoryActivity with that category's id and title.
 */
package ru.telralor.app.presentation.view.impl.activity.categories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.catalog.response.CatalogCategory;
import app.di.ViewInjector;
import app.presenter.view.input.SuggestInputView;

import ru.telralor.app.R;

public class ServicesCatalogActivity extends BaseCategoryActivity<SuggestInputView> {

    /**
     * No extras are passed because this screen does not depend on a category.
     */
    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, ServicesCatalogActivity.class));
    }

    @Override
    protected void injectComponent(ViewInjector injector) {
        injector.injectServicesCatalog(this);
    }

    @Override
    protected void loadData() {
        presenter.showSuggestions();
    }

    @Override
    public void onEvent(int eventId, Object data) {
        // Base handling runs first, so ids 361, 363 and 364 keep their reporting and navigation;
        // then 360 is handled here, and a payload that is not a CatalogCategory is ignored.
        super.onEvent(eventId, data);
        switch (eventId) {
            // a category was chosen
            case 360:
                if (data instanceof CatalogCategory) {
                    CatalogCategory category = (CatalogCategory) data;
                    CategoryActivity.start(ServicesCatalogActivity.this, category.getId(), category.getTitle());
                }
                break;
        }
    }

    @Override
    protected void onRestoreState(@Nullable Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        collapsingToolbar.setTitle(getString(R.string.services_catalog));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_catalog);
    }
}
