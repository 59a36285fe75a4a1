package com.evterio.base.onair;

import java.net.URI;

/**
 * The app's ids and keys, and the backend addresses. The addresses are settings read from Java
 * system properties (see README "Settings"); each ends with "/".
 */
public class OnAirConsts {

    /**
     * Used when a property is unset. It ends with "/" as Retrofit's baseUrl requires.
     */
    private static final String DEFAULT_URL = "http://localhost:8360/";

    public static final String APP_DIR = "jinriyangcheng";
    public static final String COMPANY_ID = "yangcheng";
    public static final String APP_CODE_COLLECT = "jryc";
    /**
     * Same value as COMPANY_ID, so changing COMPANY_ID changes both.
     */
    public static final String COMPANY_ID_COLLECT = COMPANY_ID;
    public static final String BUGLY_APP_ID = "jinriyangcheng";
    public static final String ACCESS_TOKEN = "jinriyangcheng-access-token";
    public static final String APP_SECRECT = "jinriyangcheng-app-secret";

    /** App code of the toc endpoints (appCode()) and of the publishing endpoints (faBuAppCode()). */
    private static final String APP_CODE = "jryc";
    private static final String FABU_APP_CODE = "jryc_fabu";

    /** Base URL of the collect server, read once when this class loads. */
    public static final String COLLECT = System.getProperty("onair.collect.url", DEFAULT_URL);

    /** Host of the H5 pages that shares link to (they live under publicUrl()). */
    public static final String H5_HOST = URI.create(publicUrl()).getHost();

    /** Base URL of the backend; paths like "api/xy/..." are appended to it. */
    public static String publicUrl() {
        // Read on every call, unlike COLLECT and H5_HOST, which keep the value seen at class load.
        // For the default, H5_HOST is "localhost".
        return System.getProperty("onair.public.url", DEFAULT_URL);
    }

    /** Query suffix of the toc endpoints, appended to the path as it is. */
    public static String appCode() {
        // For example, "?appCode=jryc&companyId=yangcheng". The path must not already carry a
        // query.
        return "?appCode=" + APP_CODE + "&companyId=" + COMPANY_ID;
    }

    /** Query suffix of the publishing endpoints, appended to the path as it is. */
    public static String faBuAppCode() {
        return "?appCode=" + FABU_APP_CODE + "&companyId=" + COMPANY_ID;
    }
}
