/*
 * Holds a water counter's id, pay code and flat as three fixed strings, plus a list of Apartment
 * objects that starts empty and can be swapped out later. Equality, hash code and the string form
 * use only the three strings, so two instances with different apartment lists still compare equal
 * and hash alike.
 */
package ru.telralor.uivm.water_meter.details;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.telralor.app.execution.network.api.common_rx.response.Apartment;

public final class WaterCounterDetailsData {
    @NotNull
    private final String flat;
    @NotNull
    private ArrayList<Apartment> apartments;
    @NotNull
    private final String paycode;
    @NotNull
    private final String waterCounterId;

    public WaterCounterDetailsData(@NotNull String waterCounterId, @NotNull String paycode, @NotNull String flat) {
        this.waterCounterId = waterCounterId;
        this.paycode = paycode;
        this.flat = flat;
        // Starting with an empty list means getApartments returns a list even if setApartments is
        // never called.
        this.apartments = new ArrayList<>();
    }

    @NotNull
    public final String getFlat() {
        return this.flat;
    }

    @NotNull
    public final ArrayList<Apartment> getApartments() {
        return this.apartments;
    }

    @NotNull
    public final String getPaycode() {
        return this.paycode;
    }

    @NotNull
    public final String getWaterCounterId() {
        return this.waterCounterId;
    }

    public final void setApartments(@NotNull ArrayList<Apartment> apartments) {
        this.apartments = apartments;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaterCounterDetailsData)) {
            return false;
        }
        WaterCounterDetailsData waterCounterDetailsData = (WaterCounterDetailsData) obj;
        if (!Intrinsics.areEqual(this.waterCounterId, waterCounterDetailsData.waterCounterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paycode, waterCounterDetailsData.paycode)) {
            return false;
        }
        return Intrinsics.areEqual(this.flat, waterCounterDetailsData.flat);
    }

    @Override
    public int hashCode() {
        // Combines the hashes in the same field order that equals compares them, multiplying by 31
        // at each step; for example, field hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return (((this.waterCounterId.hashCode() * 31) + this.paycode.hashCode()) * 31) + this.flat.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "WaterCounterDetailsData(waterCounterId=" + this.waterCounterId + ", paycode=" + this.paycode + ", flat=" + this.flat + ')';
    }
}
