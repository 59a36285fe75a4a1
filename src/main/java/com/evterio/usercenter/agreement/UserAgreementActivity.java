package com.evterio.usercenter.agreement;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;

/**
 * The user agreement (extra "page" 1) and privacy policy (2) screen (outside the slice).
 */
@Route(path = "/usercenter/UserAgreementActivity")
public class UserAgreementActivity extends BaseActivity {
}
