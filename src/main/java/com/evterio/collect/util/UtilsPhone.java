package com.evterio.collect.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device values for the collection reports, read from the Android APIs. getInstance gives it the
 * context the getters without a context argument use; getCpuInfo needs none.
 */
public class UtilsPhone {

    private static final UtilsPhone INSTANCE = new UtilsPhone();
    /**
     * Set by getInstance; getters that use it throw NullPointerException before the first
     * getInstance call.
     */
    private static Context context;

    private UtilsPhone() {
    }

    public static UtilsPhone getInstance(Context context) {
        // Each call replaces the stored context; the application context holds no activity alive.
        UtilsPhone.context = context.getApplicationContext();
        return INSTANCE;
    }

    /** The device id, or "" where the system withholds it (Android 10 and later, no permission). */
    public static String getIMEI() {
        try {
            // getDeviceId needs READ_PHONE_STATE; without it the system throws the
            // SecurityException caught below.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The processor: hardware name and supported ABIs, e.g. "qcom arm64-v8a,armeabi-v7a". */
    public static String[] getCpuInfo() {
        // One element only; SUPPORTED_ABIS lists the preferred ABI first.
        return new String[]{Build.HARDWARE + " " + TextUtils.join(",", Build.SUPPORTED_ABIS)};
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Total memory in bytes. */
    public static long getTotalRam() {
        // Each call takes a fresh snapshot, so total and available come from separate reads.
        return memoryInfo().totalMem;
    }

    /** Available memory in bytes. */
    public static long getAvailMemory() {
        return memoryInfo().availMem;
    }

    public static int getwidth() {
        // Pixels in the current orientation; width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int gethigh() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** "WIFI", "MOBILE", or "NONE" without a connection. */
    public static String getNetworkState() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getMacAddress() {
        return wifiInfo().getMacAddress();
    }

    /** The Wi-Fi IPv4 address as "a.b.c.d". */
    public static String getiPAddress() {
        int ip = wifiInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /** The name of the mobile network operator. */
    public static String getProvider() {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /**
     * Takes its own context, so it works without getInstance.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The last known location as "lat&lng", or "" without permission or a known location. */
    public static String getLocation(Context context) {
        // Context.checkSelfPermission exists from API 23; only the coarse permission is checked.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Enabled providers only; the first with a cached fix wins, however old that fix is.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                // Degrees as doubles, e.g. "23.12&113.26".
                return location.getLatitude() + "&" + location.getLongitude();
            }
        }
        return "";
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    private static WifiInfo wifiInfo() {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }
}
