/*
 * Part of the stand-in for the app's own server, which can't be had: the city list (hot cities and
 * A..Z groups by pinyin) and the nearest city to a location, from data/cities.json.
 */
package standin.server;

import static standin.server.Router.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CityApi {
    private static final double EARTH_KM = 6371.0;

    private static final class City {
        String id;
        String name;
        String pinyin;
        String address;
        double lat;
        double lng;
    }

    private final List<City> cities = new ArrayList<>();
    private final List<String> hot = new ArrayList<>();

    CityApi(Data data) {
        JsonObject file = data.json("cities.json");
        // Each row: id, name, pinyin, address, latitude, longitude.
        for (JsonElement e : file.getAsJsonArray("cities")) {
            JsonArray row = e.getAsJsonArray();
            City c = new City();
            c.id = row.get(0).getAsString();
            c.name = row.get(1).getAsString();
            c.pinyin = row.get(2).getAsString();
            c.address = row.get(3).getAsString();
            c.lat = row.get(4).getAsDouble();
            c.lng = row.get(5).getAsDouble();
            cities.add(c);
        }
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City a, City b) {
                return a.pinyin.compareTo(b.pinyin);
            }
        });
        for (JsonElement e : file.getAsJsonArray("hot")) {
            hot.add(e.getAsString());
        }
    }

    void register(Router r) {
        r.on(Router.API + "city/listV102", this::list);
        r.on(Router.API + "city/locationV102", this::locate);
    }

    private City byId(String id) {
        for (City c : cities) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private Object list(Req req) {
        List<Object> hotList = new ArrayList<>();
        for (String id : hot) {
            City c = byId(id);
            if (c != null) {
                hotList.add(obj("id", c.id, "name", c.name));
            }
        }
        Map<String, List<Object>> words = new LinkedHashMap<>();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            words.put(String.valueOf(letter), new ArrayList<>());
        }
        for (City c : cities) {
            words.get(c.pinyin.substring(0, 1).toUpperCase()).add(obj("id", c.id, "name", c.name));
        }
        return obj("hot", hotList, "words", words);
    }

    private Object locate(Req req) throws ApiError {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(req.param("lat"));
            lng = Double.parseDouble(req.param("lng"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "定位参数错误");
        }
        if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180)) {
            throw new ApiError(ApiError.BAD_PARAM, "定位参数错误");
        }
        City nearest = null;
        double best = Double.MAX_VALUE;
        for (City c : cities) {
            double d = distanceKm(lat, lng, c.lat, c.lng);
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        return obj("city_info", obj("id", nearest.id, "name", nearest.name, "address", nearest.address));
    }

    /** Great-circle distance by the haversine formula. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
