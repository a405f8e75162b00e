/*
 * Gson model of one category and its datasets; the icon comes from CategoryIconProvider, keyed by
 * id.
 */
package app.alrarex.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category extends CategoryIconProvider implements f.l.a.d.d<Dataset> {
    @SerializedName("datasets")
    public List<Dataset> datasets;
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;

    @Override
    public int c() {
        // If the JSON had no "datasets" key, the field stays null and this size() call throws.
        return this.datasets.size();
    }

    @Override
    protected int iconKey() {
        return this.id;
    }

    public List<Dataset> getDatasets() {
        return this.datasets;
    }

    public String getName() {
        return this.name;
    }
}
