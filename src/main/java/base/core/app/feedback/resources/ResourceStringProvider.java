/*
 * Resolves StringProvider lookups through the Context given at construction and keeps that Context
 * for the provider's whole life.
 */
package base.core.app.feedback.resources;

import android.content.Context;

public final class ResourceStringProvider implements StringProvider {

    private final Context context;

    public ResourceStringProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getString(int resId) {
        return context.getString(resId);
    }

    @Override
    public String getFormattedString(int resId, Object... args) {
        // Each element of args becomes one format argument.
        return context.getString(resId, args);
    }
}
