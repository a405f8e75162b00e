/*
 * Hosts a stack of BaseFragment panes and keeps their states in step with their order. addFragment
 * and removeFragment edit the list and then call updateFragmentStates. That method drops destroyed
 * fragments, freezes every pane below the top one and lets only the top one slide. The status bar
 * height measured in onCreate becomes the top padding of each added fragment, and lifecycle
 * callbacks only log verbosely before delegating.
 */
package app.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import app.di.ViewInjector;
import app.ui.core.ContextHolder;
import app.map.fragment.BaseFragment;
import core.presenter.BasePresenter;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;

public class FragmentHostActivity extends BaseActivity implements ContextHolder {
        private Toolbar toolbar;
        /**
         * Non-fullscreen fragments in the order they were added; the last one is treated as the
         * top pane.
         */
        private final List<BaseFragment> fragments;
        /**
         * Stays 0 below KitKat, so fragments added there get no top padding.
         */
        private int statusBarHeight;

        public FragmentHostActivity() {
                this.fragments = new ArrayList<>();
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected BasePresenter<?> getPresenter() {
                return null;
        }

        @Override
        protected void injectComponent(ViewInjector component) {
        }

        /**
         * Returns the dimension resource in pixels from this activity's resources, since
         * appContext() resolves to the activity itself.
         */
        public float dimenToPixels(int dimen) {
                return ContextHolder.ContextHolderDefaults.getDimension(this, dimen);
        }

        public final Toolbar getToolbar() {
                return this.toolbar;
        }

        @Override
        public void setSupportActionBar(Toolbar toolbar) {
                // A null toolbar throws NullPointerException before anything is stored.
                Objects.requireNonNull(toolbar);
                this.toolbar = toolbar;
                super.setSupportActionBar(toolbar);
        }

        public final void addFragment(BaseFragment baseFragment) {
                // Padding is set before the fullscreen check, so fullscreen fragments get it too
                // even though they are never tracked.
                baseFragment.setTopPadding(this.statusBarHeight);
                if (!baseFragment.isFullscreen()) {
                        this.fragments.add(baseFragment);
                }

                this.updateFragmentStates();
        }

        @Override
        public Context appContext() {
                return ContextHolder.ContextHolderDefaults.getCtx(this);
        }

        @Override
        public Context activityContext() {
                return this;
        }

        public final void removeFragment(BaseFragment baseFragment) {
                this.fragments.remove(baseFragment);
                this.updateFragmentStates();
        }

        private final void updateFragmentStates() {
                // Destroyed fragments are removed first so that the top and lower panes are chosen
                // only among live ones.
                CollectionsKt.removeAll(this.fragments, VisibleFragmentPredicate.INSTANCE);

                // Example: with [A, B, C], A and B get onPaneReady and lose sliding, and C is left
                // as the top. An empty list skips both this loop and the block below.
                for (BaseFragment fragment : CollectionsKt.dropLast(this.fragments, 1)) {
                        fragment.onPaneReady();
                        fragment.setSlideEnabled(false);
                }

                BaseFragment top = CollectionsKt.lastOrNull(this.fragments);
                if (top != null) {
                        top.setSlideEnabled(true);
                        if (top.getPaneHost() != null) {
                                top.onPaneClosed();
                        }
                }

                Log.v(FragmentHostActivity.class.getSimpleName(), String.valueOf(this.fragments), null);
        }

        @Override
        public void finish() {
                Log.v(FragmentHostActivity.class.getSimpleName(), this.getClass().getSimpleName() + " finish", null);
                super.finish();
        }

        @Override
        public void onBackPressed() {
                // Walks from the top pane downward and stops at the first dismissible fragment.
                Iterator<BaseFragment> iterator = CollectionsKt.reversed(this.fragments).iterator();

                BaseFragment handler;
                do {
                        if (!iterator.hasNext()) {
                                handler = null;
                                break;
                        }

                        handler = iterator.next();
                } while(!handler.isDismissible());

                // The activity gets the default back handling only when no tracked fragment is
                // dismissible; otherwise the press ends here.
                if (handler == null) {
                        super.onBackPressed();
                }

        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                // Rebuilds the options menu so it matches the new configuration.
                this.invalidateOptionsMenu();
                Log.v(FragmentHostActivity.class.getSimpleName(), "cfgc " + newConfig, null);
        }

        @Override
        protected void onDestroy() {
                Log.v(FragmentHostActivity.class.getSimpleName(), this.getClass().getSimpleName() + " onDestroy", null);
                super.onDestroy();
        }

        @Override
        protected void onPause() {
                Log.v(FragmentHostActivity.class.getSimpleName(), this.getClass().getSimpleName() + " onPause", null);
                super.onPause();
        }

        @Override
        protected void onResume() {
                Log.v(FragmentHostActivity.class.getSimpleName(), this.getClass().getSimpleName() + " onResume", null);
                super.onResume();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // getIdentifier looks up the platform's status_bar_height dimen by name
                        // and returns 0 if none exists.
                        this.statusBarHeight = (int)dimenToPixels(this.getResources().getIdentifier("status_bar_height", "dimen", "android"));
                }

                // An optional "title" extra on the starting intent replaces the activity title.
                if (this.getIntent().hasExtra("title")) {
                        this.setTitle(this.getIntent().getStringExtra("title"));
                }

        }

        @Override
        protected void onStart() {
                Log.v(FragmentHostActivity.class.getSimpleName(), this.getClass().getSimpleName() + " onStart", null);
                super.onStart();
        }

        @Override
        protected void onStop() {
                Log.v(FragmentHostActivity.class.getSimpleName(), this.getClass().getSimpleName() + " onStop", null);
                super.onStop();
        }
}
