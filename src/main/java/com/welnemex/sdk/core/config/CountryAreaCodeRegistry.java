/*
 * Keeps an in-process map from country code to area code, filled by register or by loading a JSON
 * array from the SDK's preferences. saveCountryAreaCodes writes every entry as [{countryCode,
 * areaCode}, ...]. loadCountryAreaCodes replaces the map with what was saved, so calling load
 * after register drops any entries that were not saved. Every public method is synchronized on the
 * class, which guards the lazily created map.
 */
package com.welnemex.sdk.core.config;

import android.content.Context;

import com.welnemex.sdk.core.control.SharedPreferencesControl;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The country area codes the platform has sent, one entry per country code, kept in the SDK's
 * preferences so that a later start knows them.
 */
public class CountryAreaCodeRegistry {
    private static final String KEY = "CountryAreaCodes";
    private static Map<String, CountryAreaCode> registry;

    public static class CountryAreaCode {
        public String countryCode;
        public String areaCode;

        public static CountryAreaCode fromJson(JSONObject json) {
            CountryAreaCode code = new CountryAreaCode();
            // A null json gives an entry whose fields are both null.
            if (json != null) {
                // The null fallback leaves a missing field null rather than empty.
                code.countryCode = json.optString("countryCode", null);
                code.areaCode = json.optString("areaCode", null);
            }
            return code;
        }
    }

    /**
     * How many entries are registered under the code: 0 or 1.
     */
    public static synchronized int getCountryAreaCodeCount(String countryCode) {
        // A null code can match, since LinkedHashMap allows a null key.
        return registry().containsKey(countryCode) ? 1 : 0;
    }

    public static synchronized void register(String countryCode, CountryAreaCode code) {
        // Registering the same code again replaces the area code but keeps the entry's first
        // insertion position.
        registry().put(countryCode, code);
    }

    public static synchronized void saveCountryAreaCodes(Context context) {
        JSONArray array = new JSONArray();
        try {
            for (CountryAreaCode code : registry().values()) {
                array.put(new JSONObject().put("countryCode", code.countryCode).put("areaCode", code.areaCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array is written even after a JSONException, holding only the entries added before
        // it.
        SharedPreferencesControl.putString(context, KEY, array.toString());
    }

    /**
     * Reads back what was saved; called once the SDK starts in the game activity.
     */
    public static synchronized void loadCountryAreaCodes(Context context) {
        // A fresh map replaces the old one before parsing, so unreadable saved text leaves it
        // empty or partly filled.
        registry = new LinkedHashMap<>();
        try {
            // The default [] means a first start loads nothing.
            JSONArray array = new JSONArray(SharedPreferencesControl.getString(context, KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                CountryAreaCode code = CountryAreaCode.fromJson(array.getJSONObject(i));
                // Entries keep their saved order; if a countryCode repeats, the last entry's
                // areaCode wins.
                registry.put(code.countryCode, code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static Map<String, CountryAreaCode> registry() {
        if (registry == null) {
            registry = new LinkedHashMap<>();
        }
        return registry;
    }
}
