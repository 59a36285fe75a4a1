/*
 * Builds a bottom-docked dialog of tap rows and routes each tap: platform rows share a web link
 * through UMeng's ShareAction, the copy row calls copy on the action listeners, and the report and
 * cancel rows just close the dialog. Listeners collect in two lists between shares; share() takes
 * them over and empties the lists, so each later callback goes only to the listeners present at
 * that call.
 */
package com.evterio.share.manager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.utils.DPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: one item per platform, then "copy link" and "report" when the share info asks
 * for them. A platform share goes through UMeng. The listeners added before a share hear that
 * share only, since callers add new ones every time.
 */
public class ShareManager implements IShare, IThirdLogin {

    /** Item labels of the platforms, in Platform order (COPY is the copy-link item). */
    private static final String[] PLATFORM_LABELS = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};

    /**
     * Listeners waiting for the next share() call; that call clears them.
     */
    private final List<IShareListener> shareListeners = new ArrayList<>();
    private final List<IActionListener> actionListeners = new ArrayList<>();

    @Override
    public void addShareListener(IShareListener listener) {
        shareListeners.add(listener);
    }

    @Override
    public void addActionListener(IActionListener listener) {
        actionListeners.add(listener);
    }

    @Override
    public void share(final Activity activity, final ShareInfo info) {
        // Snapshot, then clear: with listeners A and B registered, this panel notifies A and B,
        // while a listener C added while the panel is open waits for the next share() call.
        final List<IShareListener> listeners = new ArrayList<>(shareListeners);
        final List<IActionListener> actions = new ArrayList<>(actionListeners);
        shareListeners.clear();
        actionListeners.clear();

        final Dialog panel = new Dialog(activity);
        panel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // Label i is paired with the i-th Platform constant, so PLATFORM_LABELS must keep
        // Platform's declaration order; these rows come before the optional ones.
        for (int i = 0; i < PLATFORM_LABELS.length; i++) {
            final Platform platform = Platform.values()[i];
            addItem(items, PLATFORM_LABELS[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    panel.dismiss();
                    shareTo(activity, platform, info, listeners);
                }
            });
        }
        // copyShow and reportShow decide whether the optional rows appear; cancel is always added
        // last.
        if (info.copyShow) {
            addItem(items, "复制链接", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    panel.dismiss();
                    for (IActionListener action : actions) {
                        action.copy();
                    }
                }
            });
        }
        if (info.reportShow) {
            // No report screen is part of this app; the item only closes the panel.
            addItem(items, "举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    panel.dismiss();
                }
            });
        }
        addItem(items, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.dismiss();
            }
        });
        panel.setContentView(items);
        // Gravity BOTTOM places the panel along the lower edge of the screen.
        panel.getWindow().setGravity(Gravity.BOTTOM);
        panel.show();
    }

    /**
     * Tells the listeners the share started, then hands UMeng a web card of the link with its
     * title, description and optional thumbnail; UMeng's outcome callback reaches the same
     * listeners as success, error or cancel.
     */
    private static void shareTo(Activity activity, final Platform platform, final ShareInfo info, final List<IShareListener> listeners) {
        for (IShareListener listener : listeners) {
            listener.start(platform);
        }
        UMWeb web = new UMWeb(info.pathUrl);
        web.setTitle(info.title);
        web.setDescription(info.description);
        // With no image URL, the card goes out with no thumbnail rather than an empty one.
        if (!TextUtils.isEmpty(info.imgUrl)) {
            web.setThumb(new UMImage(activity, info.imgUrl));
        }
        // The UMeng target is looked up by name, so each Platform constant with a row needs a
        // SHARE_MEDIA constant of the same name.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.valueOf(platform.name())).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        for (IShareListener listener : listeners) {
                            listener.onSuccess(platform, info);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable t) {
                        for (IShareListener listener : listeners) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        for (IShareListener listener : listeners) {
                            listener.onCancel();
                        }
                    }
                }).share();
    }

    /**
     * One full-width, centred 16sp row with 14dp of padding above and below, converted to pixels
     * for the screen density; rows stack in call order.
     */
    private static void addItem(LinearLayout items, String label, View.OnClickListener onClick) {
        int padding = DPUtils.dp2px(items.getContext(), 14);
        TextView item = new TextView(items.getContext());
        item.setText(label);
        item.setTextSize(16);
        item.setTextColor(items.getResources().getColor(R.color.mc_color_1A1A1A));
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(onClick);
        items.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
