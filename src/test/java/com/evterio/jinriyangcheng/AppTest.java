package com.evterio.jinriyangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.AppTestBase;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.EventConst;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.dynamic.IDynamic;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.base.service.log.channel.IChannelReport;
import com.evterio.base.service.market.IMarket;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.push.IPush;
import com.evterio.base.service.report.IReport;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.shortvideopublish.IShortVideoPublish;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.MD5;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class AppTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void appStartsWithEveryServiceAndSendsTheInitReport() throws Exception {
        assertTrue(app instanceof MaAnShanApplication);
        // the last step of onCreate's main-process branch ran
        assertEquals(0L, (long) SpManager.getInstance().get("DOWNLOAD_ID_KEY", -1L));
        for (Class<?> service : new Class<?>[]{IShare.class, IThirdLogin.class, IUserData.class, IUpload.class,
                IPublish.class, IChat.class, IPush.class, IInteract.class, ICollect.class, IDynamic.class, IComment.class,
                ISensors.class, IShortVideoPublish.class, ILog.class, IMarket.class, IChannelReport.class, IReport.class}) {
            assertTrue(service.getName(), service.isInstance(IService.getService(service)));
        }

        // no IMEI here, so the device id is the fallback id kept in "onair"
        String deviceId = app.getSharedPreferences("onair", 0).getString("onair", "");
        assertTrue(deviceId.endsWith("onair"));
        idleUntil(() -> backend.reports().stream().anyMatch(r -> deviceId.equals(r.getJSONObject("baseInfo").getString("deviceId"))
                && MD5.Md5("jryc" + "yangcheng").equals(r.getString("secretKey"))
                && "init".equals(r.getJSONObject("eventInfo").getString("eventType"))));
    }

    @Test
    public void publishEventSendsShareAndThirdPartyRegisterFields() throws Exception {
        logIn("u1", "张三");
        CollectInfo share = new CollectInfo();
        share.eventType = EventConst.SHARE;
        share.docid = "t1";
        share.url = "http://localhost/h5/t1";
        IService.getService(ICollect.class).publishEvent(share);
        CollectInfo register = new CollectInfo();
        register.eventType = EventConst.REGISTER;
        register.isThirdPlatform = true;
        register.name = "微信用户";
        register.source = "WEIXIN";
        IService.getService(ICollect.class).publishEvent(register);

        idleUntil(() -> backend.events().size() == 2);
        for (JSONObject event : backend.events()) {
            JSONObject info = event.getJSONObject("eventInfo");
            assertEquals("u1", info.getString("userId"));
            assertEquals(MD5.Md5("jryc" + "yangcheng"), event.getString("secretKey"));
            heard.add(info.getString("eventType").equals("share") ? info.getString("docid") + " " + info.getString("srclink")
                    : info.getString("nickName") + " " + info.getString("source"));
        }
        heard.sort(null);
        assertEquals("[t1 http://localhost/h5/t1, 微信用户 WEIXIN]", heard.toString());
    }

    @Test
    public void likesAndShareCountReachTheBackend() throws Exception {
        logIn("u1", "张三");
        IInteract interact = IService.getService(IInteract.class);
        SupportCallback callback = new SupportCallback() {
            public void supportStatus(boolean liked, int likeNum) { heard.add("status " + liked + " " + likeNum); }
            public void addSupportSuccess(int likeNum) { heard.add("add " + likeNum); }
            public void cancelSupportSuccess(int likeNum) { heard.add("cancel " + likeNum); }
            public void failed(boolean isAdd) { heard.add("failed " + isAdd); }
        };
        interact.addSupportNew(info("support"), callback);
        awaitHeard(1);
        assertTrue(backend.liked("u1", "sv1"));
        interact.checkSupport("sv1", callback);
        awaitHeard(2);
        interact.cancelSupportNew(info("support"), callback);
        awaitHeard(3);
        interact.cancelSupportNew(info("support"), callback);
        awaitHeard(4);
        assertEquals("[add 1, status true 1, cancel 0, failed false]", heard.toString());

        SupportInfo share = info("share");
        share.ACTION = 2;
        interact.addOneCount(share, 1, null);
        idleUntil(() -> backend.count("sv1", "share") == 1);
        assertEquals(2, backend.countLogs().get(0).getIntValue("action"));
    }

    @Test
    public void onlyTheAuthorDeletesACommentAndMutedUsersMayNotSpeak() throws Exception {
        IUserData user = IService.getService(IUserData.class);
        assertEquals("", user.getUserId());
        assertFalse(user.isLogined());
        logIn("u1", "张三");
        IComment comments = IService.getService(IComment.class);
        comments.deleteComment("{\"sid\":\"post1\",\"commentId\":\"c2\"}", heard::add);
        awaitHeard(1);
        comments.deleteComment("{\"sid\":\"post1\",\"commentId\":\"c1\"}", heard::add);
        awaitHeard(2);
        assertEquals("[false, true]", heard.toString());
        assertTrue(backend.comments("post1").stream().noneMatch(c -> "c1".equals(c.getString("commentId"))));

        user.querySpeakStatus(heard::add);
        awaitHeard(3);
        logIn("u3", "王五");
        user.querySpeakStatus(heard::add);
        awaitHeard(4);
        assertEquals("[false, true, true, false]", heard.toString());
    }

    @Test
    public void sharePanelCopiesTheLinkAndSharesThroughUMeng() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IShare share = IService.getService(IShare.class);
        ShareInfo info = new ShareInfo();
        info.pathUrl = "http://localhost/h5/t1";
        info.copyShow = true;
        share.addShareListener(listener());
        share.addActionListener(() -> {
            CopyUtils.copy(activity, info.pathUrl);
            heard.add("copy");
        });
        share.share(activity, info);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals("[微信, 朋友圈, QQ, QQ空间, 微博, 复制链接, 取消]", items(panel, "复制链接").toString());
        assertFalse(panel.isShowing());
        assertEquals(info.pathUrl, activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());

        // the listeners of the last share are gone: each result is heard once
        share.addShareListener(listener());
        share.share(activity, info);
        items(ShadowDialog.getLatestDialog(), "微信");
        ShareAction.setResultForTest(ShareAction.Result.SUCCESS);
        share.addShareListener(listener());
        share.share(activity, info);
        items(ShadowDialog.getLatestDialog(), "QQ");
        ShareAction.setResultForTest(ShareAction.Result.NOT_INSTALLED);
        assertEquals("[copy, start WEIXIN, error, start QQ, success QQ]", heard.toString());

        StatisticsInfo log = new StatisticsInfo();
        log.docId = "t1";
        log.type = "special";
        log.shareChannel = StatisticsInfo.getShareChannel(IShare.Platform.QQ);
        IService.getService(ILog.class).addActionLogByShare(log);
        idleUntil(() -> backend.shareLogs().size() == 1);
        JSONObject received = backend.shareLogs().get(0);
        assertEquals("t1 qq", received.getString("docId") + " " + received.getString("shareChannel"));
    }

    private void awaitHeard(int count) throws Exception {
        idleUntil(() -> heard.size() == count);
    }

    private static SupportInfo info(String countType) {
        SupportInfo info = new SupportInfo();
        info.id = "sv1";
        info.name = "短视频";
        info.type = "content";
        info.countType = countType;
        return info;
    }

    private IShare.IShareListener listener() {
        return new IShare.IShareListener() {
            public void start(IShare.Platform platform) { heard.add("start " + platform); }
            public void onSuccess(IShare.Platform platform, ShareInfo info) { heard.add("success " + platform); }
            public void onCancel() { heard.add("cancel"); }
            public void onError() { heard.add("error"); }
        };
    }

    /** The panel's item labels; clicks the item with the given label, if any. */
    private static List<String> items(Dialog panel, String click) {
        ViewGroup items = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            labels.add(((TextView) items.getChildAt(i)).getText().toString());
            if (labels.get(i).equals(click)) {
                items.getChildAt(i).performClick();
            }
        }
        return labels;
    }
}
