package ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Holds one selectable option of a step, with an id, a title, a data value, a selected flag and a
 * final flag. New variants are made through copy, which always builds a fresh instance and never
 * changes this one.
 */
public final class OptionMS implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    /**
     * data and isFinal are final, so they stay fixed after construction. Gson still fills them
     * when it reads JSON.
     */
    @SerializedName("data")
    private final String data;

    @SerializedName("selected")
    private boolean selected;

    @SerializedName("is_final")
    private final boolean isFinal;

    public OptionMS(int id, String title, String data, boolean selected, boolean isFinal) {
        this.id = id;
        this.title = title;
        this.data = data;
        this.selected = selected;
        this.isFinal = isFinal;
    }

    // Each set bit of mask takes that value from the given option instead of the argument.
    public static OptionMS copy(OptionMS option, int id, String title, String data, boolean selected,
                                        boolean isFinal, int mask, Object unused) {
        return option.copy((mask & 1) != 0 ? option.id : id, (mask & 2) != 0 ? option.title : title,
                (mask & 4) != 0 ? option.data : data, (mask & 8) != 0 ? option.selected : selected,
                (mask & 0x10) != 0 ? option.isFinal : isFinal);
    }

    /**
     * Always returns a new OptionMS built from exactly the given values.
     */
    public final OptionMS copy(int id, String title, String data, boolean selected, boolean isFinal) {
        return new OptionMS(id, title, data, selected, isFinal);
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final String getData() {
        return data;
    }

    public final boolean isFinal() {
        return isFinal;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OptionMS)) return false;

        OptionMS optionMS = (OptionMS) obj;

        if (this.id != optionMS.id) return false;
        if (!Objects.equals(this.title, optionMS.title)) return false;
        if (!Objects.equals(this.data, optionMS.data)) return false;
        if (this.selected != optionMS.selected) return false;
        if (this.isFinal != optionMS.isFinal) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The id seeds the hash, and each boolean then adds 1 for true or 0 for false after the
        // usual multiply by 31.
        int result = this.id;
        result = 31 * result + this.title.hashCode();
        result = 31 * result + (data == null ? 0 : data.hashCode());
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (isFinal ? 1 : 0);

        return result;
    }

    @Override
    public String toString() {
        // The isFinal field is printed under the label "final".
        return "OptionMS(id=" + this.id + ", title=" + this.title + ", data=" + this.data + ", selected=" + this.selected + ", final=" + this.isFinal + ")";
    }
}
