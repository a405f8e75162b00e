/*
 * Keeps the history of Datasets as an ordered set, most recently added last, and persists it via
 * Gson as one JSON string under the key "history" in the history preferences file. add only
 * changes memory, so callers call save afterwards. load replaces the data and keeps the old data
 * if parsing fails.
 */
package app.ui.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.alrarex.network.Dataset;
import app.map.ui.AppUtils;

public final class HistoryStore {
        private HistoryData data;
        private final Lazy prefsLazy;

        public HistoryStore(Context ctx) {
                this.data = new HistoryData();
                this.prefsLazy = LazyKt.lazy(new HistoryPrefsInit(ctx));
        }

        public final HistoryData getData() {
                return this.data;
        }

        public final HistoryStore add(Dataset dataset) {
                // Moves the dataset to the end if it is already present.
                this.data.getEntries().remove(dataset);
                // Removing first matters because re-adding an equal element to a LinkedHashSet
                // keeps its old position; example: [a, b, c] then add(a) gives [b, c, a]. Equality
                // here uses Dataset's equals and hashCode.
                this.data.getEntries().add(dataset);
                return this;
        }

        public final HistoryStore load() {
                try {
                        // A missing key reads as "{}", giving an empty set.
                        this.data = AppUtils.getGson().fromJson(this.getPrefs().getString("history", "{}"), HistoryStore.HistoryData.class);
                } catch (Throwable e) {
                        Log.e(HistoryStore.class.getSimpleName(), "bad thing happened while we were parsing history", e);
                }

                return this;
        }

        public final HistoryStore save() {
                this.getPrefs().edit().putString("history", AppUtils.getGson().toJson(this.data)).apply();
                return this;
        }

        public final SharedPreferences getPrefs() {
                return (SharedPreferences)this.prefsLazy.getValue();
        }

        public static final class HistoryData {
                @SerializedName("a")
                private final LinkedHashSet<Dataset> entries = new LinkedHashSet<>();

                public final LinkedHashSet<Dataset> getEntries() {
                        return this.entries;
                }
        }
}
