/*
 * RecyclerView adapter for map search results, in which each row binds one group. All layer groups
 * come first, followed by all object groups. Every holder receives the categories and the search
 * query, which it uses for labels and highlighting. A null list counts as zero rows.
 */
package app.presentation.map.search;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.alrarex.network.Category;
import app.map.suggest.model.MapLayer;
import app.map.suggest.model.MapObject;

public final class MapCategoryAdapter extends RecyclerView.Adapter<MapSearchViewHolder> {
    private List<? extends Category> categories;
    /**
     * Each element is a group; the holder takes the title and labels from its first entry.
     */
    private List<? extends List<MapLayer>> layers;
    private List<? extends List<MapObject>> mapObjects;
    private String searchQuery;

    public MapCategoryAdapter(String searchQuery, List<? extends Category> categories, List<? extends List<MapLayer>> layers, List<? extends List<MapObject>> mapObjects) {
        this.searchQuery = searchQuery;
        this.categories = categories;
        this.layers = layers;
        this.mapObjects = mapObjects;
    }

    @Override
    public int getItemCount() {
        List layerList = this.layers;
        int size = layerList == null ? 0 : layerList.size();
        List objectList = this.mapObjects;
        // Example: 2 layer groups and 3 object groups give 5 rows.
        return size + (objectList == null ? 0 : objectList.size());
    }

    public final List<Category> getCategories() {
        return (List<Category>) this.categories;
    }

    public final List<List<MapLayer>> getLayers() {
        return (List<List<MapLayer>>) (List) this.layers;
    }

    public final String getSearchQuery() {
        return this.searchQuery;
    }

    // Layers come first, map objects follow them
    @Override
    public void onBindViewHolder(MapSearchViewHolder holder, int position) {
        List<? extends List<MapLayer>> layerList = this.layers;
        // When layers is null the threshold is -1, so every position falls into the object branch.
        if (position >= (layerList == null ? -1 : layerList.size())) {
            List<? extends List<MapObject>> objectList = this.mapObjects;
            if (objectList != null) {
                List<List<MapLayer>> currentLayers = getLayers();
                // Continuing the example, position 3 minus 2 layers binds object group 1.
                holder.bindObjects(objectList.get(position - (currentLayers == null ? 0 : currentLayers.size())), getCategories(), getSearchQuery());
                return;
            }
            return;
        }
        List<? extends List<MapLayer>> boundLayers = this.layers;
        if (boundLayers != null) {
            holder.bindLayer(boundLayers.get(position), getCategories(), getSearchQuery());
        }
    }

    @Override
    public MapSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter has one row type, so viewType is not used.
        return MapSearchViewHolder.Companion.create(parent);
    }
}
