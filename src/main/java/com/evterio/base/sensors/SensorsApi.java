package com.evterio.base.sensors;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Starts the Sensors analytics SDK. It uploads to "sa" under the analytics base URL, the system
 * property onair.sensors.url (default http://localhost:8360/).
 */
public class SensorsApi {

    public static void initSensorsDataSDK(Context context) {
        String serverUrl = System.getProperty("onair.sensors.url", "http://localhost:8360/") + "sa";
        SAConfigOptions options = new SAConfigOptions(serverUrl);
        // The views' click handlers report through SensorsDataAutoTrackHelper.trackViewOnClick.
        options.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START
                | SensorsAnalyticsAutoTrackEventType.APP_END
                | SensorsAnalyticsAutoTrackEventType.APP_CLICK);
        SensorsDataAPI.startWithConfigOptions(context, options);
    }
}
