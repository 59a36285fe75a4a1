package com.evterio.medianumber;

import com.evterio.base.ui.BaseActivity;

/**
 * Picture gallery: a screen of a module outside this slice, opened by Router.launchPicsCollectionActivity
 * with "docid", "images", "descs" and "companyId".
 */
public class PicsCollectionActivity extends BaseActivity {
}
