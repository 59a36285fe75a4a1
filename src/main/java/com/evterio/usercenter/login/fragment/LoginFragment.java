package com.evterio.usercenter.login.fragment;

import android.support.v4.app.Fragment;

/**
 * The login page (outside the slice); only its registration type is used here.
 */
public class LoginFragment extends Fragment {
    /** Registration type of an account from a third-party platform. */
    public static final String THIRDPLATFORM = "thirdPlatform";
}
