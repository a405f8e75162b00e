/*
 * Static view helpers for Java callers, covering visibility, inflation, dp conversion, colour
 * alpha, measuring, window-insets padding, pull-to-refresh wiring, toasts, the keyboard and bottom
 * bar badges. Most visibility and insets helpers forward to the Kotlin functions in ViewInsets.
 * The WithDefaults forms read only the mask bits they document, and marker is never read. The
 * insets helpers register a listener on the view and then request a dispatch, so the padding is
 * applied on the next dispatch and again on each later change.
 */
package app.ext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.feedback.KeyboardUtils;

import kotlin.jvm.functions.Function3;

/**
 * View helpers as the Java callers call them: the Kotlin extension forms are in ViewInsets.kt.
 * The helpers that take (view, other, flag, mask, marker) are the defaults-taking forms of the
 * window insets helpers; only the view is used.
 */
public final class ViewExtensionsKt {

    /**
     * Private, so the class serves only as a holder of static helpers.
     */
    private ViewExtensionsKt() {
    }

    public static void setVisible(View view, boolean visible) {
        ViewInsets.setVisible(view, visible);
    }

    /**
     * Same as setVisible: false means GONE, not INVISIBLE.
     */
    public static void visible(View view, boolean visible) {
        ViewInsets.setVisible(view, visible);
    }

    public static void setInvisible(View view, boolean invisible) {
        ViewInsets.setInvisible(view, invisible);
    }

