/*
 * Binds a phone number to a third-party profile and registers the account from it. The profile
 * arrives as a JSON string through newInstance, and onCreateView wires the inputs. The code button
 * starts a 60-second countdown on mHandler and asks the server for a verification code, keeping
 * the returned codeKey in a field. The login button checks the phone, the agreement box and the
 * code, then calls regist(). regist() posts the profile fields, phone, code and that codeKey. On
 * success it saves the user, opens LoginActivity and publishes a register event through collect().
 */
package com.evterio.usercenter.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.arouter.Router;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.http.retrofit.defaultimp.HeaderUtils;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.ui.dialog.CustomProgress;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.MD5;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.login.fragment.LoginFragment;
import com.evterio.usercenter.network.Api;
import com.evterio.usercenter.utils.CheckUtil;
import com.evterio.usercenter.utils.userinfo.SaveUserInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneFragment extends Fragment implements View.OnClickListener {
    private String TAG = "BindPhoneFragment";
    private ImageView back;
    private CustomProgress dialog;
    private TextView getYzm;
    private TextView login;
    private EditText userName;
    private EditText userPassword;
    private EditText tuijianren;
    private RelativeLayout titleLayout;
    private TextView agreement;
    private TextView secret;
    private CheckBox agree;
    private LinearLayout agreeLayout;

    /**
     * The what value of the countdown message, posted once a second while the code button is
     * disabled.
     */
    final int TIMECLOCK = 0;
    /**
     * Seconds left in the countdown. Each tick decrements it, and it is reset to 60 when it
     * reaches zero.
     */
    int cur=60;
    private String info;
    /**
     * Set by a successful code response in getYzm and read by regist(). It stays an empty string
     * if no code response has arrived yet.
     */
    private String codeKey ="";
    private static String USERINFO = "userInfo";
    /**
     * Puts the third-party profile JSON into the fragment arguments under USERINFO, where
     * onCreateView reads it back into info.
     */
    public static BindPhoneFragment newInstance(String userInfo) {
        Bundle args = new Bundle();
        args.putString(USERINFO, userInfo);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Inflates the layout and binds every view. It colors the title bar with the main color and
     * wires clicks and text watchers. info is read here, so regist() depends on this fragment
     * having been built through newInstance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.feuc_fragment_bind_phone, container, false);
        info = getArguments().getString(USERINFO);

        back = (ImageView) v.findViewById(R.id.back);
        getYzm = (TextView) v.findViewById(R.id.get_yzm);
        login = (TextView) v.findViewById(R.id.login);
        userName = (EditText) v.findViewById(R.id.user_name);
        userPassword = (EditText) v.findViewById(R.id.user_password);
        tuijianren = (EditText) v.findViewById(R.id.tuijianren);
        titleLayout = (RelativeLayout) v.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));

        agreement = (TextView) v.findViewById(R.id.agreement);
        secret = (TextView) v.findViewById(R.id.secret);
        agree = (CheckBox) v.findViewById(R.id.agree);
        agreeLayout = (LinearLayout) v.findViewById(R.id.agreeLayout);
        // The checkbox starts from the stored USER_AGREEMENT_KEY flag, false if unset. This
        // fragment only reads the flag and never writes it back.
        boolean agreeFlag = SpManager.getInstance().get("USER_AGREEMENT_KEY", false);
        agree.setChecked(agreeFlag);

        back.setOnClickListener(this);
        login.setOnClickListener(this);
        getYzm.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);

        // The agreement link and the link below both open the same routed activity. They differ
        // only in the page number put in the bundle: 1 here, 2 below.
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                Router.startActivity("/usercenter/UserAgreementActivity", bundle);
            }
        });
        secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("page", 2);
                Router.startActivity("/usercenter/UserAgreementActivity", bundle);
            }
        });


        back.setOnClickListener(this);
        login.setOnClickListener(this);
        getYzm.setOnClickListener(this);

        // 0 = phone field, 1 = verification code field
        userName.addTextChangedListener(new NewTextWatcher(userName, 0));
        userPassword.addTextChangedListener(new NewTextWatcher(userPassword, 1));
        return v;
    }
    /**
     * Restyles the code and login buttons on every edit of the field it watches. It only changes
     * backgrounds and never enables or disables a view.
     */
    class NewTextWatcher implements TextWatcher {
        private final int TYPE_PHONE = 0;
        private EditText editText;
        private int type;

        public NewTextWatcher(EditText editText, int type) {
            this.editText = editText;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the watched field itself rather than charSequence. Each field gets its own
            // watcher, so this is the text that just changed.
            String str = editText.getText().toString();
            switch (type) {
                // Only the phone watcher restyles the code button. Under 11 characters it gets the
                // disabled background, at 11 or more the normal one.
                case TYPE_PHONE:
                    if (str.length() < 11) {
                        getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                    } else {
                        getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button);
                    }
            }


            // Runs for both watchers. Since a length is never negative, the login button looks
            // enabled only when the phone field holds exactly 11 characters, whatever the code
            // field contains.
            if(userName.getText().length() == 11 && userPassword.getText().length() >= 0){
                login.setBackgroundResource(R.drawable.feuc_bg_login_button);
            }else {
                login.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            }



        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    /**
     * Requests an SMS code for the phone and stores the returned codeKey for regist(). The
     * countdown is already running when this is called, so a failed request only shows a toast.
     * The button stays disabled until the countdown ends.
     */
    private void getYzm(String phone) {
        JSONObject jsonObject = new JSONObject();
        long timestamp = System.currentTimeMillis();
        try {
            // The token is the MD5 of the app secret followed by the timestamp in whole seconds.
            // For example, 12345678 ms gives the secret plus "12345".
            jsonObject.put("accessToken", MD5.Md5(OnAirConsts.APP_SECRECT + (timestamp / 1000) ));
            jsonObject.put("timeStamp", timestamp);
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same three fields again as strings, used only to build the signing headers. The body
        // above carries timeStamp as a number, while this map carries its decimal text.
        Map <String, String> map = new HashMap<>();
        map.put("accessToken", MD5.Md5(OnAirConsts.APP_SECRECT + (timestamp / 1000) ));
        map.put("timeStamp", "" + timestamp);
        map.put("phone", phone);
        Map <String, String> headersMap = null;
        try {
            // If header building throws, headersMap stays null and the request below is still sent
            // with it.
            headersMap = HeaderUtils.buildSignHeader(map, timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DefaultHttpManager.getInstance().postJsonStringForDataByHeader(headersMap, Api.getYzm(), jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(final String result) {
                Log.e(TAG, "获取验证码结果" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if(obj.has("data")){
                        JSONObject objData = new JSONObject(obj.getString("data"));
                        // codeKey is only replaced when the response has a data object. Otherwise
                        // the user is told, and the previous value, or the initial empty string,
                        // is what regist() sends later.
                        codeKey = objData.getString("codeKey");
                    } else {
                        ToastUtils.show("获取验证码失败");
                    }
                } catch (Exception e) {
                    ToastUtils.show("获取验证码失败");
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                ToastUtils.show("获取验证码失败");
            }
        });


    }

    /**
     * Builds the registration body from the phone and code inputs plus name, iconurl and sex taken
     * from the profile. The whole profile is also sent as thirdPartyPlatform. The progress dialog
     * shown by onClick is dismissed on every outcome: response, error or an exception while
     * building.
     */
    private void regist() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike getYzm, this uses the fixed ACCESS_TOKEN constant and sends no signing
            // headers.
            jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
            jsonObject.put("timeStamp", System.currentTimeMillis());
            jsonObject.put("type", LoginFragment.THIRDPLATFORM);
            // info is the JSON string passed in through newInstance. If it does not parse, or
            // lacks name, iconurl or sex, no request is made: the outer catch closes the progress
            // dialog opened in onClick and tells the user.
            final JSONObject infoTemp = new JSONObject(info);
            jsonObject.put("phone", userName.getText().toString());
            jsonObject.put("name", infoTemp.getString("name"));
            jsonObject.put("thumbnail", infoTemp.getString("iconurl"));
            jsonObject.put("sex", infoTemp.getString("sex"));
            jsonObject.put("thirdPartyPlatform", infoTemp);
            // The field named userPassword carries the verification code here.
            jsonObject.put("code", userPassword.getText().toString());
            jsonObject.put("codeKey", codeKey);
            String url = Api.regist();
            DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(),
                    new DefaultHttpCallback<String>() {
                        @Override
                        public void handleResponse(final String response) {
                            Log.e(TAG, "注册结果" + response);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The dialog is dismissed before parsing, so it is closed whatever the
                            // response holds.
                            UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                            // Success is decided only by the message text equal to this literal.
                            // Any other message is shown to the user as it is.
                            if ("处理成功".equals(userInfo.getMessage())) {
                                SaveUserInfoUtils.saveThirdPlatformInfo(response);
                                SaveUserInfoUtils.saveUserInfo(userInfo);
                                LoginActivity.launch(BindPhoneFragment.this.getActivity(), Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                // infoTemp is the parsed profile captured from the enclosing try,
                                // so the event reports the third-party identity rather than the
                                // server response.
                                collect(infoTemp);
                            } else {
                                ToastUtils.show(userInfo.getMessage());
                            }

                        }

                        @Override
                        public void onResponseError(Throwable ex) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtils.show("注册失败！");
                        }
                    });


        } catch (Exception e) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtils.show("注册失败！");
        }


    }

    /**
     * Publishes a register analytics event. Profile fields are copied one by one, so a missing key
     * stops the copying at that field. The event is still published with the fields set up to
     * then, and isThirdPlatform is already true.
     */
    private void collect(JSONObject userInfo){
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.eventType = "register";
        if (userInfo != null){
            try {
                collectInfo.isThirdPlatform = true;
                collectInfo.name = userInfo.getString("name");
                collectInfo.id = userInfo.getString("id");
                collectInfo.source = userInfo.getString("source");
            } catch (JSONException e) {
                e.printStackTrace();
            };
        }

        //埋点
        IService.getService(ICollect.class).publishEvent(collectInfo);
    }

    /**
     * The keyboard is hidden before any branch, so every click, back included, closes it first.
     */
    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftKeyboard(getActivity());
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.login) {
            // Checks run in a fixed order: phone format, then agreement, then a non-empty code.
            // Only when all three pass is the dialog shown and regist() called.
            if (CheckUtil.checkPhoneNumber(userName.getText().toString())) {
                if (!agree.isChecked()) {
                    ToastUtils.show("尚未同意《用户协议》和《隐私政策》");
                    return;
                }
                if (userPassword.getText().toString().length() > 0) {
                    dialog = CustomProgress.show(getContext(), "请稍后...", true, null);
                    regist();
                } else {
                    ToastUtils.show("密码格式不正确");
                }

            } else {
                ToastUtils.show("手机号码格式不正确");
            }
        } else if (id == R.id.get_yzm) {
            if (CheckUtil.checkPhoneNumber(userName.getText().toString())) {
                // The first tick is scheduled and the button disabled before the request goes out,
                // so repeated taps cannot send a second request during the 60 seconds.
                mHandler.sendEmptyMessageDelayed(TIMECLOCK, 1000);
                getYzm.setEnabled(false);
                getYzm(userName.getText().toString());
            } else {
                ToastUtils.show("手机号码格式不正确");
            }
        } else if (id == R.id.agreeLayout) {
            // Tapping anywhere in the row toggles the checkbox.
            boolean flag = agree.isChecked();
            agree.setChecked(!flag);
        }
    }

    /**
     * Drops any pending tick so the countdown does not touch this fragment's views after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(TIMECLOCK);
    }

    /**
     * Drives the resend countdown one message at a time. Starting from 60, the first tick shows
     * 59s, and the sixtieth brings cur to 0. That tick restores the label, re-enables the button
     * and resets cur to 60 without posting another message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMECLOCK:
                    cur--;
                    if (cur == 0) {
                        cur = 60;
                        getYzm.setText("获取验证码");
                        getYzm.setEnabled(true);
                    } else {
                        getYzm.setText(cur+"s后重发");

                        // The next tick lands in the same case and keeps the one-second chain
                        // alive.
                        sendEmptyMessageDelayed(TIMECLOCK, 1000);
                    }
                    break;
                default:
                    break;
            }
        }

    };
}
