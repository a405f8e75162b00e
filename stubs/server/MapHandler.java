// Part of the local replacement of the app's servers (see LocalServer): the district map API
// (app.map.api.MapApi) and the open-data API with closed roads (app.alrarex.network.MapApi).
// Store lists: "map_categories" (map.Category, items [{id,title,code}]), "map_places"
// (CategoryObject: address, geometry, district_id, objects [ObjectPrevInfo]), "map_object_info"
// (ObjectInfo + object_id), "district_search" (SearchData), "od_categories" ({id, name, datasets
// [{id, category_id, ehd_id, name}]}), "od_objects" (MapPoint with dataset_id, coordinates
// [{latitude, longitude}]), "closed_roads" (ClosedRoadInfo + geometry; ts_from/ts_to in seconds),
// "addresses" ({formatted_address, lat, lng}) for the geocoder (ru.welveria.ovsa.tool.LocationHelper).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.ChatHandler.string;
import static server.PortalHandler.contains;
import static server.PortalHandler.toArray;

final class MapHandler {
    private MapHandler() {
    }

    static void register(Http.Routes routes, Store store) {
        registerGeocoder(routes, store);
        // District map: item counts are the objects the places hold for each item.
        routes.get("/api/map/mobile/v1/categories", request -> {
            JsonArray categories = new JsonArray();
            for (JsonObject category : store.list("map_categories")) {
                JsonObject c = category.deepCopy();
                if (c.has("items")) {
                    for (JsonElement item : c.getAsJsonArray("items")) {
                        String id = string(item.getAsJsonObject(), "id");
                        item.getAsJsonObject().addProperty("count", objectsOf(store, id).size());
                    }
                }
                categories.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("categories", categories);
            return mapReply(data);
        });
        routes.get("/api/map/mobile/v1/objects", request -> {
            String category = String.valueOf(request.query("category"));
            JsonArray districts = new JsonArray();
            for (JsonObject place : store.list("map_places")) {
                JsonArray objects = new JsonArray();
                for (JsonElement o : place.getAsJsonArray("objects")) {
                    if (category.equals(string(o.getAsJsonObject(), "category_id"))) objects.add(o);
                }
                if (objects.isEmpty()) continue;
                JsonObject p = place.deepCopy();
                p.add("objects", objects);
                districts.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("districts", districts);
            return mapReply(data);
        });
        routes.get("/api/map/mobile/v1/object/{object_id}", request -> {
            JsonObject info = store.find("map_object_info", "object_id", request.var("object_id"));
            if (info == null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 404);
                return Http.json(404, reply);
            }
            return mapReply(info);
        });
        routes.get("/aisearch/mydistrict_suggest/suggest", request -> {
            String q = String.valueOf(request.query("q")).toLowerCase(Locale.ROOT);
            int size = request.query("group_size") == null ? 10 : Integer.parseInt(request.query("group_size"));
            List<JsonObject> found = store.where("district_search", s -> contains(s, q, "title", "address"));
            JsonObject object = new JsonObject();
            object.add("data", toArray(found.subList(0, Math.min(size, found.size()))));
            object.addProperty("count", found.size());
            JsonObject reply = new JsonObject();
            reply.add("object", object);
            return Http.json(reply);
        });

        // Open data: map search (layers by dataset name, objects by name or address, nearest first;
        // a trailing * asks for words starting so).
        routes.get("/aisearch/map_search/search", request -> {
            String q = String.valueOf(request.query("q")).toLowerCase(Locale.ROOT).replaceAll("\\*$", "");
            int size = request.query("pagesize") == null ? 20 : Integer.parseInt(request.query("pagesize"));
            JsonArray layers = new JsonArray();
            for (JsonObject category : store.list("od_categories")) {
                for (JsonElement d : category.getAsJsonArray("datasets")) {
                    JsonObject dataset = d.getAsJsonObject();
                    if (!contains(dataset, q, "name")) continue;
                    JsonObject layer = new JsonObject();
                    layer.add("id", dataset.get("id"));
                    layer.add("title", dataset.get("name"));
                    layer.add("category_id", dataset.get("category_id"));
                    layer.addProperty("objects_count", objectsOfDataset(store, string(dataset, "id")).size());
                    layers.add(layer);
                }
            }
            List<JsonObject> objects = store.where("od_objects", o -> contains(o, q, "name", "address"));
            if (request.query("lat") != null && request.query("lon") != null) {
                double lat = Double.parseDouble(request.query("lat"));
                double lon = Double.parseDouble(request.query("lon"));
                objects.sort(Comparator.comparingDouble(o -> distance(o, lat, lon)));
            }
            JsonArray found = new JsonArray();
            for (JsonObject o : objects.subList(0, Math.min(size, objects.size()))) {
                JsonObject item = new JsonObject();
                item.add("id", o.get("id"));
                item.add("title", o.get("name"));
                item.addProperty("address", string(o, "address"));
                item.addProperty("phone", string(o, "phone"));
                item.add("dataset_id", o.get("dataset_id"));
                JsonObject location = new JsonObject();
                JsonObject point = firstPoint(o);
                if (point != null) {
                    location.add("lat", point.get("latitude"));
                    location.add("lon", point.get("longitude"));
                }
                item.add("location", location);
                found.add(item);
            }
            // No group when nothing was found: a group is never empty.
            JsonArray layerGroups = new JsonArray();
            if (!layers.isEmpty()) layerGroups.add(layers);
            JsonArray objectGroups = new JsonArray();
            if (!found.isEmpty()) objectGroups.add(found);
            JsonObject result = new JsonObject();
            result.add("maplayer", layerGroups);
            result.add("mapobject", objectGroups);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "ok");
            reply.add("result", result);
            return Http.json(reply);
        });
        routes.get("/api/opendata/v1/frontend/json/ru/dataset_objects", request -> {
            List<String> ids = new ArrayList<>();
            if (request.query("filter") != null) {
                JsonObject filter = JsonParser.parseString(request.query("filter")).getAsJsonObject();
                if (filter.has("id")) filter.getAsJsonArray("id").forEach(id -> ids.add(id.getAsString()));
            }
            int perPage = request.query("per-page") == null ? 50 : Integer.parseInt(request.query("per-page"));
            List<JsonObject> found = store.where("od_objects", o -> ids.contains(string(o, "id")));
            return items(toArray(found.subList(0, Math.min(perPage, found.size()))));
        });
        routes.get("/api/opendata/v1/frontend/json/ru/categories", request -> {
            JsonArray categories = new JsonArray();
            for (JsonObject category : store.list("od_categories")) {
                JsonObject c = category.deepCopy();
                int total = 0;
                for (JsonElement d : c.getAsJsonArray("datasets")) {
                    int count = objectsOfDataset(store, string(d.getAsJsonObject(), "id")).size();
                    d.getAsJsonObject().addProperty("objects_count", count);
                    total += count;
                }
                c.addProperty("datasets_app_count", c.getAsJsonArray("datasets").size());
                if (total > 0) categories.add(c);
            }
            return items(categories);
        });
        routes.get("/api/opendata/v1/frontend/json/ru/datasets/{id}", request -> {
            String id = request.var("id");
            boolean known = false;
            for (JsonObject category : store.list("od_categories")) {
                for (JsonElement d : category.getAsJsonArray("datasets")) known |= id.equals(string(d.getAsJsonObject(), "id"));
            }
            if (!known) return Http.text(404, "text/plain", "Unknown dataset");
            JsonObject reply = new JsonObject();
            reply.addProperty("id", id);
            reply.add("objects", toArray(objectsOfDataset(store, id)));
            return Http.json(reply);
        });

        // Closed roads: only those closed now (ts_from <= now <= ts_to).
        routes.get("/alrarex", request -> {
            long now = System.currentTimeMillis() / 1000;
            JsonArray features = new JsonArray();
            for (JsonObject road : store.list("closed_roads")) {
                if (road.get("ts_from").getAsLong() > now || road.get("ts_to").getAsLong() < now) continue;
                JsonObject feature = new JsonObject();
                feature.add("id", road.get("id"));
                feature.add("geometry", road.get("geometry"));
                features.add(feature);
            }
            return Http.json(features);
        });
        routes.get("/alrarex/{id}", request -> {
            JsonObject road = store.find("closed_roads", "id", request.var("id"));
            if (road == null) return Http.text(404, "text/plain", "Unknown road");
            JsonObject info = road.deepCopy();
            info.remove("geometry");
            return Http.json(info);
        });
    }

