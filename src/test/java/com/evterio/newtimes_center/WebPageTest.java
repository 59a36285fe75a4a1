package com.evterio.newtimes_center;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evterio.AppTestBase;
import com.evterio.base.router.Router;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.newtimes_center.page.recruit.ui.ActionWebViewActivity;
import com.evterio.newtimes_center.page.recruit.ui.ActionWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the web page loads its URL, goes back through its history, shares and copies its link. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AppTestBase {
    private static final String URL = "http://localhost:8360/act?id=1";

    private ActionWebViewActivity activity;

    /** Opens the page as the news module does: Router starts WebViewActivity by class name. */
    private ShadowWebView open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putString("WEB_URL", url);
        args.putString("WEB_TITLE", "活动");
        Router.launchWebViewActivity(app, args, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return shadowOf(systemView());
    }

    private WebView systemView() {
        ActionWebViewFragment fragment = (ActionWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        return (WebView) fragment.getWebView().getView();
    }

    @Test
    public void loadsUrlAndGoesBackThroughHistory() {
        ShadowWebView web = open(URL);
        assertEquals(URL, web.getLastLoadedUrl());
        assertTrue(systemView().getSettings().getJavaScriptEnabled());

        web.setCanGoBack(true);
        activity.findViewById(R.id.leftButton).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.findViewById(R.id.leftButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileInputReceivesThePickedFile() {
        ShadowWebView web = open(URL);
        final Uri[][] received = new Uri[1][];
        web.getWebChromeClient().onShowFileChooser(systemView(), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received[0]);
    }
}
