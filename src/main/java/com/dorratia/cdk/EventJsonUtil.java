/*
 * Loads a game-event configuration from a JSON asset into static state: a point type string and a
 * map from point name to GameEvent. loadJSONFromAsset must run before the two getters; until then
 * getPointType returns the empty string and getGameEventById returns null. The map is never
 * cleared, so a second load adds to or overwrites entries from the first.
 */
package com.dorratia.cdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载Assets目录下的Json文件
 */

public class EventJsonUtil {

    protected static final String TAG = "[DorratiaOpenSDK]";
    /**
     * Set from point_type on each load, and set to the empty string when that key is absent.
     */
    private static String pointType = "";

    /**
     * Keyed by each entry's point_name; a later entry with the same point name replaces the
     * earlier one.
     */
    private static HashMap<String, GameEvent> GameEventMap = new HashMap<>();

    /**
     * Reads assets/dorratia_event.json as UTF-8. Errors are only printed, and entries parsed before
     * the failure stay in the map.
     */
    public static void loadJSONFromAsset(Context context) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open("dorratia_event.json"), "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine strips line breaks, so lines are joined with nothing between them, which
            // JSON whitespace rules allow.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            inputStreamReader.close();
            //解析data字符串
            JSONObject jsonObject = new JSONObject(builder.toString());


            //游戏事件配置
            pointType = jsonObject.optString("point_type", "");

            // getJSONArray throws if game_event is missing, which ends the load after pointType
            // has already been set.
            JSONArray jsonArray = jsonObject.getJSONArray("game_event");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                // getString throws on a missing point_name or event_name, which stops the loop, so
                // no entry after a bad one is loaded.
                String pointName = entry.getString("point_name");       //用相同的字段解析
                String eventName = entry.getString("event_name"); //用相同的字段解析
                // An entry with an empty event_name is skipped and gets no map entry.
                if (!TextUtils.isEmpty(eventName)) {
                    GameEvent model = new GameEvent();
                    model.setEventName(eventName);
                    // optString gives an empty string when event_token or event_value is absent,
                    // e.g. {"point_name":"p1","event_name":"e1"} maps p1 to a GameEvent with name
                    // e1, token "" and value "".
                    model.setEventToken(entry.optString("event_token"));
                    model.setEventValue(entry.optString("event_value"));
                    GameEventMap.put(pointName, model);
                }
            }

            Log.i(TAG, "加载hitalk_event.json完成");


        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //游戏通用事件
    public static GameEvent getGameEventById(String key) {
        // Looks up by point_name, not by event name, and returns null for an unknown key.
        return GameEventMap.get(key);
    }


    //游戏接入类型
    public static String getPointType() {
        return pointType;
    }
}
