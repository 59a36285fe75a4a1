/*
 * Wraps the com.tencent.smtt WebView that shows article pages. The constructor inflates a layout
 * holding the web view, then enables JavaScript and DOM storage, exposes a JavaScript bridge,
 * applies text zoom from the app font size and installs a client that keeps same-host links
 * inside. load starts a page. Each finished page runs the page's funWithApp script and then the
 * optional listener, and destroy detaches and destroys the web view.
 */
package com.evterio.news.page.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.RippleApi;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.news.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class NewDetailWebView extends FrameLayout {

    private WebView x5WebView;

    private OnLoadFinishListener onLoadFinishListener;

    public NewDetailWebView(@NonNull Context context) {
        this(context, null);
    }

    public NewDetailWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initWebView finds the web view in this layout, so it must run after the inflate.
        inflate(context, R.layout.new_detail_withcomment_webitem_layout, this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initWebView();
    }

    private void initWebView() {
        x5WebView = findViewById(R.id.x5WebView);
        x5WebView.setDrawingCacheEnabled(true);
        WebChromeClient webChromeClient = new WebChromeClient();
        x5WebView.setWebChromeClient(webChromeClient);
        WebSettings webSettings = x5WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, mixed HTTP and HTTPS content follows the compatibility mode.
            x5WebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        //设置js接口
        x5WebView.addJavascriptInterface(new JavaScriptBridge(getContext()), "android");
        x5WebView.setWebViewClient(new WebViewClient() {

            // A URL without a host counts as foreign unless the public URL also has none, because
            // TextUtils.equals treats two nulls as equal.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Only the app's own pages stay here with the bridge; other hosts go to the system.
                if (!TextUtils.equals(Uri.parse(s).getHost(), Uri.parse(OnAirConsts.publicUrl()).getHost())) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    return true;
                }
                // Returning true after loadUrl means this client handles the navigation itself,
                // loading same-host links in place.
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels that load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                //加载完毕后调用Js代码
                webView.loadUrl("javascript:funWithApp()");

                // Runs for every finished page, including pages reached by links, so the listener
                // can fire more than once.
                super.onPageFinished(webView, s);
                if(onLoadFinishListener != null){
                    onLoadFinishListener.onFinish();
                }
            }
        });

        // The initial zoom follows the app font size; for example, size 19 becomes 105 percent.
        setTextZoom(zoom(RippleApi.getInstance().getCurrentFontSize()));
    }

    /**
     * Takes a percentage like the values zoom returns, and can be called again to follow a
     * font-size change.
     */
    public void setTextZoom(int textZoom){
        x5WebView.getSettings().setTextZoom(textZoom);
    }

    public void load(String url) {
        Log.e("NewDetailWebView","----- url: " + url);
        x5WebView.loadUrl(url);
    }

    public void setOnLoadFinishListener(OnLoadFinishListener listener) {
        onLoadFinishListener = listener;
    }

    public interface OnLoadFinishListener {
        void onFinish();
    }

    public void destroy() {
        if (x5WebView != null) {
            // Detaches the web view from this layout before destroying it; the field still points
            // at the destroyed instance afterwards.
            removeView(x5WebView);
            x5WebView.destroy();
        }
    }

    /**
     * Maps app font sizes 15, 17, 19 and 21 to 90, 100, 105 and 110 percent; any other size falls
     * back to 100.
     */
    private int zoom(int size){
        int result = 100;
        switch (size){
            case 15:
                result = 90;
                break;
            case 17:
                result = 100;
                break;
            case 19:
                result = 105;
                break;
            case 21:
                result = 110;
                break;
        }
        return result;
    }
}
