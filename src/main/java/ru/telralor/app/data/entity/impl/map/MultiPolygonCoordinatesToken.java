/*
 * Captures the four-level nested List type that Gson needs to parse MultiPolygon coordinates in
 * Geometry.GeometryDeserializer.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MultiPolygonCoordinatesToken
        extends TypeToken<List<? extends List<? extends List<? extends List<? extends Double>>>>> {
    MultiPolygonCoordinatesToken() {}
}