    public static View inflateView(ViewGroup parent, int layoutRes, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, attachToRoot);
    }

    public static View inflateView(ViewGroup parent, int layoutRes, boolean attachToRoot, int mask, Object marker) {
        return inflateViewWithDefaults(parent, layoutRes, attachToRoot, mask, marker);
    }

    /** Not attached to the parent unless asked. */
    public static View inflateViewWithDefaults(ViewGroup parent, int layoutRes, boolean attachToRoot, int mask, Object marker) {
        // Bit 2 of mask means attachToRoot was left at its default. With mask 2, a true
        // attachToRoot still gives false; with mask 0, it gives true.
        return inflateView(parent, layoutRes, (mask & 2) == 0 && attachToRoot);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** dp to px, rounded. */
    public static int scaleToDensity(int dp, Resources resources) {
        // Example: 16 dp at density 2.625 is 42.0 px, and 3 dp is 7.875, which rounds to 8.
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    public static int getScaleToDensity(int dp, Resources resources) {
        return scaleToDensity(dp, resources);
    }

    public static int withAlpha(int color, float alpha) {
        // alpha is a fraction from 0 to 1 that replaces the colour's own alpha, while red, green
        // and blue are kept. For example, 0.5 gives round(127.5) = 128.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int measureViewWidth(View view) {
        // Passing UNSPECIFIED as the whole spec lets the view take its natural width with no
        // limit; this overwrites the view's previous measured size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static void makeSystemBarsTransparent(Window window) {
        ViewInsets.makeSystemBarsTransparent(window);
    }

    /** Calls listener with every insets dispatch and the padding the view had at this call. */
    public static void applyWindowInsets(View view, Function3<? super View, ? super WindowInsetsCompat, ? super Rect, ? extends WindowInsetsCompat> listener) {
        // Padding is read once here, so each later dispatch adds insets to this fixed value
        // instead of to padding that an earlier dispatch already grew.
        Rect initialPadding = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> listener.invoke(v, insets, initialPadding));
        // Requests a fresh dispatch so the listener also runs when insets were dispatched before
        // it was set.
        ViewCompat.requestApplyInsets(view);
    }

    public static void setPaddings(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /** Bits 1, 2, 4, 8 of mask keep the view's own left, top, right, bottom padding. */
    public static void setPaddingWithDefaults(View view, int left, int top, int right, int bottom, int mask, Object marker) {
        // Example: mask 5 (bits 1 and 4) keeps the current left and right padding and sets top and
        // bottom from the arguments.
        view.setPadding((mask & 1) != 0 ? view.getPaddingLeft() : left, (mask & 2) != 0 ? view.getPaddingTop() : top,
                (mask & 4) != 0 ? view.getPaddingRight() : right, (mask & 8) != 0 ? view.getPaddingBottom() : bottom);
    }

    public static void applyPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    public static void applyPaddingWithDefaults(View view, int left, int top, int right, int bottom, int mask, Object marker) {
        setPaddingWithDefaults(view, left, top, right, bottom, mask, marker);
    }

    // Top system inset as top padding.

    public static void applyAppBarInsetsWithDefaults(View view, View other, boolean flag, int mask, Object marker) {
        ViewInsets.applyTopPadding(view);
    }

    public static void applyTopInsets(View view, View other, boolean flag, int mask, Object marker) {
        ViewInsets.applyTopPadding(view);
    }

    public static void applyDefaultTopPadding(View view, View other, boolean flag, int mask, Object marker) {
        ViewInsets.applyTopPadding(view);
    }

    public static void applyTopPaddingWithDefaults(View view, View other, boolean flag, int mask, Object marker) {
        ViewInsets.applyTopPadding(view);
    }

    // Bottom system inset as bottom padding.

    public static void applyBottomInsets(View view, View other, boolean flag, int mask, Object marker) {
        ViewInsets.applyBottomPadding(view);
    }

    public static void applyDefaultBottomPadding(View view, View other, boolean flag, int mask, Object marker) {
        ViewInsets.applyBottomPadding(view);
    }

    public static void applyBottomPaddingWithDefaults(View view, View other, boolean flag, int mask, Object marker) {
        ViewInsets.applyBottomPadding(view);
    }

    public static void applyScrollInsetsWithDefaults(View view, View other, boolean flag, int mask, Object marker) {
        ViewInsets.applyBottomPadding(view);
    }

    public static void applyTopBottomPaddingWithDefaults(View view, View other, boolean flag, int mask, Object marker) {
        applyWindowInsets(view, (v, insets, initial) -> {
            // Left and right are read from the view as they are at each dispatch; top and bottom
            // are the starting padding plus the system window insets.
            v.setPadding(v.getPaddingLeft(), initial.top + insets.getSystemWindowInsetTop(),
                    v.getPaddingRight(), initial.bottom + insets.getSystemWindowInsetBottom());
            return insets;
        });
    }

    /** A spacer as tall as the bottom system inset. */
    public static void applySpacerInsetsWithDefaults(View view, View other, boolean flag, int mask, Object marker) {
        // No starting height is kept: on every dispatch the spacer's height becomes the bottom
        // inset itself. The view must already have layout params from its parent.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = insets.getSystemWindowInsetBottom();
            v.setLayoutParams(params);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** The refresh gesture only starts while the list is scrolled to its top. */
    public static void attachRefreshToListWithDefaults(SwipeRefreshLayout refresh, RecyclerView list, boolean flag, int mask, Object marker) {
        // canScrollVertically(-1) is true while the list can still scroll up, which tells the
        // layout that its child is not at the top and blocks the refresh.
        refresh.setOnChildScrollUpCallback((parent, child) -> list.canScrollVertically(-1));
    }

    public static void showToastShort(Fragment fragment, String text, int duration, int mask, Object marker) {
        // Bit 2 of mask picks LENGTH_SHORT over the given duration; requireContext throws if the
        // fragment is not attached to a context.
        Toast.makeText(fragment.requireContext(), text, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration).show();
    }

    public static void hideKeyboard(Fragment fragment) {
        if (fragment.getActivity() != null) {
            KeyboardUtils.hideKeyboard(fragment.getActivity());
        }
    }

    /** Adds view over the bottom bar's item at position (a badge). */
    public static void addItemView(BottomNavigationView bottomBar, int position, View view) {
        // Expects the bar's first child to be its menu view and the item at position to be a
        // ViewGroup within range; otherwise the casts or the addView call throw.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomBar.getChildAt(0);
        ((ViewGroup) menuView.getChildAt(position)).addView(view);
    }

    public static void removeItemView(BottomNavigationView bottomBar, int position, int viewId) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomBar.getChildAt(0);
        ViewGroup item = (ViewGroup) menuView.getChildAt(position);
        View view = item.findViewById(viewId);
        // Does nothing when no view with viewId sits in that item, so a second removal with the
        // same id is a no-op.
        if (view != null) {
            item.removeView(view);
        }
    }
}
