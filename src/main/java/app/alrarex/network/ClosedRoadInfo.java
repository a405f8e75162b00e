/*
 * Gson model of one closed-road record, fetched by id through getClosedRoadInfo. Every field is
 * nullable, because strings and boxed numbers stay null when the JSON omits a key. Only
 * coordinates has a setter, so it is the one field a caller can fill in after parsing. equals,
 * hashCode and toString all cover the same fifteen fields in the same order, so equal objects also
 * hash alike.
 */
package app.alrarex.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ClosedRoadInfo implements Serializable {
    @SerializedName("address")
    private String address;
    private List<Double> coordinates;
    @SerializedName("customer")
    private String customer;
    @SerializedName("description")
    private String description;
    @SerializedName("event_type")
    private String eventType;
    @SerializedName("id")
    private String id;
    @SerializedName("lanes_available")
    private Integer lanesAvailable;
    @SerializedName("lanes_closed")
    private Integer lanesClosed;
    /**
     * Long rather than long, so a missing key yields null instead of 0; the Integer lane counts
     * and the other Long fields follow the same rule.
     */
    @SerializedName("last_update_date")
    private Long lastUpdateDate;
    @SerializedName("name")
    private String name;
    /**
     * The JSON key is "okrug", but the field and its getter are named region.
     */
    @SerializedName("okrug")
    private String region;
    @SerializedName("requester")
    private String requester;
    @SerializedName("telephone_number")
    private String telephoneNumber;
    @SerializedName("ts_from")
    private Long tsFrom;
    @SerializedName("ts_to")
    private Long tsTo;

    public final String getAddress() {
        return this.address;
    }

    /**
     * Returns the field's own list, so changes the caller makes to it show up in this object.
     */
    public final List<Double> getCoordinates() {
        return this.coordinates;
    }

    public final String getCustomer() {
        return this.customer;
    }

    public final String getEventType() {
        return this.eventType;
    }

    public final Integer getLanesAvailable() {
        return this.lanesAvailable;
    }

    public final Integer getLanesClosed() {
        return this.lanesClosed;
    }

    public final Long getLastUpdateDate() {
        return this.lastUpdateDate;
    }

    public final String getName() {
        return this.name;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getRequester() {
        return this.requester;
    }

    public final String getTelephoneNumber() {
        return this.telephoneNumber;
    }

    public final Long getTsFrom() {
        return this.tsFrom;
    }

    public final Long getTsTo() {
        return this.tsTo;
    }

    /**
     * checkNotNullParameter rejects null with an exception, so coordinates can only be null
     * through parsing, never through this setter.
     */
    public final void setCoordinates(List<Double> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.coordinates = list;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuit comes first; after it, fields are compared one by one and the
        // first mismatch returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClosedRoadInfo)) {
            return false;
        }
        ClosedRoadInfo closedRoadInfo = (ClosedRoadInfo) other;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so two records
        // that both lack an id can still match.
        if (!Intrinsics.areEqual(this.id, closedRoadInfo.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, closedRoadInfo.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, closedRoadInfo.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tsFrom, closedRoadInfo.tsFrom)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tsTo, closedRoadInfo.tsTo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastUpdateDate, closedRoadInfo.lastUpdateDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.telephoneNumber, closedRoadInfo.telephoneNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customer, closedRoadInfo.customer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requester, closedRoadInfo.requester)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.region, closedRoadInfo.region)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventType, closedRoadInfo.eventType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, closedRoadInfo.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lanesAvailable, closedRoadInfo.lanesAvailable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lanesClosed, closedRoadInfo.lanesClosed)) {
            return false;
        }
        // List equality means the two coordinate lists match only if they hold the same Doubles in
        // the same order.
        if (!Intrinsics.areEqual(this.coordinates, closedRoadInfo.coordinates)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step adds a field's hash (0 for null) and multiplies by 31. If only id is set and
        // its hash is 97, the result is 97 × 31^14, which wraps around int silently.
        int result = (this.id == null ? 0 : this.id.hashCode()) * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.address == null ? 0 : this.address.hashCode())) * 31;
        result = (result + (this.tsFrom == null ? 0 : this.tsFrom.hashCode())) * 31;
        result = (result + (this.tsTo == null ? 0 : this.tsTo.hashCode())) * 31;
        result = (result + (this.lastUpdateDate == null ? 0 : this.lastUpdateDate.hashCode())) * 31;
        result = (result + (this.telephoneNumber == null ? 0 : this.telephoneNumber.hashCode())) * 31;
        result = (result + (this.customer == null ? 0 : this.customer.hashCode())) * 31;
        result = (result + (this.requester == null ? 0 : this.requester.hashCode())) * 31;
        result = (result + (this.region == null ? 0 : this.region.hashCode())) * 31;
        result = (result + (this.eventType == null ? 0 : this.eventType.hashCode())) * 31;
        result = (result + (this.description == null ? 0 : this.description.hashCode())) * 31;
        result = (result + (this.lanesAvailable == null ? 0 : this.lanesAvailable.hashCode())) * 31;
        result = (result + (this.lanesClosed == null ? 0 : this.lanesClosed.hashCode())) * 31;
        // Like the other fields, coordinates counts as 0 when it is null.
        return result + (this.coordinates == null ? 0 : this.coordinates.hashCode());
    }

    @Override
    public String toString() {
        // Prints every field in the order equals compares them, with absent values shown as
        // "null".
        return "ClosedRoadInfo(id=" + this.id + ", name=" + this.name + ", address=" + this.address + ", tsFrom=" + this.tsFrom + ", tsTo=" + this.tsTo + ", lastUpdateDate=" + this.lastUpdateDate + ", telephoneNumber=" + this.telephoneNumber + ", customer=" + this.customer + ", requester=" + this.requester + ", region=" + this.region + ", eventType=" + this.eventType + ", description=" + this.description + ", lanesAvailable=" + this.lanesAvailable + ", lanesClosed=" + this.lanesClosed + ", coordinates=" + this.coordinates + ')';
    }
}
