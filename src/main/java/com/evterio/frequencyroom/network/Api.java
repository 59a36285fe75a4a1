/*
 * Builds the full URLs of three app endpoints: each one joins the shared public base URL, an
 * endpoint path, and the app code suffix appended after the path.
 */
package com.evterio.frequencyroom.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {
    public static String queryPostByModelId() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryPostByModuleId" + OnAirConsts.faBuAppCode();
    }

    public static String queryAppModule4page() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryAppModule4page" + OnAirConsts.faBuAppCode();
    }

    public static String queryLiveByModuleType() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryLiveByModuleType" + OnAirConsts.faBuAppCode();
    }
}
