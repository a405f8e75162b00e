/*
 * View holder for one map search row. bindLayer and bindObjects fill the title (bolding the
 * query), an icon, a count and a category label, and install a click listener that posts an
 * EventBus event. For a layer the event carries the dataset whose id equals the first layer's
 * index; for objects it carries the whole group. The lookup helpers scan categories and their
 * datasets, comparing the string form of each id, and return the first match. The Companion
 * factory inflates the row layout.
 */
package app.presentation.map.search;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

import app.resources.ResourceIds;
import app.map.event.OnSearchMapLayerClickEvent;
import app.map.event.OnSearchMapObjectClickEvent;
import app.alrarex.network.Category;
import app.alrarex.network.Dataset;
import app.map.suggest.model.MapLayer;
import app.map.suggest.model.MapObject;

import ru.telralor.app.R;

public final class MapSearchViewHolder extends RecyclerView.ViewHolder {
    /**
     * Single shared factory; the adapter calls its create method for every new row.
     */
    public static final MapSearchViewHolderFactory Companion = new MapSearchViewHolderFactory(null);

    public MapSearchViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * If no dataset matches the layer's index, no event is posted.
     */
    private static final void onLayerClick(MapSearchViewHolder holder, List categories, List mapLayer, View view) {
        Dataset dataset = holder.findSubcategory(categories, ((MapLayer) mapLayer.get(0)).getIndex());
        if (dataset != null) {
            EventBus.getDefault().post(new OnSearchMapLayerClickEvent(dataset));
        }
    }

    /**
     * The whole object group is sent, not just its first entry.
     */
    private static final void onObjectClick(List mapObject, View view) {
        EventBus.getDefault().post(new OnSearchMapObjectClickEvent(mapObject));
    }

    private final String findCategoryName(List<? extends Category> categories, String id) {
        // A null id short-circuits to null without scanning.
        if (id == null) {
            return null;
        }
        for (Category category : categories) {
            // The comparison is null-safe. Example: category id 7 matches id "7", and the first
            // match wins.
            if (Intrinsics.areEqual(String.valueOf(category.id), id)) {
                return category.name;
            }
        }
        return null;
    }

