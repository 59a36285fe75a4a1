package com.evterio.usercenter.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the user center.
 */
public class CheckUtil {
    /** Mainland mobile numbers: 11 digits, starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean checkPhoneNumber(String phone) {
        // matches() tests the whole string, so spaces or a country prefix fail, and a null phone
        // throws.
        return PHONE.matcher(phone).matches();
    }
}
