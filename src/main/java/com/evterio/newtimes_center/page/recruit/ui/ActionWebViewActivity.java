/*
 * Shows a web page in an ActionWebViewFragment from the WEB_URL and WEB_TITLE extras and builds
 * its own top bar around it. The back button and the hardware back key both step back through the
 * web view's history before closing the screen, while the close button finishes it at once. The
 * share button asks the page for share data by running shareOptionFun in JavaScript, stores the
 * returned fields in this activity, and then doShare passes them to the IShare service. The url
 * field starts as the launch URL, but a share response can overwrite it, so later shares and the
 * copy action use the page-supplied link. Activity results are handed on to the fragment.
 */
package com.evterio.newtimes_center.page.recruit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.Logger;
import com.evterio.base.utils.ToastUtils;
import com.evterio.newtimes_center.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionWebViewActivity extends BaseActivity {
    private String titleStr;
    private String url;

    /**
     * Set in onCreate after initTitle has attached its listeners. The listeners read it only when
     * clicked, so it is assigned by then.
     */
    private ActionWebViewFragment webViewFragment;
    /**
     * Filled from the page's share response. A key missing from a later response leaves the
     * earlier value in place, or null on the first share.
     */
    private String shareTitle;
    private String shareDes;
    private String shareImgUrl;

    /**
     * Puts both extras that onCreate reads, so starting the screen any other way needs the same
     * two keys.
     */
    public static void launch(Context context, String url, String title){
        Intent intent = new Intent(context, ActionWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putString("WEB_TITLE", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.fehome_activity_webview_layout);
        //设置状态栏颜色
        setImmersiveStatusBar(false, getColor(R.color.white));
        // 将状态栏文字、图标设置为灰色／黑色
        StatusBarUtil.darkMode(this);
        // getExtras() must be non-null, so the activity has to be started with a bundle, as launch
        // does.
        url = getIntent().getExtras().getString("WEB_URL");
        titleStr = getIntent().getExtras().getString("WEB_TITLE");
        initTitle();
        // A recreated activity keeps its restored fragment; only the first onCreate adds one.
        webViewFragment = (ActionWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (webViewFragment == null) {
            webViewFragment = ActionWebViewFragment.newInstance(url, titleStr);
            getSupportFragmentManager().beginTransaction().add(R.id.container, webViewFragment).commitAllowingStateLoss();
        }
    }

    private void initTitle(){
        // This static Router flag is cleared every time the top bar is built.
        Router.ACTION_LOGIN_TYPE = false;
        // 导航栏背景设为白色
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.webTopLayout);
        relativeLayout.setBackgroundColor(getColor(R.color.white));

        // 后退按钮
        ImageView backBtn = (ImageView) findViewById(R.id.leftButton);
        ImageView closeBtn = (ImageView) findViewById(R.id. close_webview);
        closeBtn.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setImageResource(R.drawable.base_icon_back_black);
        closeBtn.setImageResource(R.drawable.base_icon_close_black);
        // 隐藏标题栏
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setVisibility( View.GONE);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebView webView = webViewFragment.getWebView();
                // History comes first: back loads the previous page, and only when there is none
                // does it close the activity.
                if(webView.canGoBack()){
                    webView.goBack();
                }
                else{
                    finish();
                }
            }
        });

        // This is the same view as closeBtn, so this listener replaces the one set above with the
        // same finish behavior.
        ImageView closeBtn2 = (ImageView) findViewById(R.id. close_webview);
        closeBtn2.setVisibility(View.VISIBLE);
        closeBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 分享按钮
        ImageView shareButton = (ImageView) findViewById(R.id.rightButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets the function's result as JSON text. If the page returns no
                // object, new JSONObject throws, the exception is caught, and no share dialog
                // opens.
                webViewFragment.getWebView().evaluateJavascript("javascript:shareOptionFun()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.e("===js", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.has("title")) shareTitle = jsonObject.getString("title");

                            if(jsonObject.has("content")) shareDes = jsonObject.getString("content");

                            if(jsonObject.has("icon")) shareImgUrl = jsonObject.getString("icon");

                            // A page-supplied url replaces the field, which also changes what
                            // later shares and copies use.
                            if(jsonObject.has("url")) url = jsonObject.getString("url");
                            doShare(view);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        });
        shareButton.setImageResource(R.drawable.base_icon_more_black);
        TextView title = (TextView) findViewById(R.id.title);
        // The text falls back to a fixed label when no title was passed, though the view is hidden
        // on the next line.
        title.setText(TextUtils.isEmpty(titleStr) ? "活动详情" : titleStr);
        title.setVisibility( View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 调起分享
     * @param view
     */
    private void doShare(View view) {

        ShareInfo info = new ShareInfo();
        info.imgUrl = shareImgUrl;
        info.title = shareTitle;
        info.description = shareDes;
        String newUrl;
        // The flag goes on as a query parameter: "a.html?id=1" becomes
        // "a.html?id=1&downloadTips=true", and "a.html" becomes "a.html?downloadTips=true".
        if(!TextUtils.isEmpty(url) && url.contains("?")){
            newUrl = url + "&downloadTips=true";
        }
        else{
            newUrl = url + "?downloadTips=true";
        }
        info.pathUrl = newUrl;
        info.isWebShare = true;

        // A new listener is added on every share; ShareManager.share takes it off the service, so
        // a result reaches this share's listeners only.
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {

            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo shareInfo) {
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onError() {
                ToastUtils.show("分享失败！");

            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }
        });

        // copyShow pairs with the copy() action registered just below.
        info.copyShow = true;
        info.reportShow = false;
        // The copy action captures this value, so the clipboard gets the same URL, with the flag,
        // that was shared.
        String finalNewUrl = newUrl;
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {

            @Override
            public void copy() {
                CopyUtils.copy(ActionWebViewActivity.this, finalNewUrl);
                ToastUtils.show("复制成功");
            }
        });
        // The cast assumes the share button's context is an Activity, since the button belongs to
        // this screen's layout.
        IService.getService(IShare.class).share((Activity) view.getContext(),info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key with web history is consumed. Anything else falls
        // through to the default handling, which ends in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView webView = webViewFragment.getWebView();
            if (webView != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                //点击返回按钮的时候判断有没有上一页
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Every result is forwarded to the fragment, which is assigned in onCreate before any
        // result can arrive.
        webViewFragment.onResult(requestCode, resultCode, data);
    }
}
