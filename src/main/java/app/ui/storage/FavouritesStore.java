/*
 * Keeps a list of favourite MapPoints in memory and persists it, via Gson, as one JSON string
 * under the key "data" in the favourites preferences file. load replaces the in-memory data from
 * that string, save writes it back, and contains loads on demand before searching. Items are
 * changed through getData().getItems(), followed by a call to save. load and save return the store
 * for chaining.
 */
package app.ui.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.map.point.MapPoint;
import app.map.ui.AppUtils;

public final class FavouritesStore {
        /**
         * load swaps in a new object, so a FavouritesData obtained earlier from getData() no
         * longer reflects the store.
         */
        private FavouritesData data;
        private final Lazy prefsLazy;

        public FavouritesStore(Context ctx) {
                this.data = new FavouritesData();
                this.prefsLazy = LazyKt.lazy(new FavouritesPrefsInit(ctx));
        }

        public final FavouritesStore.FavouritesData getData() {
                return this.data;
        }

        public final boolean contains(MapPoint point) {
                if (point == null) {
                        return false;
                }

                // An empty list triggers a load, so a store with no favourites rereads preferences
                // on every call.
                if (this.data.getItems().isEmpty()) {
                        this.load();
                }

                for (MapPoint item : this.data.getItems()) {
                        if (item.equals(point)) {
                                return true;
                        }
                }

                return false;
        }

        public final FavouritesStore load() {
                try {
                        // A missing key reads as "{}", which yields an empty list; on a parse
                        // error the old data is kept and the error is only logged.
                        this.data = AppUtils.getGson().fromJson(this.getPrefs().getString("data", "{}"), FavouritesStore.FavouritesData.class);
                } catch (Throwable e) {
                        Log.e(FavouritesStore.class.getSimpleName(), "bad thing happened while we were parsing history", e);
                }

                return this;
        }

        public final FavouritesStore save() {
                this.getPrefs().edit().putString("data", AppUtils.getGson().toJson(this.data)).apply();
                return this;
        }

        public final SharedPreferences getPrefs() {
                return (SharedPreferences)this.prefsLazy.getValue();
        }

        public static final class FavouritesData {
                @SerializedName("a")
                private final LinkedList<MapPoint> items = new LinkedList<>();

                public final LinkedList<MapPoint> getItems() {
                        return this.items;
                }
        }
}
