/*
 * Sends three custom analytics events through the Sensors SDK singleton. Each public method names
 * its event and passes alternating property names and values to track, which packs them into a
 * JSONObject before handing it to SensorsDataAPI.
 */
package com.evterio.jinriyangcheng.service.sensors;

import com.evterio.base.service.sensorsdata.ISensors;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom events tracked through the Sensors SDK.
 */
public class SensorsImpl implements ISensors {

    @Override
    public void watchVideo(String docId, String title, String duration, String extra, String pushTime) {
        track("watchVideo", "docId", docId, "title", title, "duration", duration, "extra", extra, "pushTime", pushTime);
    }

    @Override
    public void clickRecommendColumn(String name, int position) {
        track("clickRecommendColumn", "name", name, "position", position);
    }

    @Override
    public void clickArea(String name) {
        track("clickArea", "name", name);
    }

    /** Tracks the event with the given name/value pairs as its properties. */
    private static void track(String event, Object... properties) {
        JSONObject json = new JSONObject();
        try {
            // properties must come as pairs with a String at each even index. For example, three
            // items reach i = 2 and then read properties[3], which is past the end.
            for (int i = 0; i < properties.length; i += 2) {
                json.put((String) properties[i], properties[i + 1]);
            }
        } catch (JSONException e) {
            // The checked JSONException is wrapped in an unchecked one, so the public methods need
            // no throws clause.
            throw new IllegalArgumentException(e);
        }
        SensorsDataAPI.sharedInstance().track(event, json);
    }
}
