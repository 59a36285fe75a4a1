package com.evterio.newtimes_center.page.recruit.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the page at "WEB_URL" in an X5 web view (JavaScript and DOM storage on, links open inside).
 * A page's file input starts a picker through the host activity, whose onActivityResult hands the
 * result to onResult.
 */
public class ActionWebViewFragment extends Fragment {
    private static final int REQUEST_FILE = 1;

    private WebView webView;
    // The page waits on this until the picker answers.
    private ValueCallback<Uri[]> filesCallback;

    public static ActionWebViewFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("WEB_URL", url);
        args.putString("WEB_TITLE", title);
        ActionWebViewFragment fragment = new ActionWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filesCallback = callback;
                // This is started from the activity, not the fragment, so the request code reaches
                // the activity's onActivityResult unchanged. The host must pass it on to onResult.
                getActivity().startActivityForResult(params.createIntent(), REQUEST_FILE);
                // Returning true takes over the chooser, so filesCallback must later get an
                // answer, null included.
                return true;
            }
        });
        webView.loadUrl(getArguments().getString("WEB_URL"));
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Hands the picked file (null when cancelled) to the page that asked for it. */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (filesCallback != null) {
            // null tells the page that nothing was picked.
            filesCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            // Cleared so that a later result with the same code does not answer the page twice.
            filesCallback = null;
        }
    }
}