    /** Geocoding: an address gives the held addresses that contain it; latlng the nearest one. */
    static void registerGeocoder(Http.Routes routes, Store store) {
        // Only the held "addresses" list answers here, and any key parameter is ignored, unlike
        // the public Geocoding API this path follows, which refuses a request without a valid key
        // and can geocode any address.
        routes.get("/maps/api/geocode/json", request -> {
            List<JsonObject> found = new ArrayList<>();
            if (request.query("address") != null) {
                String address = request.query("address").toLowerCase(Locale.ROOT).trim();
                // Finding is a text test through contains with the query lower-cased and trimmed,
                // not geocoding, so an address that is spelled differently from a held
                // formatted_address finds nothing.
                found = store.where("addresses", a -> contains(a, address, "formatted_address"));
            } else if (request.query("latlng") != null) {
                // A latlng without a comma or with a part that is not a number throws here, and
                // RestHandler turns that into a 500 plain-text reply, where the public API answers
                // with status INVALID_REQUEST.
                String[] latLng = request.query("latlng").split(",");
                double lat = Double.parseDouble(latLng[0]);
                double lng = Double.parseDouble(latLng[1]);
                // Reverse lookup gives at most one result, the held address with the smallest
                // squared difference in degrees, where the public API returns several results for
                // one point.
                store.list("addresses").stream()
                        .min(Comparator.comparingDouble(a -> Math.pow(a.get("lat").getAsDouble() - lat, 2) + Math.pow(a.get("lng").getAsDouble() - lng, 2)))
                        .ifPresent(found::add);
            }
            JsonArray results = new JsonArray();
            for (JsonObject a : found) {
                JsonObject location = new JsonObject();
                location.add("lat", a.get("lat"));
                location.add("lng", a.get("lng"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                // Each result carries only formatted_address and geometry.location, without the
                // address_components, place_id and types that the public API's results also hold.
                JsonObject result = new JsonObject();
                result.add("formatted_address", a.get("formatted_address"));
                result.add("geometry", geometry);
                results.add(result);
            }
            JsonObject reply = new JsonObject();
            // A request with neither address nor latlng comes out as ZERO_RESULTS here, where the
            // public API answers INVALID_REQUEST.
            reply.addProperty("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
            reply.add("results", results);
            return Http.json(reply);
        });
    }

    private static List<JsonObject> objectsOf(Store store, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject place : store.list("map_places")) {
            for (JsonElement o : place.getAsJsonArray("objects")) {
                if (String.valueOf(categoryId).equals(string(o.getAsJsonObject(), "category_id"))) out.add(o.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> objectsOfDataset(Store store, String datasetId) {
        return store.where("od_objects", o -> String.valueOf(datasetId).equals(string(o, "dataset_id")));
    }

    private static JsonObject firstPoint(JsonObject object) {
        JsonElement coordinates = object.get("coordinates");
        return coordinates != null && coordinates.isJsonArray() && coordinates.getAsJsonArray().size() > 0
                ? coordinates.getAsJsonArray().get(0).getAsJsonObject() : null;
    }

    /** Squared degree distance, scaled for latitude: enough to order nearby points. */
    private static double distance(JsonObject object, double lat, double lon) {
        JsonObject p = firstPoint(object);
        if (p == null) return Double.MAX_VALUE;
        double dLat = p.get("latitude").getAsDouble() - lat;
        double dLon = (p.get("longitude").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
    }

    private static Http.Reply mapReply(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return Http.json(reply);
    }

    private static Http.Reply items(JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return Http.json(reply);
    }
}
