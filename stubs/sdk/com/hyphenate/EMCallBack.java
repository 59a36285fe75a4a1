// Stand-in for Hyphenate's com.hyphenate.EMCallBack (chat SDK): the two outcomes the app handles.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();
    void onError(int code, String error);
}
