/*
 * Abstract base for the profile settings screens, which shows a card list under a collapsing
 * toolbar. onCreate only inflates the shared layout. onRestoreState then sets the toolbar as the
 * action bar, builds the card adapter and list, and gives the app bar its scroll behavior.
 * Subclasses must call super in onRestoreState and injectComponent, because the adapter and the
 * base injection come from these methods. showEntries relies on onRestoreState having run first,
 * since the adapter is null until then. Loading changes go through updateLoadingState, and titles
 * go to the collapsing toolbar rather than the window title.
 */
package ru.telralor.app.presentation.view.impl.activity.profile;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import adapterkit.item.CardAdapter;
import adapterkit.view.ChatContract;
import app.di.ViewInjector;
import app.mvp.view.TitledListView;
import app.feedback.TextHelper;
import adapterkit.item.AdapterItem;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.impl.decor.AppBarScrollBehavior;

public abstract class BaseProfileActivity extends BaseActivity implements TitledListView, ChatContract.Listener {

    /**
     * These view fields are filled by BaseProfileActivity_ViewBinding, which finds each one by id
     * in the inflated layout.
     */
    @BindView(R.id.activity_settings_appBar)
    AppBarLayout appBar;

    @BindView(R.id.activity_settings_swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.activity_settings_list)
    RecyclerView list;

    @BindView(R.id.container)
    CoordinatorLayout container;

    @BindView(R.id.activity_settings_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_settings_collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.activity_settings_description)
    TextView description;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    /**
     * Created in onRestoreState and reused for every showEntries call after that.
     */
    protected CardAdapter<AdapterItem> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view ids must all exist in this layout, or the view binding fails when it
        // looks them up.
        setContentView(R.layout.activity_profile_base);
    }

    @CallSuper
    @Override
    protected void onRestoreState(Bundle bundle) {
        setSupportActionBar(toolbar);
        // The title is ellipsized right after the toolbar is installed, so long titles are cut
        // rather than wrapped.
        TextHelper.ellipsizeToolbarTitle(toolbar);
        enableHomeUp();

        adapter = new CardAdapter<>(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // The cast assumes the app bar is a direct child of the CoordinatorLayout, since only then
        // are its layout params CoordinatorLayout.LayoutParams.
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        params.setBehavior(new AppBarScrollBehavior());
    }

    @CallSuper
    public void onLoadingChanged(boolean loading, int spinnerColor) {
        // Only the loading flag is passed on; the spinner color is not used here.
        updateLoadingState(loading);
    }

    // Keeps the swipe indicator and the screen's own loading state from showing at the same time.
    private void updateLoadingState(boolean loading) {
        // Example: loading true while the user's swipe is already spinning changes nothing;
        // loading false always clears both indicators.
        if (!loading) {
            swipe.setRefreshing(false);
            setLoading(false);
        } else if (!swipe.isRefreshing()) {
            setLoading(true);
        }
    }

    @CallSuper
    @Override
    protected void injectComponent(ViewInjector component) {
        // The base injection runs first, and subclasses add their own injection after calling
        // super.
        component.injectBaseProfile(this);
    }

    @Override
    public void showEntries(List<AdapterItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void setTitle(int textId) {
        // Resolves the resource so that both overloads end in the collapsing toolbar.
        setTitle(getString(textId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes to the collapsing toolbar, which shrinks it into the bar as the list
        // scrolls.
        collapsingToolbar.setTitle(title);
    }

}
