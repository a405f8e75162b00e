/*
 * Holds one step of a multi-selection flow: its id, title, type, description, endpoint, confirm
 * title and list of OptionMS options. It can be filled from JSON by Gson, serialized as a whole,
 * or written to and rebuilt from an Android Parcel. The Parcel format is fixed: four strings, the
 * option count, each option as a Serializable record, then the title and the type.
 * createFromParcel must read in exactly that order.
 */
package ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StepMS implements Parcelable, Serializable {

    @SerializedName("confirm_title")
    private final String confirmTitle;

    @SerializedName("description")
    private final String description;

    @SerializedName("endpoint")
    private final String endpoint;

    @SerializedName("id")
    private final String id;

    /**
     * Options keep their given order. getOptions returns this same list, so callers share it with
     * the step.
     */
    @SerializedName("options")
    private final List<OptionMS> options;

    @SerializedName("title")
    private final String title;

    @SerializedName("type")
    private final String type;

    public StepMS(String confirmTitle, String description, String endpoint,
                  String id, List<OptionMS> options, String title, String type) {
        this.confirmTitle = confirmTitle;
        this.description = description;
        this.endpoint = endpoint;
        this.id = id;
        this.options = options;
        this.title = title;
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(confirmTitle);
        parcel.writeString(description);
        parcel.writeString(endpoint);
        parcel.writeString(id);
        // The count goes before the options so the reader knows how many records follow. For
        // example, three options write the int 3 and then three serializable records.
        parcel.writeInt(options.size());

        for (OptionMS options: options) {
            // OptionMS is Serializable but not Parcelable, so each option goes through
            // writeSerializable.
            parcel.writeSerializable(options);
        }

        parcel.writeString(title);
        parcel.writeString(type);
    }

    /**
     * Android uses CREATOR to rebuild a StepMS from the Parcel written by writeToParcel.
     */
    public static final Creator<StepMS> CREATOR = new Creator<StepMS>() {
        @Override
        public StepMS createFromParcel(Parcel in) {
            String confirmTitle = in.readString();
            String description = in.readString();
            String endpoint = in.readString();
            String id = in.readString();
            // This int must be read at the same place it was written, between the id and the
            // options. Any other order would shift every value read after it.
            int length = in.readInt();
            List<OptionMS> options = new ArrayList<>(length);

            // A count of 0 skips the loop and leaves an empty list rather than null.
            for (int i = 0; i != length; i++) {
                // Each record is cast back to OptionMS. This relies on writeToParcel having stored
                // only OptionMS objects.
                options.add((OptionMS) in.readSerializable());
            }

            String title = in.readString();
            String type = in.readString();
            // The rebuilt step holds a new ArrayList. Because list equality compares elements, a
            // round trip still gives an object equal to the original.
            return new StepMS(confirmTitle, description, endpoint, id, options, title, type);
        }

        @Override
        public StepMS[] newArray(int size) {
            // Android uses this to make typed arrays when it unpacks several steps at once.
            return new StepMS[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 to report that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StepMS)) return false;

        StepMS stepMS = (StepMS) obj;

        if (!Objects.equals(this.confirmTitle, stepMS.confirmTitle)) return false;
        if (!Objects.equals(this.description, stepMS.description)) return false;
        if (!Objects.equals(this.endpoint, stepMS.endpoint)) return false;
        if (!Objects.equals(this.id, stepMS.id)) return false;
        // Options are compared pairwise in order through OptionMS.equals.
        if (!Objects.equals(this.options, stepMS.options)) return false;
        if (!Objects.equals(this.title, stepMS.title)) return false;
        if (!Objects.equals(this.type, stepMS.type)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = this.confirmTitle.hashCode();
        result = 31 * result + this.description.hashCode();
        // A null endpoint adds 0 to the hash.
        result = 31 * result + (endpoint == null ? 0 : endpoint.hashCode());
        result = 31 * result + this.id.hashCode();
        result = 31 * result + this.options.hashCode();
        result = 31 * result + this.title.hashCode();
        result = 31 * result + this.type.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return "StepMS(confirmTitle=" + this.confirmTitle + ", description=" + this.description
                + ", endpoint=" + this.endpoint + ", id=" + this.id + ", options=" + this.options +
                ", title=" + this.title + ", type=" + this.type + ")";
    }

    public final String getEndpoint() {
        return endpoint;
    }

    public final List<OptionMS> getOptions() {
        return options;
    }

    public final String getType() {
        return type;
    }

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }
}
