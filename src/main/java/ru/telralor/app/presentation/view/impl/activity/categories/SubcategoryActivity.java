/*
 * Catalog screen for one subcategory, started with an id, a title and a text in the extras. It
 * shows the title in the toolbar and the text in an extra description view, and it passes the id
 * to presenter.setMaxLines on restore and from loadData on retry.
 */
package ru.telralor.app.presentation.view.impl.activity.categories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import app.di.ViewInjector;
import app.presenter.view.input.MultilineInputView;

import ru.telralor.app.R;

public class SubcategoryActivity extends BaseCategoryActivity<MultilineInputView> {

    private static final String ARG_CATEGORY_ID = "argCategoryId";
    private static final String ARG_CATEGORY_TITLE = "argCategoryTitle";
    private static final String ARG_CATEGORY_DESCRIPTION = "argCategoryDescription";

    /**
     * Bound by SubcategoryActivity_ViewBinding, so activity_subcategory must contain this id as
     * well as the nine base ones.
     */
    @BindView(R.id.activity_settings_description) TextView description;

    /**
     * CategoryActivity passes its own title as text, so the description shows the parent
     * category's title.
     */
    public static void start(@NonNull Context context, int id, String title, String text) {
        Intent intent = new Intent(context, SubcategoryActivity.class);
        intent.putExtra(ARG_CATEGORY_ID, id);
        intent.putExtra(ARG_CATEGORY_TITLE, title);
        intent.putExtra(ARG_CATEGORY_DESCRIPTION, text);
        context.startActivity(intent);
    }

    @Override
    protected void injectComponent(ViewInjector injector) {
        injector.injectSubcategory(this);
    }

    @Override
    protected void loadData() {
        // A missing id extra gives 0.
        presenter.setMaxLines(getIntent().getIntExtra(ARG_CATEGORY_ID, 0));
    }

    @Override
    protected void onRestoreState(@Nullable Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        collapsingToolbar.setTitle(getIntent().getStringExtra(ARG_CATEGORY_TITLE));
        description.setText(getIntent().getStringExtra(ARG_CATEGORY_DESCRIPTION));
        presenter.setMaxLines(getIntent().getIntExtra(ARG_CATEGORY_ID, 0));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
    }
}
