/*
 * Captures List<? extends Double> so that Gson parses a Point's "coordinates" array as Doubles.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PointCoordinatesToken extends TypeToken<List<? extends Double>> {
    PointCoordinatesToken() {}
}
