/*
 * Event for a click on search map objects, holding the list of MapObject items and compared by
 * value on that list.
 */
package app.map.event;

import java.util.List;

import app.map.suggest.model.MapObject;

import kotlin.jvm.internal.Intrinsics;

public final class OnSearchMapObjectClickEvent {
    private final List<MapObject> mapObjects;

    public final List<MapObject> getMapObjects() {
        return this.mapObjects;
    }

    /**
     * The list is stored as given, so later changes by the caller show through getMapObjects,
     * equals and hashCode.
     */
    public OnSearchMapObjectClickEvent(List<MapObject> mapObjects) {
        this.mapObjects = mapObjects;
    }

    @Override
    public String toString() {
        return "OnSearchMapObjectClickEvent(mapObjects=" + this.mapObjects + ")";
    }

    @Override
    public int hashCode() {
        // List hashing depends on element order and each MapObject hash; a null list throws here.
        return this.mapObjects.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Equal when identical, or when another event holds a list equal element by element in the
        // same order.
        if (this != other) {
            if (other instanceof OnSearchMapObjectClickEvent) {
                OnSearchMapObjectClickEvent event = (OnSearchMapObjectClickEvent)other;
                if (Intrinsics.areEqual(this.mapObjects, event.mapObjects)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