    private final Dataset findSubcategory(List<? extends Category> categories, String id) {
        if (id == null) {
            return null;
        }
        Iterator<? extends Category> iterator = categories.iterator();
        while (iterator.hasNext()) {
            // The search walks each category's datasets in order, so a dataset id shared across
            // categories resolves to the first one.
            for (Dataset dataset : iterator.next().datasets) {
                if (Intrinsics.areEqual(String.valueOf(dataset.id), id)) {
                    return dataset;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findSubcategory, but it returns the dataset's name instead of the dataset.
     */
    private final String findSubcategoryName(List<? extends Category> categories, String id) {
        if (id == null) {
            return null;
        }
        Iterator<? extends Category> iterator = categories.iterator();
        while (iterator.hasNext()) {
            for (Dataset dataset : iterator.next().datasets) {
                if (Intrinsics.areEqual(String.valueOf(dataset.id), id)) {
                    return dataset.name;
                }
            }
        }
        return null;
    }

    // Bolds every case-insensitive occurrence of the term in the text
    private final SpannableStringBuilder highlightMatch(String text, String term) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // If the term is longer than the text, this is negative and the text comes back without
        // spans.
        int lastStart = text.length() - term.length();
        if (lastStart >= 0) {
            int start = 0;
            while (true) {
                int next = start + 1;
                // Every window of the term's length is checked, so overlapping matches each get a
                // span. Example: "Park Parking" with "park" bolds [0,4) and [5,9).
                String part = text.substring(start, term.length() + start);
                String lowerCase = part.toLowerCase();
                String termLowerCase = term.toLowerCase();
                if (Intrinsics.areEqual(lowerCase, termLowerCase)) {
                    // Style 1 is bold, and flag 33 makes the span exclusive at both ends.
                    spannableStringBuilder.setSpan(new StyleSpan(1), start, term.length() + start, 33);
                }
                // The loop includes the last possible start, which is why it breaks only after
                // checking it.
                if (start == lastStart) {
                    break;
                }
                start = next;
            }
        }
        return spannableStringBuilder;
    }

    /**
     * With no query the raw title is shown; otherwise the title is highlighted. The count shows
     * the first layer's object count, capped at "99+", and the label is the name of the category
     * whose id matches the first layer's category id.
     */
    public final void bindLayer(List<MapLayer> mapLayer, List<? extends Category> categories, String query) {
        Unit queryResult;
        if (query == null) {
            queryResult = null;
        } else {
            String term;
            // A trailing "*" is dropped, otherwise the query is trimmed
            if (StringsKt.endsWith(query, "*", false)) {
                // Only the star is dropped, so "park *" keeps its trailing space.
                term = query.substring(0, query.length() - 1);
            } else {
                term = StringsKt.trim((CharSequence) query).toString();
            }
            String title = mapLayer.get(0).getTitle();
            Unit titleResult;
            if (title != null) {
                ((TextView) itemView.findViewById(ResourceIds.title)).setText(highlightMatch(title, term));
                titleResult = Unit.INSTANCE;
            } else {
                titleResult = null;
            }
            // This branch is reached only when the title is null, so it clears the text.
            if (titleResult == null) {
                ((TextView) itemView.findViewById(ResourceIds.title)).setText(mapLayer.get(0).getTitle());
            }
            queryResult = Unit.INSTANCE;
        }
        if (queryResult == null) {
            ((TextView) itemView.findViewById(ResourceIds.title)).setText(mapLayer.get(0).getTitle());
        }
        ((ImageView) itemView.findViewById(ResourceIds.image)).setImageResource(R.drawable.bg_round_blue);
        Integer objectsCount = mapLayer.get(0).getObjectsCount();
        Unit countResult;
        if (objectsCount != null) {
            int count = objectsCount.intValue();
            ((TextView) itemView.findViewById(ResourceIds.objectCount)).setText(count < 100 ? String.valueOf(mapLayer.get(0).getObjectsCount()) : "99+");
            countResult = Unit.INSTANCE;
        } else {
            countResult = null;
        }
        // A null count clears any text left over from a reused row.
        if (countResult == null) {
            ((TextView) itemView.findViewById(ResourceIds.objectCount)).setText(null);
        }
        ((TextView) itemView.findViewById(ResourceIds.project)).setText(findCategoryName(categories, mapLayer.get(0).getCategoryId()));
        ((ConstraintLayout) itemView.findViewById(ResourceIds.container)).setOnClickListener(view -> onLayerClick(this, categories, mapLayer, view));
    }

    /**
     * Like bindLayer for the title, but the icon and count depend on the group size, and the label
     * is the name of the dataset whose id matches the first object's dataset id.
     */
    public final void bindObjects(List<MapObject> mapObject, List<? extends Category> categories, String query) {
        Unit queryResult;
        if (query == null) {
            queryResult = null;
        } else {
            String term;
            // A trailing "*" is dropped, otherwise the query is trimmed
            if (StringsKt.endsWith(query, "*", false)) {
                term = query.substring(0, query.length() - 1);
            } else {
                term = StringsKt.trim((CharSequence) query).toString();
            }
            String title = mapObject.get(0).getTitle();
            Unit titleResult;
            if (title != null) {
                ((TextView) itemView.findViewById(ResourceIds.title)).setText(highlightMatch(title, term));
                titleResult = Unit.INSTANCE;
            } else {
                titleResult = null;
            }
            if (titleResult == null) {
                ((TextView) itemView.findViewById(ResourceIds.title)).setText(mapObject.get(0).getTitle());
            }
            queryResult = Unit.INSTANCE;
        }
        if (queryResult == null) {
            ((TextView) itemView.findViewById(ResourceIds.title)).setText(mapObject.get(0).getTitle());
        }
        // Example: a group of 3 shows the round icon and "3"; a single object shows the location
        // icon and no count.
        if (mapObject.size() > 1) {
            ((ImageView) itemView.findViewById(ResourceIds.image)).setImageResource(R.drawable.bg_round_blue);
            ((TextView) itemView.findViewById(ResourceIds.objectCount)).setText(String.valueOf(mapObject.size()));
        } else {
            ((ImageView) itemView.findViewById(ResourceIds.image)).setImageResource(R.drawable.ic_location_selected);
            ((TextView) itemView.findViewById(ResourceIds.objectCount)).setText(null);
        }
        ((TextView) itemView.findViewById(ResourceIds.project)).setText(findSubcategoryName(categories, mapObject.get(0).getDatasetId()));
        ((ConstraintLayout) itemView.findViewById(ResourceIds.container)).setOnClickListener(view -> onObjectClick(mapObject, view));
    }

    /**
     * Factory shaped like a Kotlin companion object; the public constructor only takes a marker
     * and delegates to the private one.
     */
    public static final class MapSearchViewHolderFactory {
        private MapSearchViewHolderFactory() {
        }

        public MapSearchViewHolderFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final MapSearchViewHolder create(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_map_search_item, parent, false);
            return new MapSearchViewHolder(view);
        }
    }
}
