/*
 * A base screen that inflates a fixed layout, shows the fragment built from the launching intent,
 * and titles it through a collapsing toolbar. Views are looked up by id once and then cached. The
 * toolbar becomes the action bar and shows an up arrow only when the intent has a back extra.
 * setAppBarExpanded keeps the app bar and the coordinator's drag handling in step.
 */
package ru.telralor.ext.ui.legacy.frame;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.R;
import ru.telralor.ext.ui.legacy.core.UIRouter;

public class UIActivity extends BaseActivity {

    private Function0<Unit> backCallback;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Only views that are found get cached, so an id missing now is looked up again on each later
     * call.
     */
    public View findViewCached(int resId) {
        View view = viewCache.get(resId);
        if (view == null && (view = findViewById(resId)) != null) {
            viewCache.put(resId, view);
        }
        return view;
    }

    public final AppBarLayout getAppBar() {
        return (AppBarLayout)findViewCached(R.id.appBar);
    }

    public final boolean shouldShowHomeUp() {
        return UIRouter.Companion.hasBackExtra(getIntent());
    }

    public final Drawable getHomeIcon() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        Intrinsics.checkNotNull(drawable);
        drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public final CollapsingToolbarLayout getCollapsingToolbar() {
        return (CollapsingToolbarLayout)findViewCached(R.id.collapsingToolbarLayout);
    }

    public final UICoordinator getCoordinator() {
        return (UICoordinator)findViewCached(R.id.uiCoordination);
    }

    protected final UIFragment getStartFragment() {
        return UIRouter.Companion.createFragment(getIntent());
    }

    protected final int getLayoutRes() {
        return R.layout.activity;
    }

    public final Toolbar getToolbar() {
        return (Toolbar)findViewCached(R.id.toolBar);
    }

    /**
     * With false the coordinator also refuses touches and nested scrolls, so children cannot drag
     * the bar back open.
     */
    public final void setAppBarExpanded(boolean expanded) {
        getAppBar().setExpanded(expanded);
        getCoordinator().setExpendable(expanded);
    }

    /**
     * commit() schedules the transaction instead of running it at once, and it throws if called
     * after the activity state is saved.
     */
    public final void replaceFragment(int id, UIFragment fragment) {
        this.getSupportFragmentManager()
                .beginTransaction()
                .replace(id, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Without a callback, BaseActivity's back action or the default back runs; with one, only
        // the callback runs.
        if(this.backCallback == null) {
            super.onBackPressed();
        }

        Function0<Unit> callback = this.backCallback;
        if(callback != null) {
            callback.invoke();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must come first: the start fragment goes into its content container, and the
        // title and toolbar live inside it.
        this.setContentView(this.getLayoutRes());
        this.setStartFragment(this.getStartFragment());
        this.setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == 16908332) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    protected final void setStartFragment(UIFragment fragment) {
        // A null fragment leaves the container empty and the title unchanged, and a fragment
        // without a title resource keeps the current title.
        if(fragment != null) {
            this.replaceFragment(R.id.content, fragment);
            if(fragment.getTitleRes() != null) {
                Integer titleRes = fragment.getTitleRes();
                Intrinsics.checkNotNull(titleRes);
                this.setTitle(titleRes.intValue());
            }

        }
    }

    public final void setHomeIndicator(Drawable drawable) {
        ActionBar supportActionBar;
        // A null drawable hides the up button. Otherwise the drawable becomes the up indicator and
        // the button is shown. Each step is skipped when there is no action bar.
        if (drawable != null) {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(drawable);
            }

            supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        } else {
            supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
        }

    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // Every toolbar set as action bar takes its up arrow from the launching intent, including
        // the one set by setupToolbar.
        super.setSupportActionBar(toolbar);
        Drawable indicator;
        if(this.shouldShowHomeUp()) {
            indicator = this.getHomeIcon();
        } else {
            indicator = null;
        }

        this.setHomeIndicator(indicator);
    }

    @Override
    public void setTitle(int resource) {
        this.setTitle(this.getString(resource));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles go to the collapsing toolbar, not to the activity's own title; setTitle(int)
        // resolves the string first and then lands here too.
        this.getCollapsingToolbar().setTitle(title);
    }

    public void setupToolbar() {
        this.setSupportActionBar(this.getToolbar());
        DrawerLayout drawer = (DrawerLayout)this.findViewCached(R.id.drawer);
        // The layout must include a DrawerLayout with this id, or checkNotNull throws.
        Intrinsics.checkNotNull(drawer);
        drawer.setDrawerLockMode(1);
    }

}
