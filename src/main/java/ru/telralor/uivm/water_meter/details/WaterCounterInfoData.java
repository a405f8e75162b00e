/*
 * Bundles a WaterCounter with an optional pay code and an optional flat number. Equality uses
 * Intrinsics.areEqual on all three fields, so two null strings count as equal. The hash code uses
 * 0 in place of a null string, which keeps equal objects hashing alike whether or not the optional
 * fields are set.
 */
package ru.telralor.uivm.water_meter.details;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter;

public final class WaterCounterInfoData {
    @Nullable
    private final String flat;
    @Nullable
    private final String paycode;
    @NotNull
    private final WaterCounter waterCounter;

    public WaterCounterInfoData(@NotNull WaterCounter waterCounter, @Nullable String paycode, @Nullable String flat) {
        this.waterCounter = waterCounter;
        this.paycode = paycode;
        this.flat = flat;
    }

    @Nullable
    public final String getFlat() {
        return this.flat;
    }

    @Nullable
    public final String getPaycode() {
        return this.paycode;
    }

    @NotNull
    public final WaterCounter getWaterCounter() {
        return this.waterCounter;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaterCounterInfoData)) {
            return false;
        }
        WaterCounterInfoData waterCounterInfoData = (WaterCounterInfoData) obj;
        if (!Intrinsics.areEqual(this.waterCounter, waterCounterInfoData.waterCounter)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paycode, waterCounterInfoData.paycode)) {
            return false;
        }
        return Intrinsics.areEqual(this.flat, waterCounterInfoData.flat);
    }

    @Override
    public int hashCode() {
        int hashCode = this.waterCounter.hashCode() * 31;
        String paycode = this.paycode;
        String flat = this.flat;
        // For example, a counter hash of 10, a null paycode and a flat hash of 4 give
        // (10*31+0)*31+4 = 9614.
        return ((hashCode + (paycode != null ? paycode.hashCode() : 0)) * 31) + (flat != null ? flat.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        return "WaterCounterInfoData(waterCounter=" + this.waterCounter + ", paycode=" + this.paycode + ", flat=" + this.flat + ')';
    }
}
