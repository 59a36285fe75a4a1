/*
 * Shows BindPhoneFragment over the whole content area and passes it the "userInfo" extra.
 */
package com.evterio.usercenter.bind;

import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;

/**
 * Hosts BindPhoneFragment; extra "userInfo" is the third-party user info JSON.
 */
public class BindPhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the restored fragment is already there, and a
        // second add would stack a copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, BindPhoneFragment.newInstance(getIntent().getStringExtra("userInfo")))
                    .commit();
        }
    }
}
