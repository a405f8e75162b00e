/*
 * Home screen container that inflates its own layout and ties the logo to the collapsing app bar.
 * As the app bar scrolls, its offset listener turns the vertical offset into a fraction of the
 * collapse range and sets the logo container's bottom padding between the expanded and collapsed
 * values. Those sizes are lazy and kept after the first read, and two of them read view heights,
 * so they reflect the layout at that moment. The current HomeAction sets the action button's icon
 * and description and is passed to the click listeners when a button is tapped.
 */
package ru.telralor.uivm.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

import app.ViewIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class HomeLayout extends CoordinatorLayout {

    // views found by id, kept after the first lookup
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Each lazy value below is computed on first access and then returned from the cache.
     */
    @NotNull
    private final Lazy logoSize = LazyKt.lazy(new LogoSize());

    @NotNull
    private final Lazy expandedLogoPadding = LazyKt.lazy(new ExpandedLogoPadding());

    @NotNull
    private final Lazy collapseLogoPadding = LazyKt.lazy(new CollapseLogoPadding());

    @NotNull
    private final Lazy logoPaddingDiff = LazyKt.lazy(new LogoPaddingDiff());

    @NotNull
    private final Lazy maxOffset = LazyKt.lazy(new MaxOffset());

    /**
     * Starts as SETTINGS until setAction is called; the click listeners read this field at click
     * time, not when they are registered.
     */
    private HomeAction action = HomeAction.SETTINGS;

    public HomeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Has to run before any findViewCached call, because the lookups need the inflated
        // children.
        inflate(context, R.layout.view_home_layout, this);

        ((AppBarLayout) findViewCached(ViewIds.app_bar)).addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                    // Dividing verticalOffset by maxOffset gives the collapse fraction; when the
                    // app bar is taller than the toolbar both are zero or negative, so the
                    // fraction grows as the bar collapses. Example at density 1 with a 40 logo, an
                    // 80 toolbar and a 180 app bar: collapsed padding 20, diff 12, maxOffset -100;
                    // verticalOffset -50 gives 0.5, so bottom padding is 8 + round(6) = 14.
                    float offset = (float) verticalOffset / getMaxOffset();
                    int bottomPadding = getExpandedLogoPadding() + MathKt.roundToInt(offset * getLogoPaddingDiff());
                    View logoContainer = (FrameLayout) findViewCached(ViewIds.logo_container);
                    // Skips the update if the container isn't in the layout; the other three
                    // paddings are kept as they are.
                    if (logoContainer != null) {
                        logoContainer.setPadding(
                                logoContainer.getPaddingLeft(),
                                logoContainer.getPaddingTop(),
                                logoContainer.getPaddingRight(),
                                bottomPadding
                        );
                    }
                }
        );

        ImageButton btnContour = (ImageButton) findViewCached(ViewIds.btn_contour);
        // Throws if the contour button is missing from the inflated layout.
        Intrinsics.checkNotNullExpressionValue(btnContour, "btn_contour");
        // visible only when the build contour is "dev"
        ViewExtensionsKt.setVisible(btnContour, Intrinsics.areEqual("prod", "dev"));
    }

    private int getLogoSize() {
        return (Integer) this.logoSize.getValue();
    }

    private int getExpandedLogoPadding() {
        return (Integer) this.expandedLogoPadding.getValue();
    }

    private int getCollapseLogoPadding() {
        return (Integer) this.collapseLogoPadding.getValue();
    }

    private int getLogoPaddingDiff() {
        return (Integer) this.logoPaddingDiff.getValue();
    }

    private int getMaxOffset() {
        return (Integer) this.maxOffset.getValue();
    }

    /**
     * Returns the cached view or looks it up and caches it; a null result is not cached, so a
     * missing id is searched again on each call.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    /**
     * Stores the action for later clicks, then sets the button's icon and content description to
     * match it.
     */
    public void setAction(@NotNull HomeAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;

        ImageButton btnRight = (ImageButton) this.findViewCached(ViewIds.btn_action);
        int resId;
        switch (action) {
            case SIGN_IN: {
                btnRight.setContentDescription(btnRight.getContext().getString(R.string.sign_in));
                resId = R.drawable.ic_login_24dp;
                break;
            }
            case SETTINGS: {
                btnRight.setContentDescription(btnRight.getContext().getString(R.string.settings));
                resId = R.drawable.ic_settings_24dp;
                break;
            }
            // Not reached with the two current constants; the icon is left unchanged.
            default: {
                return;
            }
        }

        btnRight.setImageResource(resId);
    }

    /**
     * The listener receives whichever action is current when tapped, so a later setAction changes
     * what it gets without registering again.
     */
    public void setOnActionClickListener(@NotNull Function1<? super HomeAction, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        ((ImageButton) this.findViewCached(ViewIds.btn_action)).setOnClickListener(v -> {
            listener.invoke(action);
        });
    }

    /**
     * The contour button also reports the current HomeAction.
     */
    public void setOnChooseContourClickListener(@NotNull Function1<? super HomeAction, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        ((ImageButton) this.findViewCached(ViewIds.btn_contour)).setOnClickListener(v -> {
            listener.invoke(action);
        });
    }

    private final class LogoSize extends Lambda<Integer> implements Function0<Integer> {
        LogoSize() {
            super(0);
        }

        public final Integer invoke() {
            return ViewExtensionsKt.scaleToDensity(40, getResources());
        }
    }

    private final class ExpandedLogoPadding extends Lambda<Integer> implements Function0<Integer> {
        ExpandedLogoPadding() {
            super(0);
        }

        public final Integer invoke() {
            return ViewExtensionsKt.scaleToDensity(8, getResources());
        }
    }

    // padding that centres the logo vertically in the collapsed toolbar
    private final class CollapseLogoPadding extends Lambda<Integer> implements Function0<Integer> {
        CollapseLogoPadding() {
            super(0);
        }

        public final Integer invoke() {
            Toolbar toolbar = (Toolbar) findViewCached(ViewIds.toolbar);
            // Integer division truncates, and abs keeps the padding non-negative if the toolbar is
            // shorter than the logo; the toolbar height read here is 0 before layout and would
            // then stay cached.
            return Math.abs((toolbar.getHeight() - getLogoSize()) / 2);
        }
    }

    private final class LogoPaddingDiff extends Lambda<Integer> implements Function0<Integer> {
        LogoPaddingDiff() {
            super(0);
        }

        public final Integer invoke() {
            // Distance the padding travels from expanded to collapsed; negative if the collapsed
            // padding is the smaller one.
            return getCollapseLogoPadding() - getExpandedLogoPadding();
        }
    }

    private final class MaxOffset extends Lambda<Integer> implements Function0<Integer> {
        MaxOffset() {
            super(0);
        }

        public final Integer invoke() {
            // Toolbar height minus app bar height, negative when the app bar is taller; it is the
            // divisor of the offset fraction, and like every lazy value here it keeps the heights
            // seen on first read.
            return ((Toolbar) findViewCached(ViewIds.toolbar)).getHeight()
                    - ((AppBarLayout) findViewCached(ViewIds.app_bar)).getHeight();
        }
    }
}
