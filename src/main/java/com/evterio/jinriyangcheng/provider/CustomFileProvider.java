/*
 * Subclasses the support-library FileProvider without adding anything, so it behaves exactly like
 * its parent.
 */
package com.evterio.jinriyangcheng.provider;

import android.support.v4.content.FileProvider;

public class CustomFileProvider extends FileProvider {

}
