package com.evterio.add_comment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ToastUtils;

/**
 * Input box that sends a comment or a reply as the current user. The arguments come from the
 * caller: sid, pid for a plain comment or commentId for a reply, beCommentedId, beCommentedName,
 * stype and title.
 */
public class CommentDialog extends DialogFragment {

    /**
     * Each key is copied from the arguments into the request body. getString yields null for a key
     * stored as a non-String, so callers must put these values as strings.
     */
    private static final String[] KEYS = {"sid", "pid", "commentId", "beCommentedId", "beCommentedName", "stype", "title"};

    private CommentResultListener listener;
    private EditText input;

    /**
     * The bundle carries the KEYS values. It is stored as the fragment's arguments, so it survives
     * the fragment being recreated.
     */
    public static CommentDialog newInstance(Bundle bundle) {
        CommentDialog dialog = new CommentDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /** Callers set it right after show(), so it is read only when a result arrives. */
    public void setListener(CommentResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        input = new EditText(getContext());
        input.setHint("写评论...");
        // Width 0 with weight 1 lets the field take all space left beside the button, which keeps
        // its own width.
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        layout.addView(send);
        return layout;
    }

    /** The window takes the screen's width, so the field spans it beside the send button. */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void send() {
        // Trimmed first, so input that is only spaces counts as empty and is never sent.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("评论内容不能为空");
            return;
        }
        JSONObject body = new JSONObject();
        // The key the caller did not set (pid or commentId) stays null and is not sent.
        for (String key : KEYS) {
            body.put(key, getArguments().getString(key));
        }
        // The author fields come from the signed-in user, not from the arguments.
        IUserData user = IService.getService(IUserData.class);
        body.put("content", content);
        body.put("doCommentId", user.getUserId());
        body.put("doCommentName", user.getNickName());
        body.put("doCommentPortrait", user.getUserHead());
        // The body goes out as a JSON string, and the callback receives the raw response text.
        DefaultHttpManager.getInstance().postJsonStringForData(2, CommonApi.addComment(), body.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                // Only code 0 counts as success. Any other code shows the same failure toast as a
                // network error.
                if (JSON.parseObject(response, BaseBodyDataModel.class).getCode() == 0) {
                    // The dialog does not dismiss itself here; closing it is left to the listener.
                    listener.onSuccess();
                } else {
                    ToastUtils.show("评论失败");
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                ToastUtils.show("评论失败");
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether after a send or a cancel, so the listener must be set
        // by then.
        listener.onDismiss();
    }

    public interface CommentResultListener {
        void onSuccess();

        void onDismiss();
    }
}
