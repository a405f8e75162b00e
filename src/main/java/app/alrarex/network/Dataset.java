/*
 * Gson model of one dataset; equality and hashing use only id, and categoryId picks the icon.
 */
package app.alrarex.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dataset extends CategoryIconProvider implements Serializable {
    @SerializedName("category_id")
    public int categoryId;
    @SerializedName("ehd_id")
    public int ehdId;
    @SerializedName("id")
    public long id;
    @SerializedName("objects_count")
    public int objectsCount;
    @SerializedName("name")
    public String name;

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        // The getClass check means an instance of a subclass never equals a plain Dataset, even
        // when the ids match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (this.id != ((Dataset) obj).id) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of id: ids 1 and 4294967297 both hash to 1, and equals still
        // tells them apart.
        return (int) this.id;
    }

    @Override
    protected int iconKey() {
        return this.categoryId;
    }
}
