package com.evterio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.backend.Backend;
import com.evterio.base.model.UserInfo;
import com.evterio.jinriyangcheng.HomeFragment;
import com.evterio.jinriyangcheng.MainActivity;
import com.evterio.usercenter.utils.userinfo.SaveUserInfoUtils;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the Robolectric tests that run the whole app: the manifest's MaAnShanApplication is
 * created before every test method, and talks to one stand-in backend per JVM (each test class
 * runs in a JVM of its own). The three server settings point at the backend before the first app
 * is created: Robolectric runs @BeforeClass in the sandbox before that, a static initializer only
 * after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Backend backend;

    /** Throwables that reached the default handler (it replaces Bugly's and Sensors'). */
    private final List<Throwable> uncaught = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws IOException {
        // backend is static, so a later test class in the same JVM reuses the first backend and
        // the properties.
        if (backend == null) {
            backend = Backend.start(0);
            // These are set before any app is created, since the app reads the server settings
            // when it starts.
            System.setProperty("onair.public.url", backend.url());
            System.setProperty("onair.collect.url", backend.url());
            System.setProperty("onair.sensors.url", backend.url());
        }
    }

    @Before
    public void catchUncaught() {
        // Installed before every test, so a throwable from a background thread is charged to the
        // test that is running.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // OkHttp and other threads add here while the test thread reads, so both sides
                // lock the list.
                synchronized (uncaught) {
                    uncaught.add(e);
                }
            }
        });
    }

    /** SDKs keep their set-up in statics; each test's app sets them up again. */
    @After
    public void resetSdksAndCheckUncaught() {
        // ARouter and LeakCanary keep their set-up in statics. Clearing them lets the next test's
        // app initialise them afresh.
        ARouter.getInstance().destroy();
        LeakCanaryInternals.installedRefWatcher = null;
        synchronized (uncaught) {
            if (!uncaught.isEmpty()) {
                // Only the first throwable becomes the failure's cause; any others are not
                // reported.
                throw new AssertionError("uncaught exception in a thread", uncaught.get(0));
            }
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers come from OkHttp threads); fails after 10 s. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // A 10 s deadline, checked before each 10 ms sleep and main-looper pass.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            // The sleep gives OkHttp threads time to post, and idle then runs what they posted on
            // the main thread.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs a backend user in (seed: u1 张三, u2 李四, u3 muted), stored as a login stores it. */
    protected static void logIn(String userId, String nickName) {
        UserInfo.User user = new UserInfo.User();
        user.setUserId(userId);
        user.setNickName(nickName);
        UserInfo info = new UserInfo();
        info.setData(user);
        SaveUserInfoUtils.saveUserInfo(info);
    }

    /** The non-empty texts of the visible TextViews in the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, descendants included.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews add nothing, and TextViews are not searched further.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The pull-to-refresh header's text above the list. */
    protected static String header(RecyclerView list) {
        // Assumes child 1 of the list's parent is the header's TextView; a change to that layout
        // breaks this.
        return ((TextView) ((ViewGroup) list.getParent()).getChildAt(1)).getText().toString();
    }

    /** Opens the app at its launcher and waits for the home tabs. */
    protected static HomeFragment launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until a fragment sits in the content view, then takes it to be the HomeFragment.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The page of the home tab at the position (created once it or a neighbour is selected). */
    protected static View page(HomeFragment home, int position) throws Exception {
        // The tag FragmentPagerAdapter gives its pages: "android:switcher:" + pager id + ":" +
        // position.
        String tag = "android:switcher:" + com.evterio.base.R.id.rip2_pager + ":" + position;
        idleUntil(() -> home.getChildFragmentManager().findFragmentByTag(tag) != null);
        return home.getChildFragmentManager().findFragmentByTag(tag).getView();
    }
}
