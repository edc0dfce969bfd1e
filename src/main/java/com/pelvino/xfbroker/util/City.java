package com.pelvino.xfbroker.util;

import android.content.Context;

import com.pelvino.xfbroker.R;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The region tree (province, city, district, street) shipped with the app: json holds it, and
 * parseCity1/parseCity2 put the children of one node in strCity1.
 */
public class City {
    public static JSONObject json;
    public static String[] strCity1;
    private final Map<String, Object> mMap = new HashMap<>();

    public City(Context context) {
        if (json == null) {
            try (InputStreamReader in = new InputStreamReader(context.getResources().openRawResource(R.raw.city), StandardCharsets.UTF_8)) {
                json = (JSONObject) new JSONParser().parse(in);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        mMap.put("city", keys(json));
    }

    /** "city": the provinces. */
    public Map getMap() {
        return mMap;
    }

    public static void parseCity1(JSONObject node) {
        strCity1 = keys(node);
    }

    /** The children of a node: the keys of an object, or the items of a list. */
    public static void parseCity2(Object node) {
        strCity1 = node instanceof JSONObject ? keys((JSONObject) node) : (String[]) ((JSONArray) node).toArray(new String[0]);
    }

    private static String[] keys(JSONObject node) {
        String[] keys = (String[]) node.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        return keys;
    }
}
