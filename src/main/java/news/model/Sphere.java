/*
 * Describes a selectable topic with an id, a title and a query string, read from JSON by Gson.
 * selected has no JSON name and no setter. The copy methods change it, together with any other
 * field, by building a new instance. equals, hashCode and toString cover all four fields.
 */
package news.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Sphere {
    @SerializedName("id")
    private final int sphereId;

    @SerializedName("title")
    private final String title;

    @SerializedName("query")
    private final String query;

    /**
     * selected is not final, yet no method here assigns it after construction, so a different
     * selection needs a new instance.
     */
    private boolean selected;

    public final int getSphereId() {
         return this.sphereId;
      }

    public final String getTitle() {
         return this.title;
      }

    public final String getQuery() {
        return this.query;
     }

    public final boolean isSelected() {
       return this.selected;
    }

    public final Sphere copy(int sphereId, String title, String query, boolean selected) {
        return new Sphere(sphereId, title, query, selected);
    }

    public Sphere(int sphereId, String title, String query, boolean selected) {
            super();
            this.sphereId = sphereId;
            this.title = title;
            this.query = query;
            this.selected = selected;
    }

    // Each set bit in mask takes the value from the given sphere instead of the argument
    public static Sphere copyWithDefaults(Sphere sphere, int sphereId, String title, String query, boolean selected, int mask, Object marker) {
        if ((mask & 1) != 0) {
            sphereId = sphere.sphereId;
        }

        if ((mask & 2) != 0) {
            title = sphere.title;
        }

        if ((mask & 4) != 0) {
            query = sphere.query;
        }

        if ((mask & 8) != 0) {
            selected = sphere.selected;
        }

        return sphere.copy(sphereId, title, query, selected);
    }

    @Override
    public boolean equals(Object other) {
              // Identity short-circuits to true. Otherwise all four fields must match, so a
              // selected copy and an unselected copy of the same sphere are not equal.
              if (this != other) {
                    if (!(other instanceof Sphere)) {
                          return false;
                    }

                    Sphere that = (Sphere)other;
                    if (this.sphereId != that.sphereId || !Intrinsics.areEqual(this.title, that.title) || !Intrinsics.areEqual(this.query, that.query) || this.selected != that.selected) {
                          return false;
                    }
              }

              return true;
        }

        @Override
        public int hashCode() {
              // Uses the same 31-multiplier chain as News, with null title or query counted as 0
              // and selected as 1 or 0.
              int result = this.sphereId * 31;
              result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
              result = (result + (this.query == null ? 0 : this.query.hashCode())) * 31;
              return result + (this.selected ? 1 : 0);
        }

        @Override
        public String toString() {
              return "Sphere(id=" + this.sphereId + ", title=" + this.title + ", query=" + this.query + ", selected=" + this.selected + ")";
        }
}
