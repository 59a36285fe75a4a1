package com.evterio.news.page.htmlcontent;

import com.evterio.newtimes_center.page.recruit.ui.ActionWebViewActivity;

/**
 * The news module's web page: the same screen as ActionWebViewActivity (launch(Context, url, title),
 * extras "WEB_URL" and "WEB_TITLE"); Router.launchWebViewActivity opens it by class name.
 */
public class WebViewActivity extends ActionWebViewActivity {
}
