/*
 * Robolectric tests of BindPhoneActivity, the screen that binds a phone number to a third-party
 * account passed as JSON in the "userInfo" extra. view() builds the screen lazily on first lookup,
 * from THIRD unless a test has already assigned activity. type() and click() go through it, and
 * click() runs the main looper so toasts and posted work land before the asserts. The backend
 * records issued SMS codes, registered users and collect events. Tests note those sizes first and
 * compare against them rather than against absolute sizes.
 */
package com.evterio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.AppTestBase;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.usercenter.agreement.UserAgreementActivity;
import com.evterio.usercenter.bind.BindPhoneActivity;
import com.evterio.usercenter.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Phone binding after a third-party sign-in: code request and countdown, the checks before
 * registering, registration through the backend, and the agreement links.
 */
public class BindPhoneTest extends AppTestBase {

    /**
     * Eleven digits starting with 1 pass the checks. The tests reject ten digits and an
     * eleven-digit number starting with 2.
     */
    private static final String PHONE = "13800138000";
    /**
     * The third-party profile: its id and source come back in the register event, and its name
     * becomes the nickname.
     */
    private static final String THIRD = "{\"id\":\"wx-42\",\"name\":\"微信用户\",\"iconurl\":\"http://localhost:8360/a.png\",\"sex\":\"男\",\"source\":\"WEIXIN\"}";

    /**
     * This stays null until the first view() call. One test assigns it directly so view() reuses
     * that screen.
     */
    private BindPhoneActivity activity;

    private View view(int id) {
        if (activity == null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("userInfo", THIRD);
            activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        }
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend keeps one store per test JVM: the latest code it issued. */
    private static JSONObject lastCode() {
        // This throws on an empty store, so callers first wait for the size to grow.
        return backend.smsCodes().get(backend.smsCodes().size() - 1);
    }

    /** Runs the main looper until the clock reads t (idleFor may overshoot a little). */
    private static void idleTo(long t) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t - SystemClock.uptimeMillis()));
    }

    /** eventInfo of the "register" collect event the backend received, or null. */
    private static JSONObject registerEvent() {
        // This returns null until such an event arrives, which lets idleUntil poll on it.
        return backend.events().stream().map(e -> e.getJSONObject("eventInfo"))
                .filter(e -> "register".equals(e.getString("eventType"))).findFirst().orElse(null);
    }

    private void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeRequestValidatesAndCountsDown() throws Exception {
        TextView button = (TextView) view(R.id.get_yzm);
        int codes = backend.smsCodes().size();
        // Ten digits fail the format check before any request, so the button stays enabled and no
        // code is issued.
        type(R.id.user_name, "1380013800");
        click(R.id.get_yzm);
        assertToast("手机号码格式不正确");
        assertTrue(button.isEnabled());

        type(R.id.user_name, PHONE);
        // The start time is taken before the tap so the countdown's checkpoints are offsets from
        // it.
        long start = SystemClock.uptimeMillis();
        click(R.id.get_yzm);
        assertFalse(button.isEnabled());
        idleUntil(() -> backend.smsCodes().size() > codes);
        assertEquals(PHONE, lastCode().getString("phone"));
        idleTo(start + 1000);
        // One second in, the button shows the remaining 59 seconds.
        assertEquals("59s后重发", button.getText().toString());
        // each tick runs a frame late (a few ms), so the 60 ticks end just after 60 s
        idleTo(start + 59000);
        assertFalse(button.isEnabled());
        // By 61 s the label and enabled state are restored, and exactly one code was issued for
        // the whole countdown.
        idleTo(start + 61000);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(codes + 1, backend.smsCodes().size());
    }

    @Test
    public void registersOnlyWithAgreementValidNumberAndTheRightCode() throws Exception {
        int users = backend.users().size();
        type(R.id.user_name, PHONE);
        type(R.id.user_password, "123456");
        // The agreement checkbox starts unchecked, and login is refused until the agreeLayout tap
        // checks it.
        assertFalse(((CheckBox) view(R.id.agree)).isChecked());
        click(R.id.login);
        assertToast("尚未同意《用户协议》和《隐私政策》");
        click(R.id.agreeLayout);
        type(R.id.user_name, "23800138000");
        click(R.id.login);
        assertToast("手机号码格式不正确");
        type(R.id.user_name, PHONE);
        // An empty code is rejected with the password-format message. None of the three failures
        // shows a dialog or adds a user.
        type(R.id.user_password, "");
        click(R.id.login);
        assertToast("密码格式不正确");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(users, backend.users().size());

        int codes = backend.smsCodes().size();
        click(R.id.get_yzm);
        idleUntil(() -> backend.smsCodes().size() > codes);
        String code = lastCode().getString("code");
        // The wrong code always differs from the issued one: it is 000000 unless that was issued,
        // in which case it is 111111.
        type(R.id.user_password, code.equals("000000") ? "111111" : "000000");
        click(R.id.login);
        // The code is checked by the backend asynchronously, so the test waits for the toast.
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.user_password, code);
        click(R.id.login);
        IUserData user = IService.getService(IUserData.class);
        idleUntil(() -> user.isLogined());
        // The new user sits at the old size as its index, since the store only grows.
        JSONObject registered = backend.users().get(users);
        assertEquals(registered.getString("userId"), user.getUserId());
        assertEquals(PHONE, user.getPhoneNum());
        assertEquals("微信用户", user.getNickName());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking checks that the no-animation flag is set while leaving any other flags free.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, login.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
        idleUntil(() -> registerEvent() != null);
        JSONObject event = registerEvent();
        assertEquals("wx-42", event.getString("id"));
        assertEquals("WEIXIN", event.getString("source"));
        // The event carries the third-party id and source from THIRD, plus a fixed "other" value.
        assertEquals("扩展字段", event.getString("other"));
    }

    @Test
    public void incompleteThirdPartyInfoEndsRegistrationWithAMessage() {
        // The profile has only an id, so registering cannot complete.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("userInfo", "{\"id\":\"wx-43\"}");
        activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(R.id.user_name, PHONE);
        type(R.id.user_password, "123456");
        click(R.id.agreeLayout);
        click(R.id.login);
        assertToast("注册失败！");
        // A dialog was shown during the attempt and is dismissed once the failure toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreementLinksOpenTheAgreementScreen() {
        for (int page = 1; page <= 2; page++) {
            click(page == 1 ? R.id.agreement : R.id.secret);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), intent.getComponent().getClassName());
            // Link 1 is the agreement and link 2 the privacy policy. Both open
            // UserAgreementActivity with "page" set to that number, and the default 0 makes a
            // missing extra fail.
            assertEquals(page, intent.getIntExtra("page", 0));
        }
    }
}
