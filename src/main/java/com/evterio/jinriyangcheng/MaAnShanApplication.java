/*
 * Sets up the app process: attachBaseContext installs MultiDex before onCreate runs. onCreate
 * starts RippleApi in every process; the main process alone then starts, in order, the service
 * registry, preferences, analytics, sharing, the X5 web core, push, data collection, leak
 * detection, routing, crash reporting, Sensors analytics, the recorder base, the LitePal database,
 * and finally resets a stored download id. The isDeBug flag switches router logging and debug mode
 * and the crash reporter's debug mode.
 */
package com.evterio.jinriyangcheng;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.sensors.SensorsApi;
import com.evterio.base.service.IService;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.push.IPush;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.base.utils.ProcessUtils;
import com.evterio.jinriyangcheng.service.ServiceImp;
import com.evterio.recorder.BaseApplication;
import com.evterio.share.umeng.UMengShareApi;
import com.evterio.ugc.thirdlibrary.NineGridVidew;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import org.litepal.LitePal;

public class MaAnShanApplication extends Application {
    
    /**
     * Folder name handed to RippleApi at startup.
     */
    private static final String APP_NAME = OnAirConsts.APP_DIR;

    /**
     * Fixed to true, so router debug output and crash-report debug mode are always on.
     */
    private boolean isDeBug = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded by
        // everything that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();  
        // Runs in every process of the app, unlike the block below.
        RippleApi.getInstance().init(this, APP_NAME);

        // Other processes skip all SDK setup below, so code in them can't rely on it.
        if (ProcessUtils.isMainProcess()) {
            ServiceImp.getInstance();
            // Must come before SpManager.getInstance at the end of this block.
            SpManager.init(this);
            UMengAnalyticsApi.initUmengSDK(this);
            UMengShareApi.getInstance();
            NineGridVidew.getInstance().init();
            initX5();
            IService.getService(IPush.class).init();
            IService.getService(ICollect.class).init(this, OnAirConsts.APP_CODE_COLLECT,OnAirConsts.COMPANY_ID_COLLECT);
            LeakCanary.install(this);

            // openLog and openDebug are called before ARouter.init, because the router reads these
            // settings when it initializes.
            if (isDeBug) {
                // 打印日志
                ARouter.openLog();
                // 开启调试模式
                ARouter.openDebug();
            }

            ARouter.init(this);

            CrashReport.initCrashReport(getApplicationContext(), OnAirConsts.BUGLY_APP_ID, isDeBug);
            SensorsApi.initSensorsDataSDK(this);
            BaseApplication.init(this);
            LitePal.initialize(this);
            // Writes 0 under DOWNLOAD_ID_KEY on every main-process start, so a download id stored
            // in an earlier run is dropped.
            SpManager.getInstance().set("DOWNLOAD_ID_KEY", 0L);
        }
    }

    private void initX5() {
        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        // An already loaded core only gets a log line; otherwise the environment is initialized
        // with a callback whose results are only logged, and nothing here waits for them.
        if(QbSdk.isTbsCoreInited()) {
            Log.d("TAG", "QbSdk.isTbsCoreInited: true 已经加载x5内核");
        } else {
            Log.d("TAG", "QbSdk.isTbsCoreInited: false 还没加载x5内核");
            // sdk内核初始化周期回调
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Log.d("TAG", "onCoreInitFinished: x5内核初始化");
                }

                @Override
                public void onViewInitFinished(boolean isInitSuccess) {
                    Log.d("TAG", "onViewInitFinished: x5内核初始化:" + isInitSuccess);
                }
            };
            QbSdk.initX5Environment(this, cb);
        }
    }
}
