/*
 * Checks the app after startup: the Application class, a value written at the end of onCreate,
 * that every service interface resolves, and the init report the backend receives with the device
 * id and secret key.
 */
package com.evterio.jinriyangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evterio.AppTestBase;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.dynamic.IDynamic;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.channel.IChannelReport;
import com.evterio.base.service.market.IMarket;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.push.IPush;
import com.evterio.base.service.report.IReport;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.shortvideopublish.IShortVideoPublish;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app starts with every service and sends its init report. */
public class AppTest extends AppTestBase {

    /**
     * Robolectric creates this application and runs its onCreate before each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsWithEveryServiceAndSendsTheInitReport() throws Exception {
        assertTrue(app instanceof MaAnShanApplication);
        // the last step of onCreate's main-process branch ran
        assertEquals(0L, (long) SpManager.getInstance().get("DOWNLOAD_ID_KEY", -1L));
        for (Class<?> service : new Class<?>[]{IShare.class, IThirdLogin.class, IUserData.class, IUpload.class,
                IPublish.class, IChat.class, IPush.class, IInteract.class, ICollect.class, IDynamic.class, IComment.class,
                ISensors.class, IShortVideoPublish.class, ILog.class, IMarket.class, IChannelReport.class, IReport.class}) {
            // Each interface in the array must resolve to an instance of that same interface; the
            // class name is the assertion message.
            assertTrue(service.getName(), service.isInstance(IService.getService(service)));
        }

        // no IMEI here, so the device id is the fallback id kept in "onair"
        String deviceId = app.getSharedPreferences("onair", 0).getString("onair", "");
        assertTrue(deviceId.endsWith("onair"));
        // The report is sent asynchronously, so the check waits for one report that has the device
        // id, the MD5 of the joined key strings and the "init" event type.
        idleUntil(() -> backend.reports().stream().anyMatch(r -> deviceId.equals(r.getJSONObject("baseInfo").getString("deviceId"))
                && MD5.Md5("jryc" + "yangcheng").equals(r.getString("secretKey"))
                && "init".equals(r.getJSONObject("eventInfo").getString("eventType"))));
    }
}
