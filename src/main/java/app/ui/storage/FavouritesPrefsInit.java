/*
 * Opens the private "favourites" preferences file for FavouritesStore, whose Lazy calls this on
 * the first getPrefs() and reuses the result.
 */
package app.ui.storage;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

final class FavouritesPrefsInit implements Function0<SharedPreferences> {
        final Context ctx;

        FavouritesPrefsInit(Context ctx) {
                this.ctx = ctx;
        }

        @Override
        public final SharedPreferences invoke() {
                // The context is held until this first runs.
                return this.ctx.getSharedPreferences("favourites", Context.MODE_PRIVATE);
        }
}
