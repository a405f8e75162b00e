/*
 * Captures the three-level nested List type that Gson needs to parse Polygon coordinates into
 * rings of points.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PolygonCoordinatesToken
        extends TypeToken<List<? extends List<? extends List<? extends Double>>>> {
    PolygonCoordinatesToken() {}
}
