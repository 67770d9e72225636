package app.ixdarex.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each feed's JSON under its key together with the change tag it was fetched with, so that a
 * feed whose tag has not changed is read from here instead of the server.
 */
public class JsonCache {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("json_cache", Context.MODE_PRIVATE);
    }

    public boolean isUpToDate(String key, String changeTag, Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.contains(key) && String.valueOf(changeTag).equals(prefs.getString(key + ".tag", null));
    }

    public JSONObject load(String key, Context context) throws JSONException {
        return new JSONObject(prefs(context).getString(key, "{}"));
    }

    public void save(String key, String changeTag, JSONObject json, Context context) {
        prefs(context).edit().putString(key, json.toString()).putString(key + ".tag", changeTag).apply();
    }
}
