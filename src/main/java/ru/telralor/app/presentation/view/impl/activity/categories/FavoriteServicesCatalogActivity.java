/*
 * Catalog screen for favorite services with an app bar that stays collapsed. loadData calls
 * presenter.send(), and event 362 opens the full ServicesCatalogActivity after super.onEvent has
 * handled the base ids.
 */
package ru.telralor.app.presentation.view.impl.activity.categories;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.di.ViewInjector;
import app.presenter.view.input.ComposeInputView;

import ru.telralor.app.R;

public class FavoriteServicesCatalogActivity extends BaseCategoryActivity<ComposeInputView> {

    @Override
    protected void injectComponent(ViewInjector injector) {
        injector.injectFavoriteServices(this);
    }

    @Override
    protected void loadData() {
        presenter.send();
    }

    @Override
    public void onEvent(int eventId, Object data) {
        super.onEvent(eventId, data);
        switch (eventId) {
            // open the full services catalog
            case 362:
                ServicesCatalogActivity.start(FavoriteServicesCatalogActivity.this);
                break;
        }
    }

    @Override
    protected void onRestoreState(@Nullable Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Setting the title to a single space keeps the bar free of visible title text.
        collapsingToolbar.setTitle(" ");
        // Collapses the bar without animation, removes its outline, and stops the list from taking
        // part in nested scrolling so that list scrolling cannot expand the bar.
        appBar.setExpanded(false, false);
        appBar.setOutlineProvider(null);
        list.setNestedScrollingEnabled(false);
        // Installs a default AppBarLayout.Behavior when the layout supplies none, so the cast
        // below has a behavior to work on. The DragCallback returns false, which stops the user
        // from dragging the bar open.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        if (layoutParams.getBehavior() == null) layoutParams.setBehavior(new AppBarLayout.Behavior());
        ((AppBarLayout.Behavior) layoutParams.getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
    }
}
