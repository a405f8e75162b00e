/*
 * An immutable title and description pair that forms one labelled row of counter details. It
 * compares, hashes and prints by both strings, so two rows with the same text are equal.
 */
package ru.telralor.uivm.water_meter.details;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WaterCounterInfo {
    @NotNull
    private final String desc;
    @NotNull
    private final String title;

    public WaterCounterInfo(@NotNull String title, @NotNull String desc) {
        this.title = title;
        this.desc = desc;
    }

    @NotNull
    public final String getDesc() {
        return this.desc;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaterCounterInfo)) {
            return false;
        }
        WaterCounterInfo waterCounterInfo = (WaterCounterInfo) obj;
        if (!Intrinsics.areEqual(this.title, waterCounterInfo.title)) {
            return false;
        }
        return Intrinsics.areEqual(this.desc, waterCounterInfo.desc);
    }

    @Override
    public int hashCode() {
        // Title first, then description. For example, a title hash of 5 and a description hash of
        // 7 give 5*31+7 = 162.
        return (this.title.hashCode() * 31) + this.desc.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "WaterCounterInfo(title=" + this.title + ", desc=" + this.desc + ')';
    }
}
