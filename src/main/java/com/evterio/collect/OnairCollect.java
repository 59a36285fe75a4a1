/*
 * Collects device and app details and posts analytics events as JSON to a collection server. init
 * stores the context, app code and company id in static fields, makes sure a fallback device id
 * exists in shared preferences, and sends an init event. Later getBaseMessage calls send behaviour
 * events using the same fields. Both senders wrap the event with a device snapshot from
 * collToServer, plus the app code, company id, a timestamp and a key derived from them, and post
 * it to a URL built from the app code, company id and device id. Responses and errors are only
 * logged.
 */
package com.evterio.collect;

import android.content.Context;
import android.util.Log;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.collect.util.CheckUtil;
import com.evterio.base.utils.MD5;
import com.evterio.collect.util.SharedPreferencesHelper;
import com.evterio.collect.util.UtilsPhone;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OnairCollect {
    /**
     * Base address of the collection server; both senders append the app code, a version segment,
     * the company id and the device id to it.
     */
    private static String netname = OnAirConsts.COLLECT;
    /**
     * Preferences store named onair, holding the fallback device id under the key onair; it is
     * assigned by init, so the other methods rely on init having run first.
     */
    public static SharedPreferencesHelper helper;
    /**
     * Static, so the values written by init through any instance are seen by every instance and by
     * the static collToServer.
     */
    private static Context context;
    private static String appCode;
    private static String companyId;

    /**
     * Must run before the other methods. The onair key is only written when empty, so once stored
     * the fallback id (a millisecond count followed by onair) stays the same across later calls.
     */
    public void init(Context context, String appCode, String companyId, String userName, String thumbnail, String userId){
        this.context = context;
        this.appCode = appCode;
        this.companyId = companyId;
        helper = SharedPreferencesHelper.getInstance(context, "onair");
        // collToServer returns null until context is set, so this guard only fails when init is
        // given a null context; it is called again below to get a fresh snapshot for the event.
        if(collToServer() != null){
            if(!CheckUtil.checkNotNull(helper.getString("onair")))
                helper.putString("onair", System.currentTimeMillis()+"onair");
            getinitMessage(collToServer(), userName,thumbnail,userId);
        }

    }


    /**
     * 上报初始化
     *
     * @param baseinfo
     */
    private void getinitMessage(JSONObject baseinfo, String userName, String thumbnail, String userId) {
        Log.d("TAG","onair init -----------------------");
        JSONObject obj = null;
        if(baseinfo != null && !baseinfo.toString().equals("")){
            try {
                obj = new JSONObject();
                obj.put("baseInfo", baseinfo);
                JSONObject eventInfo = new JSONObject();
                eventInfo.put("eventType", "init");
                eventInfo.put("eventTime", getCurrTime());
                eventInfo.put("userName", userName);
                eventInfo.put("thumbnail", thumbnail);
                eventInfo.put("userId", userId);
                obj.put("eventInfo", eventInfo);
                obj.put("accessToken", "312312");
                // The key is MD5.Md5 of appCode and companyId joined without a separator, so it
                // changes only when either of them does.
                obj.put("secretKey", MD5.Md5(appCode + companyId));
                obj.put("timeStamp", System.currentTimeMillis());
                obj.put("appCode", appCode);
                obj.put("companyId", companyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("collect", "params: " + obj.toString());
            Log.i("collect", "url: " + netname + appCode + "/v1/" + companyId + "/"+ (CheckUtil.checkNotNull(UtilsPhone.getIMEI())?UtilsPhone.getIMEI():helper.getString("onair")) + "/serviceCode/web/behavior/");
            // The device segment is the IMEI when CheckUtil accepts it, otherwise the stored
            // fallback id; init events go to the behavior path.
            String url = netname + appCode + "/v1/" + companyId + "/"+ (CheckUtil.checkNotNull(UtilsPhone.getIMEI())?UtilsPhone.getIMEI():helper.getString("onair")) + "/serviceCode/web/behavior/";
            // The outcome only reaches the log; nothing is retried on error.
            DefaultHttpManager.getInstance().postJsonStringForData(2, url, obj.toString(), new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String response) {
                    Log.e("TAG", "----" + response);
                }

                @Override
                public void onResponseError(Throwable error) {
                    Log.e("TAG", "----" + error.getMessage());
                }
            });
        }
    }

    /**
     * 上报行为信息
     *
     * @param eventInfo
     */
    public void getBaseMessage(JSONObject eventInfo) {
        // A null eventInfo, or one whose text is empty, skips the request entirely; this is what
        // happens when OnairCollectManager fails to build the event.
        JSONObject obj = new JSONObject();
        if(eventInfo != null && !eventInfo.toString().equals("")){
            try {
                // Takes a fresh device snapshot for each event instead of reusing the one from
                // init.
                obj.put("baseInfo", collToServer());
                obj.put("eventInfo", eventInfo);
                obj.put("accessToken", "312312");
                obj.put("secretKey", MD5.Md5(appCode + companyId));
                obj.put("timeStamp", System.currentTimeMillis());
                obj.put("appCode", appCode);
                obj.put("companyId", companyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("collect", "params: " + obj.toString());
            Log.i("collect", "url: " + netname + appCode + "/v1/" + companyId + "/" + (CheckUtil.checkNotNull(UtilsPhone.getIMEI())?UtilsPhone.getIMEI():helper.getString("onair")) + "/versionId/companyId/userId/serviceCode/web/action/");
            // Same device segment as init, but behaviour events go to the action path.
            String url = netname + appCode + "/v1/" + companyId + "/" + (CheckUtil.checkNotNull(UtilsPhone.getIMEI())?UtilsPhone.getIMEI():helper.getString("onair")) + "/serviceCode/web/action/";

            DefaultHttpManager.getInstance().postJsonStringForData(2, url, obj.toString(), new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String response) {
                    Log.e("TAG", "----" + response);
                }

                @Override
                public void onResponseError(Throwable error) {
                    Log.e("TAG", "----" + error.getMessage());
                }
            });

        }

    }

    /**
     * 设备相关信息收集
     */
    public static JSONObject collToServer() {
        // Returns null before init has stored a context; otherwise it builds a new object on each
        // call.
        if (context == null)
            return null;
        JSONObject jsonObject = new JSONObject();

        try {
            String cpu = "";
            // CPU entries are concatenated with no separator; a null or empty array leaves cpu as
            // an empty string.
            if (UtilsPhone.getCpuInfo() != null && UtilsPhone.getCpuInfo().length >0)
                for (int i = 0; i < UtilsPhone.getCpuInfo().length; i++) {
                    cpu += UtilsPhone.getCpuInfo()[i];
                }
            // Called with the context before the remaining device getters; its return value is
            // unused.
            UtilsPhone.getInstance(context);
            jsonObject.put("time", getCurrTime());
            jsonObject.put("deviceId", CheckUtil.checkNotNull(UtilsPhone.getIMEI())?UtilsPhone.getIMEI():helper.getString("onair"));
            jsonObject.put("phoneNumber", "");
            jsonObject.put("deviceBrand", UtilsPhone.getBrand());//硬件品牌
            jsonObject.put("deviceModel", UtilsPhone.getModel());//硬件型号
            jsonObject.put("osVersion", UtilsPhone.getVersion());//系统版本
            jsonObject.put("platform", "ANDROID");//系统平台
            jsonObject.put("language", UtilsPhone.getLanguage());//系统语言
            jsonObject.put("cpu", cpu);//cpu信息
            jsonObject.put("totalMemory", UtilsPhone.getTotalRam());//内存大小
            jsonObject.put("availMemory", UtilsPhone.getAvailMemory());//可用内存
            jsonObject.put("screenWidth", UtilsPhone.getwidth());//屏幕宽
            jsonObject.put("screenHeight", UtilsPhone.gethigh());//屏幕高
            jsonObject.put("networkType", UtilsPhone.getNetworkState());//网络状况
            // MAC address and IP are filled only when the network state is exactly WIFI, and the
            // carrier name only otherwise; the group that does not apply is sent as empty strings.
            jsonObject.put("macAddress", UtilsPhone.getNetworkState().equals("WIFI")?UtilsPhone.getMacAddress():"");
            jsonObject.put("ip", UtilsPhone.getNetworkState().equals("WIFI")?String.valueOf(UtilsPhone.getiPAddress()):"");
            jsonObject.put("networkOperator", UtilsPhone.getNetworkState().equals("WIFI")?"":UtilsPhone.getProvider());
            jsonObject.put("appVersion", UtilsPhone.getAppVersion(context));
            jsonObject.put("appName", UtilsPhone.getAppName(context));
            jsonObject.put("appSoftware", "");
            // Location arrives as latitude and longitude joined by &; for example, 31.2&121.5
            // gives latitude 31.2 and longitude 121.5.
            jsonObject.put("latitude", CheckUtil.checkNotNull(UtilsPhone.getLocation(context))?UtilsPhone.getLocation(context).split("&")[0]:"");
            jsonObject.put("longitude", CheckUtil.checkNotNull(UtilsPhone.getLocation(context))?UtilsPhone.getLocation(context).split("&")[1]:"");
            jsonObject.put("country", "");
            jsonObject.put("region", "");
            jsonObject.put("city", "");
            jsonObject.put("city", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取当前时间
     */
    public static String getCurrTime() {
        // Builds a new formatter on each call, using the device's default time zone, and yields a
        // 19-character local timestamp without milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = format.format(new Date());
        return currentTime;
    }
}
