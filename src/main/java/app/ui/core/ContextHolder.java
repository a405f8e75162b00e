/*
 * Supplies an application context and an activity context, and its defaults class builds resource
 * helpers on top of them.
 */
package app.ui.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ContextHolder {
        Context appContext();

        Context activityContext();

        public static final class ContextHolderDefaults {
                public static final Context getCtx(ContextHolder holder) {
                        // Prefers the activity context and falls back to the running application
                        // from AppHolder when it is null.
                        Context context = holder.activityContext();
                        return context == null ? AppHolder.getInstance() : context;
                }

                public static int getScreenWidth(ContextHolder holder) {
                        // Each helper below reads through appContext(), so the implementation
                        // decides whose resources and metrics are used.
                        return holder.appContext().getResources().getDisplayMetrics().widthPixels;
                }

                public static float getDimension(ContextHolder holder, int dimension) {
                        return holder.appContext().getResources().getDimension(dimension);
                }

                public static float getDensity(ContextHolder holder) {
                        // ViewExtensionsKt returns 1.0 when resources or metrics are missing.
                        return ViewExtensionsKt.getDensity(holder.appContext());
                }

                public static Drawable getDrawable(ContextHolder holder, int resId) {
                        return holder.appContext().getResources().getDrawable(resId);
                }

                public static String getString(ContextHolder holder, int resId) {
                        return holder.appContext().getResources().getString(resId);
                }
        }
}
