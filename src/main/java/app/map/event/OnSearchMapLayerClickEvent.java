/*
 * Immutable event for a click on a search map layer, carrying its Dataset and compared by value on
 * that dataset.
 */
package app.map.event;

import app.alrarex.network.Dataset;

import kotlin.jvm.internal.Intrinsics;

public final class OnSearchMapLayerClickEvent {
    private final Dataset dataset;

    public final Dataset getDataset() {
        return this.dataset;
    }

    /**
     * dataset should be non-null because hashCode dereferences it directly.
     */
    public OnSearchMapLayerClickEvent(Dataset dataset) {
        this.dataset = dataset;
    }

    @Override
    public String toString() {
        return "OnSearchMapLayerClickEvent(dataset=" + this.dataset + ")";
    }

    @Override
    public int hashCode() {
        return this.dataset.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Same instance is equal; otherwise only another event of this class whose dataset matches
        // under Intrinsics.areEqual, the null-safe equals, is equal.
        if (this != other) {
            if (other instanceof OnSearchMapLayerClickEvent) {
                OnSearchMapLayerClickEvent event = (OnSearchMapLayerClickEvent)other;
                if (Intrinsics.areEqual(this.dataset, event.dataset)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
