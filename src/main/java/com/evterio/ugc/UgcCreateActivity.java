package com.evterio.ugc;

import com.evterio.base.ui.BaseActivity;

/**
 * UGC editor: a screen of a module outside this slice, opened by Router.launchUgcCreateActivity with
 * the post's ids ("parentId", "userId", "commentType", ...).
 */
public class UgcCreateActivity extends BaseActivity {
}
