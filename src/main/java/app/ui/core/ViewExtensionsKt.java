/*
 * Small view and context helpers: inflating a layout against a parent, reading screen density, and
 * showing toasts from any thread by posting them to the main handler.
 */
package app.ui.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.Pair;

import app.map.ui.AppUtils;

public final class ViewExtensionsKt {
        public static final View inflateView(Pair<Integer, ? extends ViewGroup> pair, LayoutInflater inflater) {
                // attachToRoot is false, so the parent only supplies layout parameters and the
                // view comes back unattached.
                return inflater.inflate(pair.getFirst(), pair.getSecond(), false);
        }

        public static final CoordinatorLayout.LayoutParams asCoordinatorLayoutParams(ViewGroup.LayoutParams params) {
                // Throws ClassCastException when the params do not belong to a CoordinatorLayout
                // child.
                return (CoordinatorLayout.LayoutParams) params;
        }

        public static final float getDensity(Context context) {
                Resources resources = context.getResources();
                if (resources != null) {
                        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                        if (displayMetrics != null) {
                                return displayMetrics.density;
                        }
                }

                return 1.0F;
        }

        public static final void showToast(ContextHolder holder, CharSequence text, int duration) {
                // Posting defers creating the toast until the main thread runs it, so callers on
                // worker threads can use this.
                AppUtils.getMainHandler().post(() -> {
                        showToastNow(holder, text, duration);
                });
        }

        // Falls back to a duration of 0 when bit 2 of the mask is set.
        public static void showToast(ContextHolder holder, CharSequence text, int duration, int mask, Object marker) {
                // Example: mask 3 gives 3 & 2 = 2, so the duration becomes 0, which is
                // Toast.LENGTH_SHORT; mask 1 keeps the caller's duration.
                if ((mask & 2) != 0) {
                        duration = 0;
                }

                showToast(holder, text, duration);
        }

        private static final void showToastNow(ContextHolder holder, CharSequence text, int duration) {
                Toast toast = Toast.makeText(holder.appContext(), text, duration);
                toast.show();
        }
}
