/*
 * Stand-in for the JPush SDK's cell record (not served): one base station's ids and radio type,
 * as JSON.
 */
package cn.jpush.android.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a {
    private final JSONObject mRecord = new JSONObject();

    private void put(String key, Object value) {
        try {
            mRecord.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void a(int cellId) {
        put("cell_id", cellId);
    }

    public void d(int networkId) {
        put("network_id", networkId);
    }

    public void c(int systemId) {
        put("system_id", systemId);
    }

    public void b(int countryCode) {
        put("mcc", countryCode);
    }

    public void a(String radioType) {
        put("radio_type", radioType);
    }

    public String a() {
        return mRecord.toString();
    }

    public JSONArray b() {
        return new JSONArray().put(mRecord);
    }

    @Override
    public String toString() {
        return mRecord.toString();
    }
}
