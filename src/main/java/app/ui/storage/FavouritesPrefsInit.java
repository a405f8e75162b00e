package app.ui.storage;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.b0.c.a;

final class FavouritesPrefsInit implements a<SharedPreferences> {
        final Context ctx;

        FavouritesPrefsInit(Context ctx) {
                this.ctx = ctx;
        }

        @Override
        public final SharedPreferences invoke() {
                // Mode 0 is MODE_PRIVATE. The context is held until this first runs.
                return this.ctx.getSharedPreferences("favourites", 0);
        }
}
