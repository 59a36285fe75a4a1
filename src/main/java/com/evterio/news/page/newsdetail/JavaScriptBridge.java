package com.evterio.news.page.newsdetail;

import android.content.Context;

/**
 * What the news detail page's script reaches as window.android (NewDetailWebView registers it;
 * after loading, the app calls the page's funWithApp()). The slice names no call the page makes
 * into the app, so it exposes no method.
 */
public class JavaScriptBridge {

    /**
     * The context is not kept, because no method would use it.
     */
    public JavaScriptBridge(Context context) {
    }
}
