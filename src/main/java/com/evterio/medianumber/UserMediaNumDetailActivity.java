package com.evterio.medianumber;

import com.evterio.base.ui.BaseActivity;

/**
 * Media-number page: a screen of a module outside this slice, opened by
 * Router.launchUserMediaNumDetailActivity with "MEDIA_NUM_ID" and "FANS_ID".
 */
public class UserMediaNumDetailActivity extends BaseActivity {
}
