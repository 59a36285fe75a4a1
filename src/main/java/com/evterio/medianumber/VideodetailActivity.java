package com.evterio.medianumber;

import com.evterio.base.ui.BaseActivity;

/**
 * Video detail: a screen of a module outside this slice, opened by Router.launchVideodetailActivity
 * with "DOC_ID".
 */
public class VideodetailActivity extends BaseActivity {
}
