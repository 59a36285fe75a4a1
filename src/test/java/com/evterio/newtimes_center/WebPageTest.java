/*
 * Robolectric tests of the in-app web screen. open() asks Router to start the web screen, builds
 * WebViewActivity from the intent Router queued, and returns the shadow of the WebView held by the
 * ActionWebViewFragment in R.id.container. The tests then tap the title bar and share button and
 * play the page's side by calling the callbacks the shadow recorded. The activity and controller
 * fields hold the screen open() built, so systemView() must run after open() and be called again
 * after a recreate.
 */
package com.evterio.newtimes_center;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evterio.AppTestBase;
import com.evterio.base.router.Router;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.newtimes_center.page.recruit.ui.ActionWebViewActivity;
import com.evterio.newtimes_center.page.recruit.ui.ActionWebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page loads its URL, goes back through its history, shares and copies its link. */
public class WebPageTest extends AppTestBase {
    /**
     * The URL carries a query, and that decides the separator the copied share link gets.
     */
    private static final String URL = "http://localhost:8360/act?id=1";

    /**
     * WebViewActivity's instance is stored here, which compiles only because WebViewActivity
     * extends ActionWebViewActivity.
     */
    private ActionWebViewActivity activity;
    private ActivityController<WebViewActivity> controller;

    /** Opens the page as the news module does: Router starts WebViewActivity by class name. */
    private ShadowWebView open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putString("WEB_URL", url);
        args.putString("WEB_TITLE", "活动");
        Router.launchWebViewActivity(app, args, false);
        // Taking Router's own intent means the screen gets exactly the extras and class Router
        // chose.
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        activity = controller.get();
        return shadowOf(systemView());
    }

    private WebView systemView() {
        ActionWebViewFragment fragment = (ActionWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // The fragment wraps its web view, and the view underneath is the platform WebView that
        // the shadow is taken from.
        return (WebView) fragment.getWebView().getView();
    }

    /** Taps the share panel's copy-link item. */
    private static void copyLink(Dialog panel) {
        ArrayList<View> items = new ArrayList<>();
        // Matching is by the item's text anywhere in the dialog's decor view. items.get(0) throws
        // if the panel has no such item.
        panel.getWindow().getDecorView().findViewsWithText(items, "复制链接", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
    }

    @Test
    public void loadsUrlAndGoesBackThroughHistory() {
        ShadowWebView web = open(URL);
        assertEquals(URL, web.getLastLoadedUrl());
        assertTrue(systemView().getSettings().getJavaScriptEnabled());

        // Recreated, as after a rotation, the page is there once.
        activity = controller.recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        web = shadowOf(systemView());

        // the title bar shows back and close
        View back = activity.findViewById(R.id.leftButton);
        assertEquals(View.VISIBLE + " " + View.VISIBLE, back.getVisibility() + " " + activity.findViewById(R.id.close_webview).getVisibility());
        web.setCanGoBack(true);
        back.performClick();
        // With history available, back calls goBack() once and leaves the screen open. Once
        // history is gone, the same button finishes the activity.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.findViewById(R.id.leftButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesFromThePageAndCopiesTheLink() {
        ShadowWebView web = open(URL);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The page's answer without a url keeps the loaded one, which has a query: "&" is appended.
        activity.findViewById(R.id.rightButton).performClick();
        // The share button asks the page for its share options with this script. The test answers
        // by calling the recorded callback with JSON.
        assertEquals("javascript:shareOptionFun()", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"title\":\"T\",\"content\":\"C\"}");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        copyLink(panel);
        // The loaded URL already has "?id=1", so the suffix joins with "&", giving
        // ".../act?id=1&downloadTips=true".
        assertEquals(URL + "&downloadTips=true", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A url from the page replaces the loaded one; without a query it gets "?".
        activity.findViewById(R.id.rightButton).performClick();
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"title\":\"T\",\"content\":\"C\",\"icon\":\"\",\"url\":\"http://localhost:8360/p\"}");
        copyLink(ShadowDialog.getLatestDialog());
        assertEquals("http://localhost:8360/p?downloadTips=true", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void fileInputReceivesThePickedFile() {
        ShadowWebView web = open(URL);
        // The one-element outer array is a holder the anonymous callback can write into.
        final Uri[][] received = new Uri[1][];
        // The chrome client the screen installed is called directly, as WebView would call it for
        // an <input type=file>.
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
            // createIntent builds a GET_CONTENT picker for images. The assert below checks that
            // the screen starts an intent with this action for a result.
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri file = Uri.parse("content://files/1");
        // A RESULT_OK reply carrying one content URI must reach the page's callback as an array
        // holding just that URI.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received[0]);
    }
}
