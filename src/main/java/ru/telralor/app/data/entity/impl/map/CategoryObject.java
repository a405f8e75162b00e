/*
 * Models a group of map objects read by Gson: an address, a Geometry, a district id and a list of
 * ObjectPrevInfo entries. getCoordinates reduces the geometry to one latitude/longitude pair. For
 * a point it uses the point itself; for a polygon it uses the centre of the bounding box. It
 * decides which axis is latitude by testing for a value between 54 and 57. It relies on
 * Geometry.GeometryDeserializer having filled only the coordinate list that matches the type, and
 * it returns null when that list or the type is null.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class CategoryObject {

    @SerializedName("address")
    private String address;
    @SerializedName("geometry")
    private Geometry geometry;
    @SerializedName("district_id")
    private int districtId;
    @SerializedName("objects")
    private List<ObjectPrevInfo> objects;

    // The coordinate lying between 54 and 57 is taken as the latitude
    public final Coordinates getCoordinates() {
        // The type is null when the JSON type was absent, empty or unknown, and in that case the
        // result is null.
        Geometry.GeometryType geometryType = geometry.getType();
        if (geometryType == null) {
            return null;
        }

        switch (geometryType) {
            case POINT: {
                List<Double> pointCoordinates = geometry.getPointCoordinates();
                if (pointCoordinates == null) {
                    return null;
                }
                // Both bounds are exclusive. [37.6, 55.7] fails the first test and passes the
                // second, giving Coordinates(55.7, 37.6). [10.0, 20.0] passes neither test and
                // yields null.
                if (pointCoordinates.get(0) > 54.0 && pointCoordinates.get(0) < 57.0) {
                    return new Coordinates(pointCoordinates.get(0), pointCoordinates.get(1));
                } else if (pointCoordinates.get(1) > 54.0 && pointCoordinates.get(1) < 57.0) {
                    return new Coordinates(pointCoordinates.get(1), pointCoordinates.get(0));
                }
                return null;
            }
            case POLYGON: {
                // The names follow index 0 and index 1 of each point, not the real axes. The
                // extremes start at 0 and 99 and are replaced by the first point that lies in that
                // range.
                double maxLat = 0.0;
                double minLat = 99.0;
                double maxLon = 0.0;
                double minLon = 99.0;

                List<List<List<Double>>> polygonCoordinates = geometry.getPolygonCoordinates();
                if (polygonCoordinates == null) {
                    return null;
                }
                // Only the first ring of the polygon is scanned.
                for (List<Double> point : polygonCoordinates.get(0)) {
                    if (point.get(0) > maxLat) maxLat = point.get(0);
                    if (point.get(0) < minLat) minLat = point.get(0);
                    if (point.get(1) > maxLon) maxLon = point.get(1);
                    if (point.get(1) < minLon) minLon = point.get(1);
                }
                // Centre of the bounding box: points [37.5, 55.6] and [37.7, 55.8] give 37.6 and
                // 55.7, and since only 55.7 lies in the range the result is Coordinates(55.7,
                // 37.6). With an empty ring the extremes keep their starting values, both centres
                // become 49.5, and the result is null.
                double lat = (maxLat + minLat) / 2;
                double lon = (maxLon + minLon) / 2;
                if (lat > 54.0 && lat < 57.0) {
                    return new Coordinates(lat, lon);
                } else if (lon > 54.0 && lon < 57.0) {
                    return new Coordinates(lon, lat);
                }
                return null;
            }
            case MULTYPOLYGON: {
                double maxLat = 0.0;
                double minLat = 99.0;
                double maxLon = 0.0;
                double minLon = 99.0;

                List<List<List<List<Double>>>> multipolygonCoordinates = geometry.getMultiPolygonCoordinates();
                if (multipolygonCoordinates == null) {
                    return null;
                }
                // Only the first polygon is used, but every ring in it widens the box, not just
                // the first.
                for (List<List<Double>> ring : multipolygonCoordinates.get(0)) {
                    for (List<Double> point : ring) {
                        if (point.get(0) > maxLat) maxLat = point.get(0);
                        if (point.get(0) < minLat) minLat = point.get(0);
                        if (point.get(1) > maxLon) maxLon = point.get(1);
                        if (point.get(1) < minLon) minLon = point.get(1);
                    }
                }
                double lat = (maxLat + minLat) / 2;
                double lon = (maxLon + minLon) / 2;
                if (lat > 54.0 && lat < 57.0) {
                    return new Coordinates(lat, lon);
                } else if (lon > 54.0 && lon < 57.0) {
                    return new Coordinates(lon, lat);
                }
                return null;
            }
            default:
                return null;
        }
    }

    public final int getDistrictId() {
        return districtId;
    }

    public final List<ObjectPrevInfo> getObjects() {
        return objects;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CategoryObject)) return false;

        CategoryObject categoryObject = (CategoryObject) other;
        if (!Objects.equals(address, categoryObject.address)) return false;
        if (!Objects.equals(geometry, categoryObject.geometry)) return false;
        if (districtId != categoryObject.districtId) return false;
        if (!Objects.equals(objects, categoryObject.objects)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes address, geometry, districtId and objects in that order, multiplying by 31 at
        // each step; a null reference adds 0.
        return ((Objects.hashCode(address) * 31 + Objects.hashCode(geometry)) * 31 + districtId) * 31 + Objects.hashCode(objects);
    }

    @Override
    public String toString() {
        return "CategoryObject(address=" + address + ", geometry=" + geometry + ", districtId=" + districtId
                + ", objectsPrevInfo=" + objects + ")";
    }
}
