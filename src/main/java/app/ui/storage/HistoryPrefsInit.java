package app.ui.storage;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

final class HistoryPrefsInit implements Function0<SharedPreferences> {
        final Context ctx;

        HistoryPrefsInit(Context ctx) {
                this.ctx = ctx;
        }

        @Override
        public final SharedPreferences invoke() {
                // The file name matches the key HistoryStore uses, but the two are separate.
                return this.ctx.getSharedPreferences("history", Context.MODE_PRIVATE);
        }
}
