/*
 * Supplies the Android Context that SdkFacade uses to open raw resources.
 */
package app.sdk.config;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
